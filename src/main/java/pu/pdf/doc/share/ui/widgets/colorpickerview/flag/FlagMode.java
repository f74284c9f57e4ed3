/*
 * Lists the two flag modes, ALWAYS and LAST.
 */
package pu.pdf.doc.share.ui.widgets.colorpickerview.flag;

public enum FlagMode
{
	ALWAYS,

	LAST
}
