/*
 * Shared integer defaults: a type of 0 and a limit of 44.
 */
package pu.pdf.doc.cloud;

public class CloudConstants {

    public static final int DEFAULT_TYPE = 0;

    public static final int DEFAULT_LIMIT = 44;
}
