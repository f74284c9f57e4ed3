package pu.pdf.doc.viewer.stroke;

public class RangeCurve implements PressureCurve {
  private float rangeStart = 0;
  private float rangeEnd = 1;
  private boolean inverted = false;

  public RangeCurve(float start, float end, boolean inverted) {
    this.rangeStart = start;
    this.rangeEnd = end;
    this.inverted = inverted;
  }

  // Normalizes the value into the range, then maps it onto a quadratic curve
  @Override
  public float apply(float p) {
    // Values below start go negative and above end exceed 1; start equal to end divides by zero.
    p = (p - rangeStart) / (rangeEnd - rangeStart);
    p = inverted ? 1 - p : p;
    // Both branches give 1 at p = 1. Above it growth slows to sqrt; below 0.1 the result floors at
    // 0.01. Range 0.1–0.8, p = 0.45: 0.5, then 0.25.
    if (p > 1) {
      return (float)Math.sqrt(p);
    } else {
      if (p < 0.1f) {
        p = 0.1f;
      }
      return p * p;
    }
  }
}
