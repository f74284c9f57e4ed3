package pu.pdf.doc.viewer.reader;

/**
 *  Background color for each reading background mode.
 */
public class BackgroundColors {
  // background colors for each mode
  private static final int kBG_LIGHT = 0xFFE7E7E7;
  private static final int kBG_DARK = 0xFF272725;

  /**
   * Any mode other than 0x10 gets the light color, including 0 and unknown values.
   */
  public static int colorForMode(int mode) {
    switch (mode) {
      case 0x00000010: // dark
        return kBG_DARK;
      default:
      case 0x00000001: // light
        return kBG_LIGHT;
    }
  }

}
