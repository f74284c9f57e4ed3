/*
 * Empty class with no fields or methods.
 */
package cn.norvavio.moffice.pdf.core.h;

public class StubHolder {
}
