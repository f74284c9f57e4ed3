package cn.norvavio.base.color;

/**
 * Transparent hex color is 0xAARRGGBB
 *
 * Opaque hex color is 0xRRGGBB, and both are same for representing a color.
 *
 */
public class ColorUtils {

    /**
     * Return a color-int from the specified color and an alpha
     *
     * @param color from which RGB components are extracted. Alpha component is reset.
     * @param alpha alpha component of the returned color. Between 0.0 and 1.0
     * @return A color-int from the specified color and an alpha
     */
    public static int withAlpha(int color, float alpha) {
        // Example: alpha 0.5 gives (int) 127.5 = 127 = 0x7F, so 0x123456 becomes 0x7F123456.
        return (((int) (0xFF * alpha)) << 24) | (0x00FFFFFF & color);
    }
}
