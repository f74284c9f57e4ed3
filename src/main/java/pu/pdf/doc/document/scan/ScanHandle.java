/*
 * Declares cancel and dispose operations; implementers define what they do.
 */
package pu.pdf.doc.document.scan;

public interface ScanHandle {

	void cancel();
	
	void dispose();
}
