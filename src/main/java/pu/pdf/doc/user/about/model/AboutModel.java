/*
 * Marker interface for the about screen's model; it declares no methods.
 */
package pu.pdf.doc.user.about.model;

public interface AboutModel {
}
