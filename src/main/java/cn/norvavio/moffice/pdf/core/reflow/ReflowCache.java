package cn.norvavio.moffice.pdf.core.reflow;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Laid-out reflow pages by page number, at most capacity of them; the least recently used one is
 * released when another is put. Callers lock getLock() around lookups and inserts.
 */
public class ReflowCache {
    private final Object lock = new Object();
    public final LinkedHashMap<Integer, PDFPageReflow> pages;

    public ReflowCache(final int capacity) {
        this.pages = new LinkedHashMap<Integer, PDFPageReflow>(capacity + 1, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, PDFPageReflow> eldest) {
                if (size() > capacity) {
                    eldest.getValue().release();
                    return true;
                }
                return false;
            }
        };
    }

    public Object getLock() {
        return this.lock;
    }

    public PDFPageReflow get(int pageNumber) {
        synchronized (this.lock) {
            return this.pages.get(pageNumber);
        }
    }

    public void put(int pageNumber, PDFPageReflow reflow) {
        synchronized (this.lock) {
            PDFPageReflow old = this.pages.put(pageNumber, reflow);
            if (old != null && old != reflow) {
                old.release();
            }
        }
    }

    public Set<Map.Entry<Integer, PDFPageReflow>> getEntries() {
        return this.pages.entrySet();
    }
}
