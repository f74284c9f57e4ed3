/*
 * Result of getExternalPathInfo: a mounted-path flag plus the app's working directory.
 */
package pu.pdf.doc.share.external;

public class ExternalPathInfo {

  public String path = "";

  public boolean external = false;

}
