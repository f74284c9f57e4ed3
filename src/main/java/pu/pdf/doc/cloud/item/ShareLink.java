/*
 * An identifiable item that also supplies a URL string for sharing.
 */
package pu.pdf.doc.cloud.item;

public interface ShareLink extends Identifiable {

    String getUrl();

}
