/*
 * Handles four-corner crop shapes stored as eight floats in the order top-left, top-right,
 * bottom-left, bottom-right, as x,y pairs. isValidQuad builds the four edge lines around the
 * perimeter and rejects shapes in which adjacent edges lie on one line. normalizePoints replaces
 * such shapes with a rectangle and maps the points through an optional matrix. createFullQuad
 * gives the whole-image rectangle.
 */
package pu.pdf.doc.scanner.util;

import android.graphics.Matrix;

public class QuadUtils {

	// Replaces an invalid quad with one spanning to the right and bottom edges of the preview.
	public static float[] normalizePoints(float[] points, Matrix matrix, float previewW, float previewH) {
		// An invalid array of eight or more is overwritten in place. The top-left is kept only
		// when it lies inside the preview, so with previewW 100 an x of 150 becomes 0.
		if (!isValidQuad(points)) {
			float[] result;
			if (points != null && points.length >= 8) {
				result = points;
			} else {
				result = new float[8];
			}
			result[0] = (points != null && points[0] < previewW - 1) ? points[0] : 0;
			result[1] = (points != null && points[1] < previewH - 1) ? points[1] : 0;
			result[2] = previewW - 1;
			result[3] = result[1];

			result[4] = result[0];
			result[5] = previewH - 1;
			result[6] = previewW - 1;
			result[7] = previewH - 1;
			points = result;
		}
		// Mapping is also in place, for valid and repaired points alike.
		if (matrix != null)
			matrix.mapPoints(points);
		return points;
	}

	// Line in the form coefA * x + coefB * y + coefC = 0.
	private static class Line {
		float coefA;
		float coefB;
		float coefC;
	}

	/**
	 * Example: (0,0) to (10,0) gives A=0, B=-10, C=0, that is -10y = 0. Two equal points give the
	 * all-zero line.
	 */
	private static Line makeLine(float x1, float y1, float x2, float y2) {
		Line l = new Line();
		l.coefA = y2 - y1;
		l.coefB = x1 - x2;
		l.coefC = x2 * y1 - x1 * y2;
		return l;
	}

	public static boolean isValidQuad(float[] points) {
		if (points == null || points.length != 8) return false;
		float x1 = points[0], y1 = points[1];
		float x2 = points[2], y2 = points[3];
		float x3 = points[4], y3 = points[5];
		float x4 = points[6], y4 = points[7];
		Line ln1 = makeLine(x1, y1, x2, y2);
		Line ln2 = makeLine(x2, y2, x4, y4);
		Line ln3 = makeLine(x4, y4, x3, y3);
		Line ln4 = makeLine(x3, y3, x1, y1);
		// Only coincident adjacent edges fail, and parallel or crossing edges pass. An all-zero
		// line from two equal corners counts as coincident with any line, so duplicate adjacent
		// corners are invalid.
		if (intersectionType(ln1, ln2) == 2 || intersectionType(ln3, ln2) == 2 || intersectionType(ln3, ln4) == 2
				|| intersectionType(ln1, ln4) == 2)
			return false;
		return true;
	}

	// 0: lines intersect, 1: parallel, 2: coincident.
	private static int intersectionType(Line L1, Line L2) {
		// The tolerance is an absolute 1e-8 applied to the products of the coefficients.
		if (isZero(L1.coefA * L2.coefB - L2.coefA * L1.coefB)) {
			if (isZero(L1.coefA * L2.coefC - L2.coefA * L1.coefC) && isZero(L1.coefB * L2.coefC - L2.coefB * L1.coefC)) {
				return 2;
			}
			return 1;
		}
		return 0;

	}

	private static boolean isZero(double x) {
		return Math.abs(x) < 1e-08;
	}

	/**
	 * Corners sit on the last pixel index, so width 100 gives x values 0 and 99.
	 */
	public static float[] createFullQuad(float width, float height) {
		float[] points = new float[8];
		points[0] = 0;
		points[1] = 0;
		points[2] = width - 1;
		points[3] = 0;

		points[4] = 0;
		points[5] = height - 1;
		points[6] = width - 1;
		points[7] = height - 1;
		return points;
	}
}
