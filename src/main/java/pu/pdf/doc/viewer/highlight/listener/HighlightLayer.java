/*
 * Declares an empty interface with no methods or constants.
 */
package pu.pdf.doc.viewer.highlight.listener;

public interface HighlightLayer {
}
