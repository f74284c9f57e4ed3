/*
 * Defines two int code constants: NONE, which is zero, and LOGIN_REQUEST.
 */
package pu.pdf.doc.login;

public class LoginCodes {
    public static final int NONE = 0;
    public static final int LOGIN_REQUEST = 0x0000002c;
}
