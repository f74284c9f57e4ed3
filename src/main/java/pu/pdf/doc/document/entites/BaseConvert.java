/*
 * Empty abstract base that ConvertUtils extends; it declares no members.
 */
package pu.pdf.doc.document.entites;

public abstract class BaseConvert {

}
