package pu.pdf.doc.viewer.reader.pagecache;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.d.RectInfo;

/**
 * One cached page; the page number given to the constructor is kept in a.
 */
public class PageCacheEntry extends RectInfo {
	// Position in the cache: 0 previous, 1 current, 2 next
	public int slot;
    //The one that allows the user to scale.
	public RectF pageViewRect = new RectF();
	//Internal use for the position where the actual print to the screen.
	public RectF bitmapRect = new RectF();
	
	/**
	 * Page-to-screen factor: screen = page coordinate * scale + bitmapRect left/top; recomputed
	 * whenever bitmapRect is rebuilt.
	 */
	public float scale;  //缩放比例
	
	public PageCacheEntry(int index) {
		this.index = index;
	}
	
	@Override
	public RectF getBounds() {
		return bitmapRect;
	}
	
	@Override
	public String toString() {
		return String.valueOf(index) + "pageViewRect:" + pageViewRect.toString() + " bitmapRect:" +  bitmapRect.toString();
	}
}
