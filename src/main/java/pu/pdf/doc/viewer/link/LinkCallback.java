/*
 * Empty interface in the link package; it declares no methods.
 */
package pu.pdf.doc.viewer.link;

public interface LinkCallback {
}
