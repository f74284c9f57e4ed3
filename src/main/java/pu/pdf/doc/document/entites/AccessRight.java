/*
 * Access levels that a file entry reports; LocalFileNode returns write for every file.
 */
package pu.pdf.doc.document.entites;

public enum AccessRight {
    write, unshare
}
