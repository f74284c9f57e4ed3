/*
 * Immutable record of a page index, two native handles and flags;
 * PageRenderSession.applyRenderInfo passes on its first handle.
 */
package cn.norvavio.moffice.pdf.core.std;

public class RenderInfo {
	private int page;

	private long handle;
	private long secondHandle;
	private int flag;

	/**
	 * flag is unboxed, so a null Integer throws NullPointerException.
	 */
	public RenderInfo(int page, long handle, long secondHandle, Integer flag) {
		this.page = page;
		this.handle = handle;
		this.secondHandle = secondHandle;
		this.flag = flag;
	}

	public long getSecondHandle() {
		return this.secondHandle;
	}

	public long getFirstHandle() {
		return this.handle;
	}

	public int getPageIndex() {
		return this.page;
	}

	public int getFlags() {
		return this.flag;
	}
}
