/*
 * Supplies a string on demand, such as the key used by Preferences.getIntValue.
 */
package pu.pdf.doc.document.prefs;

public interface ValueProvider {
    String getString();
}
