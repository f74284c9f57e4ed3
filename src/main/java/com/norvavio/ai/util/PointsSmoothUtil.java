/*
 * Smooths a stream of coordinate arrays with two independent static tools. addPoint averages a
 * sliding window of the last four points, and filter blends each new point with the previous one,
 * coordinate by coordinate. All state is static and shared without locking, so interleaved streams
 * mix together. clear resets both tools to their starting values.
 */
package com.norvavio.ai.util;

import java.util.Vector;

/**
 * 点集平滑处理工具类
 */
public class PointsSmoothUtil {
  private static float current, estimate;
  private static float predict;
  private static double pdelt = 4, mdelt = 3;
  private static final double Q = 1e-5;
  private static double kalmanGain;
  private static final double R = 0.1;
  private static double Gauss;
  private static int POINTNUMBER = 4;
  private static Vector<float[]> pointList;
  private static float[] lastPoint = null;

  static {
    pointList = new Vector<>();
  }

  /**
   * In the first call Gauss is sqrt(16 + 9) + 1e-5 ≈ 5.00001 and the gain is sqrt(25/41) + 0.1 ≈
   * 0.881. The estimate therefore moves about 88% of the way from predict toward current. mdelt
   * then becomes sqrt(0.119 × 25) ≈ 1.73 and feeds the next call. pdelt stays at 4 until clear.
   */
  private static float KalmanFilter(float predict, float current) {
    PointsSmoothUtil.predict = predict;
    PointsSmoothUtil.current = current;
    PointsSmoothUtil.Gauss = Math.sqrt(PointsSmoothUtil.pdelt * PointsSmoothUtil.pdelt + mdelt * mdelt) + Q;
    PointsSmoothUtil.kalmanGain = Math.sqrt((PointsSmoothUtil.Gauss * PointsSmoothUtil.Gauss) / (PointsSmoothUtil.Gauss * PointsSmoothUtil.Gauss + pdelt * pdelt)) + R;
    PointsSmoothUtil.estimate = (float) (PointsSmoothUtil.kalmanGain * (PointsSmoothUtil.current - PointsSmoothUtil.predict) + PointsSmoothUtil.predict);
    PointsSmoothUtil.mdelt = Math.sqrt((1 - PointsSmoothUtil.kalmanGain) * PointsSmoothUtil.Gauss * PointsSmoothUtil.Gauss);
    return PointsSmoothUtil.estimate;
  }

  /**
   * The first three points are returned unchanged. From the fourth point on, each coordinate is
   * the mean of the last four, so x values 1, 2, 3, 6 give 3, and the oldest point is then
   * dropped. Every stored array must be at least as long as the current point.
   */
  public static float[] addPoint(float[] point) {
    pointList.add(point);
    if (pointList.size() < POINTNUMBER) {
      return point;
    } else {
      float[] result = new float[point.length];
      float[] total = new float[point.length];
      for (int i = 0; i < pointList.size(); i++) {
        for (int j = 0; j < point.length; j++) {
          total[j] += pointList.get(i)[j];
        }
      }
      for (int i = 0; i < point.length; i++) {
        result[i] = total[i] / pointList.size();
      }
      pointList.remove(0);
      return result;
    }
  }

  public static void clear() {
    if (pointList != null) {
      pointList.clear();
    }
    lastPoint = null;
    predict = 0;
    current = 0;
    estimate = 0;
    pdelt = 4;
    mdelt = 3;
    Gauss = 0;
    kalmanGain = 0;
  }

  /**
   * @param point : 原始的轨迹点信息
   * @return 平滑处理后的点
   * Kalman Filter 算法需要维护一个原始点信息
   */
  public static float[] filter(float[] point) {
    // The first point after clear has nothing to compare with, so it is returned unchanged and
    // kept as the reference.
    if (lastPoint == null) {
      lastPoint = point;
      return point;
    }
    float[] Y = new float[point.length];
    for (int i = 0; i < point.length; i++) {
      Y[i] = KalmanFilter(lastPoint[i], point[i]);
    }
    lastPoint = point;
    return Y;
  }


}
