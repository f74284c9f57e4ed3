/*
 * Contract for objects that expose a string identifier through getUniqueId.
 */
package pu.pdf.doc.cloud.item;

public interface Identifiable {

    String getUniqueId();

}
