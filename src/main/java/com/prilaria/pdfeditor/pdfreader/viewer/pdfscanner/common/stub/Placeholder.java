/*
 * Declares an empty class with no fields or methods.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.common.stub;

public class Placeholder {
}
