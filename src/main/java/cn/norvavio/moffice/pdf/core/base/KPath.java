/*
 * Empty class with no state or behavior, serving as the base of BasePath.
 */
package cn.norvavio.moffice.pdf.core.base;

public class KPath {
}
