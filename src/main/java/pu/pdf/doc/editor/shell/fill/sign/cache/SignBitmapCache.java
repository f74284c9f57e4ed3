/*
 * Caches signature bitmaps in memory, with a byte budget of one eighth of the maximum heap, and
 * keeps a side list of every key ever added. buildKey reuses a listed key for the same sign id
 * when either rounded dimension matches; otherwise it builds a new "id,width,height" key. put
 * stores under that key only when nothing is cached there yet, so an existing bitmap is never
 * replaced.
 */
package pu.pdf.doc.editor.shell.fill.sign.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class SignBitmapCache {

    /**
     * Keys leave this list only in clear, not when the LRU drops an entry, so buildKey can return
     * a key whose bitmap is gone and get then returns null.
     */
    private List<String> keys = new ArrayList<>();
    private LruCache<String, Bitmap> cache;

    public SignBitmapCache() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        int cacheSize = (int) (maxMemory / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Entries dropped by size trimming, which includes evictAll, count as evicted and
                // are not recycled here; only explicit removal or replacement recycles the old
                // bitmap.
                if (!evicted) {
                    if(oldValue != null && !oldValue.isRecycled()){
                        oldValue.recycle();
                    }
                }
            }

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Cost is counted in bytes, which matches the byte budget above.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }

        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public String buildKey(String signId, int screenWidth, int screenHeight){
        int straightenWidth = roundZoomLevel(screenWidth);
        int straightenHeight = roundZoomLevel(screenHeight);
        String target = null;
        for (String key : keys) {
            if(key.startsWith(signId + ",")){
                String[] split = key.split(",");
                int w = Integer.valueOf(split[1]);
                int h = Integer.valueOf(split[2]);
                // A match on either dimension is enough: with "a,300,400" stored, a 300x620
                // request rounds to 300x650, the widths match, and the old key is reused.
                if(straightenWidth == w || straightenHeight == h){
                    target = key;
                    break;
                }
            }
        }
        if(target == null){
            target = signId + "," + straightenWidth + "," + straightenHeight;
        }
        return target;
    }

    public void put(String key, Bitmap bitmap){
        Bitmap bm = get(key);
        if (bm == null && bitmap != null) {
            if(!keys.contains(key)) {
                keys.add(key);
            }
            cache.put(key, bitmap);
        }
    }

    public void clear(){
        cache.evictAll();
        keys.clear();
    }

    private int roundZoomLevel(int value) {
        int interval;
        if (0 <= value && value < 60) {
            interval = 5;
        } else if (60 <= value && value < 120) {
            interval = 10;
        } else if(360 <= value) {
            interval = 50;
        } else {
            interval = 25;
        }
        // Rounds up to the next multiple of the band's step: 37 becomes 40 (step 5), 95 becomes
        // 100 (step 10), 130 becomes 150 (step 25) and 480 becomes 500 (step 50); exact multiples
        // stay as they are.
        return value % interval == 0 ? value : value / interval * interval + interval;
    }

}
