/*
 * Declares an empty utility class with no fields or methods.
 */
package app.pdf.doc.share.util;

public class PlaceholderUtils {
}
