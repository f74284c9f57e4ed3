/*
 * Empty implementation of AboutModel, adding no state or behavior.
 */
package pu.pdf.doc.user.about.model;

public class DefaultAboutModel implements AboutModel {
}
