/*
 * Turns a sample into a width factor with one of two lazily created curves. One uses speed in the
 * 300 to 2000 range, inverted so faster strokes are thinner. The other uses pressure in the 0.1 to
 * 0.8 range. standardDevice selects between them.
 */
package pu.pdf.doc.viewer.stroke;

import android.os.Build;

public class WidthMapper {
    private PressureCurve pressureCurve;
    private PressureCurve velocityCurve;
    // On the EBEN T9 the width follows the pen pressure, elsewhere the velocity
    private boolean standardDevice = !Build.MODEL.equals("EBEN T9");

    private float pressureWidth(float p) {
        if (this.pressureCurve == null) {
            this.pressureCurve = new RangeCurve(0.1F, 0.8F, false);
        }

        return this.pressureCurve.apply(p);
    }

    private float velocityWidth(float v) {
        if (this.velocityCurve == null) {
            // For example, speed 1150 normalizes to 0.5, stays 0.5 after inversion and gives a
            // width factor of 0.25.
            this.velocityCurve = new RangeCurve(300.0F, 2000.0F, true);
        }

        return this.velocityCurve.apply(v);
    }

    public float computeWidth(float p, float size, float v) {
        return this.isStandardDevice() ? this.velocityWidth(v) : this.pressureWidth(p);
    }

    public boolean isStandardDevice() {
        return this.standardDevice;
    }
}
