/*
 * An empty public class with no members, state or behaviour.
 */
package pu.pdf.doc.share.animation.misc;

public class Placeholder {
}
