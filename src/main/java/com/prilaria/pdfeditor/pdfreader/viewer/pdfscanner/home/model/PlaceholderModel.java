/*
 * Declares an empty model class with no fields or methods.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.model;

public class PlaceholderModel {
}
