/*
 * Refers to a page by index, so getPage can reload it from PageService when the cached PDFPage is
 * invalid or renumbered. A null page leaves the index at -1, which isValid reports as false.
 */
package cn.norvavio.moffice.pdf.core;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

public class PageRef {

	private int pageIndex;
	private PDFPage page;

	public PageRef(PDFPage page) {
		if (page != null) {
			this.page = page;
			this.pageIndex = page.getPageNumber();
		} else {
			this.pageIndex = -1;
			Asserts.assertTrue(true);
		}
	}

	public long getPageHandle() {
		return getPage().getHandle();
	}

	public PDFPage getPage() {
		if (this.page.isValid() && this.page.getPageNumber() == this.pageIndex)
			return this.page;

		this.page = PageService.getInstance().getPage(this.pageIndex);

		return this.page;
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public boolean isValid() {
		return this.pageIndex >= 0;
	}
}
