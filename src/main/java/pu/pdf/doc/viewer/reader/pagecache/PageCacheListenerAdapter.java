/*
 * Empty implementations of every PageCacheListener callback, so a listener can extend this class
 * and override only the events it needs.
 */
package pu.pdf.doc.viewer.reader.pagecache;

public class PageCacheListenerAdapter implements PageCacheListener {

	@Override
	public void onPageNext(PageCacheEntry next) {
	}

	@Override
	public void onPageCurrent(PageCacheEntry cur) {
	}

	@Override
	public void onBeforeNextPage() {
	}

	@Override
	public void onCleared() {
	}

	@Override
	public void onAfterNextPage() {
	}

	@Override
	public void onAfterPrevPage() {
	}

	@Override
	public void onScrolled(float dx, float dy) {
	}

	@Override
	public void onZoomed(float preScale, float scale, float mid_x, float mid_y) {
	}

	@Override
	public void onPagePrevious(PageCacheEntry prev) {
	}

	@Override
	public void onBeforePrevPage() {
	}

}
