/*
 * Finds an image object on a page and exposes it through a PageRenderHandle, either after adding a
 * bitmap (create) or at a given point (createAtPoint). Every accessor checks the handle first and,
 * when it is null, returns a fixed fallback of 0, null, -1 or false, or does nothing. selectPage
 * swaps only the page, so an existing handle keeps pointing at its original page.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;

/**
 * 页面渲染控制器,对外开放
 * 
 */
public class PageRenderSession {
	private PDFPage page;
	private PageRenderHandle handle;

	/**
	 * Private, so sessions come only from the two factories.
	 */
	private PageRenderSession(PDFPage page) {
		this.page = page;
	}

	public static PageRenderSession create(PDFPage page, Bitmap bitmap, RectF rectF) {
		PageRenderSession lock = new PageRenderSession(page);
		// Returns null when addImage reports failure; by then the lookup at the rectangle's center
		// has already run.
		if (lock.initWithBitmap(bitmap, rectF)) {
			return lock;
		}
		return null;
	}

	private boolean initWithBitmap(Bitmap bitmap, RectF rectF) {
		boolean addResult = getPage().addImage(bitmap, rectF);
		// The object is looked up at the center of the rectangle the bitmap was added into, e.g.
		// (100, 200, 300, 400) is searched at (200, 300).
		float centerX = rectF.centerX();
		float centerY = rectF.centerY();
		placeAt(centerX, centerY);
		return addResult;
	}

	private void placeAt(float x, float y) {
		// The handle may be null if the page finds no object there; every accessor checks for
		// that.
		handle = page.getImageObjectAt(x, y);
	}

	public static PageRenderSession createAtPoint(PDFPage page, float x, float y) {
		PageRenderSession lockHandle = new PageRenderSession(page);
		lockHandle.placeAt(x, y);
		return lockHandle;
	}

	public float getScale() {
		if (this.handle == null) {
			return 0.0f;
		}
		return this.handle.getScale();
	}

	public RenderInfo getRenderInfo() {
		if (this.handle == null) {
			return null;
		}
		return this.handle.getRenderInfo();
	}

	public RectF getBounds() {
		if (this.handle == null) {
			return null;
		}
		return this.handle.getBounds();
	}

	public int getRotation() {
		if (this.handle == null) {
			return -1;
		}
		return this.handle.getRotation();
	}

	public PDFPage getPage() {
		return page;
	}

	public boolean isDirty() {
		if (this.handle == null) {
			return false;
		}
		return this.handle.isDirty();
	}

	public void bindBitmap(Bitmap bitmap, RectF inflatedBounds) {
		if (this.handle != null) {
			this.handle.bindBitmap(bitmap, inflatedBounds);
		}
	}

	public boolean updateBounds(RectF rectF) {
		if (this.handle == null) {
			return false;
		}
		return this.handle.updateBounds(rectF);
	}

	public boolean applyRenderInfo(RenderInfo info) {
		// Uses the info's first handle; a null info throws NullPointerException once a handle
		// exists.
		if (this.handle == null) {
			return false;
		}
		return this.handle.setRenderInfo(info, info.getFirstHandle());
	}

	public boolean isLocked() {
		if (this.handle == null) {
			return false;
		}
		return this.handle.isLocked();
	}

	public boolean isReady() {
		if (this.handle == null) {
			return false;
		}
		return this.handle.isReady();
	}

	public boolean isValid() {
		if (this.handle == null) {
			return false;
		}
		return this.handle.isHandleValid();
	}

	public boolean setScale(float scale) {
		if (this.handle == null) {
			return false;
		}
		return this.handle.setScale(scale);
	}

	public boolean setRotation(int rotation) {
		if (this.handle == null) {
			return false;
		}
		return this.handle.setRotation(rotation);
	}

	public boolean resetState() {
		if (this.handle == null) {
			return false;
		}
		return this.handle.resetState();
	}

	public void selectPage(int pageIndex) {
		// Only the page changes; the handle still refers to the object found on the earlier page.
		this.page = PageService.getInstance().getPage(pageIndex);
	}
}
