package cn.norvavio.moffice.pdf.core;

/**
 * Hit areas on a rectangle or a line, where None means no hit. The lowercase name rotate is also
 * the string valueOf expects.
 */
public enum ResizeHandle
{
	/**
	 * NO-HIT
	 */
	None,
	/**
	 * INSIDE REGION
	 */
	Region,
	/**
	 * LEFT TOP
	 */
	LeftTop,
	/**
	 * TOP
	 */
	Top,
	/**
	 * RIGHT TOP
	 */
	RightTop,
	/**
	 * RIGHT OF RECT
	 */
	Right,
	/**
	 * RIGHT BOTTOM
	 */
	RightBottom,
	/**
	 * BOTTOM
	 */
	Bottom,
	/**
	 * LEFT BOTTOM
	 */
	LeftBottom,
	/**
	 * LEFT OF RECT
	 */
	Left,
	
	/**
	 * START OF LINE
	 */
	Start,
	/**
	 * END OF LINE
	 */
	End,
	
	/**
	 * ROTATE
	 */
	rotate
}
