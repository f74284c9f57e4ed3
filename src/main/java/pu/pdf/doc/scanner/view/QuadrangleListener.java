/*
 * Receives the shape's quadrangle check result after each drag ends.
 */
package pu.pdf.doc.scanner.view;

public interface QuadrangleListener {
    void onQuadrangleChanged(boolean isQuad);
}
