/*
 * PDFException subtype adding only a serial version id.
 */
package cn.norvavio.moffice.pdf.core.std;

import cn.norvavio.moffice.pdf.core.shared.PDFException;

public class PageRenderException extends PDFException{
	private static final long serialVersionUID = -7761972710399526591L;
}
