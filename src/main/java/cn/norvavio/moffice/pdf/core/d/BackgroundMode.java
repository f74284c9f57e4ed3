/*
 * Lists reading color schemes, each carrying ARGB background, font and cursor colors, an antiColor
 * flag and a bitmap id, all read back through getters. The int constants are single-bit flags that
 * getBGFromMode maps onto five of the ten schemes and that AlphaValue.AlphaFactory also switches
 * on. alpha recolors any color with a new alpha channel through a per-constant HSV buffer.
 */
package cn.norvavio.moffice.pdf.core.d;

import android.graphics.Color;

public enum BackgroundMode {

    /**
     * 白色
     */
    DEFAULT(0xFFFFFFFF, 0xFF333333, 0xFF0887F0, false,0),

    /**
     * 灰色
     */
    GRAY(0xFFF8F8F8, 0xFF333333, 0xFF0887F0, false,0),

    /**
     * 牛皮纸
     */
    COWHIDE_YELLOW(0xFFFBF6E9, 0xFF66420F, 0xFFFFFFFF, false,0),

    /**
     * 护眼绿
     */
    EYEPROTECTION_GREEN(0xFFD3EDDE, 0xFF3E3D3D, 0xFFFFFFFF, false,0),


    /**
     * 夜间
     */
    NIGHT(0xFF313131, 0xFF9C9A9C, 0xFFFFFFFF, false,0),

    /**
     * 深棕
     */
    DARK_BROWN(0xFF685A4F, 0xFFC0A28A, 0xFFFFFFFF, false,0),

    /**
     * 蓝绿
     */
    BLUE_GREEN(0xFF78B4BE, 0xFF1C5963, 0xFFFFFFFF, false,0),

    /**
     * 浅蓝
     */
    LIGHT_BLUE(0xFFDDE7F1, 0xFF2C415D, 0xFFFFFFFF, false,0),

    /**
     * 深蓝
     */
    DARK_BLUE(0xFF394E6D, 0xFFA3AEBF, 0xFFFFFFFF, false,0),

    /**
     * 粉色
     */
    LIGHT_PINK(0xFFF7D8E4, 0xFFA7556D, 0xFFFFFFFF, false,0);

    //蒙版颜色
    public static final int BG_MODE_WHITE = 1;
    /**
     * Each flag is a distinct power of two (1, 2, 4, 8, 16), yet getBGFromMode and the alpha
     * factory compare for exact equality, not with bit masks.
     */
    public static final int BG_MODE_GRAY = 2;
    public static final int BG_MODE_YELLOW = 4;
    public static final int BG_MODE_GREEN = 8;
    public static final int BG_MODE_NIGHT = 16;

    /**
     * Unknown or combined flags, for example 0 or 6, fall back to DEFAULT; DARK_BROWN through
     * LIGHT_PINK are never returned here.
     */
    public static BackgroundMode getBGFromMode(int mode) {
        switch (mode) {
            case BG_MODE_NIGHT:
                return NIGHT;
            case BG_MODE_GREEN:
                return EYEPROTECTION_GREEN;
            case BG_MODE_YELLOW:
                return COWHIDE_YELLOW;
            case BG_MODE_GRAY:
                return GRAY;
            case BG_MODE_WHITE:
                return DEFAULT;
            default:
                return DEFAULT;
        }
    }
    private int bgColor;
    private int fontColor;
    private int cursorColor;
    private int bmpId;

    private boolean antiColor;
    /**
     * Scratch array reused by every alpha call on the same constant, since each enum constant is
     * one shared instance.
     */
    private float[] hsv = new float[3];

    /**
     * Every entry above passes antiColor false and bmpId 0.
     */
    BackgroundMode(int bgColor, int fontColor, int cursorColor, boolean antiColor,int bmpId) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
        this.cursorColor = cursorColor;
        this.antiColor = antiColor;
        this.bmpId = bmpId;
    }

    /**
     * Round-trips the color through HSV and rebuilds it with alpha a (0 to 255), keeping hue,
     * saturation and value; alpha(0x80, 0xFF333333) yields about 0x80333333.
     */
    public int alpha(int a, int color) {
        Color.colorToHSV(color, hsv);
        return Color.HSVToColor(a, hsv);
    }

    public boolean antiColor() {
        return antiColor;
    }

    public int getBackColor() {
        return bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBmpId(){return bmpId;}

    public int getCursorColor() {
        return cursorColor;
    }

    public boolean isNightMode() {
        return this == NIGHT;
    }

    public boolean isDefaultMode() {
        return this == DEFAULT;
    }

}
