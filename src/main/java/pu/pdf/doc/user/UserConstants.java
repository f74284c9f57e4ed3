/*
 * Integer code constants; NO_CODE is zero, the other two are consecutive.
 */
package pu.pdf.doc.user;

public class UserConstants {

  public final static int NO_CODE = 0;
  public final static int CODE_FIRST = 43;
  public final static int CODE_SECOND = 44;
}
