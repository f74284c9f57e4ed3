/*
 * Holds one shared integer constant, LIMIT, set to 36.
 */
package pu.pdf.doc.share;

public class Constants {
    public static final int LIMIT = 36;
}
