package pu.pdf.doc.font;

public class FontFormats {
  /**
   * Each entry carries its leading dot and is written in lower case.
   */
  public static final String[] EXTENSIONS = {
      //True Type Font
      ".ttf",
      //Collection
      ".ttc",
      //Embedded OpenType
      ".eot",
      //OpenType Font
      ".otf",
      //Windows Font
      ".fon",
      //Mac Bitmap or Outline Font
      ".font",
      //Web Open Font Format
      ".woff",
      //Web Open Font Format 2.0
      ".woff2",
  };
}
