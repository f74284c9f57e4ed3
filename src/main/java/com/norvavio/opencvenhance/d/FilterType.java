/*
 * Selects which path ImageEnhancer.process takes for an input image.
 */
package com.norvavio.opencvenhance.d;

public enum FilterType {
    ORIGINAL,
    GRAYSCALE,
    ENHANCE,
    ENHANCESHAPNESS,
    BLACKWHITE;
}
