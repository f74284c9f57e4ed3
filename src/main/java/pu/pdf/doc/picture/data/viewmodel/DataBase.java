/*
 * Empty abstract root type that both ContextHolder and ItemBase extend.
 */
package pu.pdf.doc.picture.data.viewmodel;

public abstract class DataBase {
}
