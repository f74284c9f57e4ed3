/*
 * Plain holder for an error's numeric code, message and request identifier.
 */
package pu.pdf.doc.cloud.item;

public class CloudErrorInfo {
    public int code;
    public String message;
    public String requestId;
}
