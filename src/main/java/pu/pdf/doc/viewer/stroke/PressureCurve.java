/*
 * Maps a raw pressure or speed value onto a width factor.
 */
package pu.pdf.doc.viewer.stroke;

public interface PressureCurve {
    float apply(float p);
}
