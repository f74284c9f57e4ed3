/*
 * Package-private holder for a character index and a content index, each starting at -1.
 */
package cn.norvavio.moffice.pdf.core.annot;

public class Annot_CharPositon {
	int charIndex = -1;
	int contentIndex = -1;

	Annot_CharPositon() {}
}
