/*
 * Empty abstract type that only serves as the listener type held by TimedAnimation.
 */
package pu.pdf.doc.viewer.reader.scroll.animation;

public abstract class AnimationListener
{
}
