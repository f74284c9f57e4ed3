/*
 * Empty abstract subtype of DataBase with no members of its own.
 */
package pu.pdf.doc.picture.data.viewmodel;

public abstract class ItemBase extends DataBase {
}
