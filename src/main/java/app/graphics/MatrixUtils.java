package app.graphics;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Float comparison helper with scratch {@link Matrix} and {@link RectF} instances. */
public class MatrixUtils {
  private static final float EPSILON = 1e-6f;
  private static final Matrix tempMatrix = new Matrix();
  private static final RectF tempRect = new RectF();

  /**
   * Returns {@code true} if two float values are approximately equal.
   *
   * @param a The first value to compare.
   * @param b The second value to compare.
   * @return {@code true} if the two values are equal within a `{@value #EPSILON}` tolerance.
   */
  public static boolean nearlyEqual(float a, float b) {
    return Math.abs(a - b) <= EPSILON;
  }

}
