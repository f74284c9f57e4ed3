/*
 * Empty subclass of KPath; it adds no fields, methods or constructors.
 */
package cn.norvavio.moffice.pdf.core.base;

public class BasePath extends KPath{
}
