/*
 * Keeps per-page sign and path lists for a document and writes them into its pages on commit. The
 * lists are keyed by page index, and each lookup calls getPage(index + 1). commit runs both
 * flushes and notifies the listener only when one of them reports a write. addSignItem only
 * forwards the item to the listener.
 */
package cn.norvavio.moffice.pdf.core.i;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.HashMap;

public class AnnotationManager {
    private PDFDocument document;
    private HashMap<Integer, PathSignList> pathLists = new HashMap<Integer, PathSignList>();
    private HashMap<Integer, SignList> signLists = new HashMap<Integer, SignList>();
    protected Listener listener;

    public AnnotationManager(PDFDocument document) {
        this.document = document;
    }

    /**
     * Sign lists are dropped as they are, while path lists have their items disposed first.
     */
    public void clear() {
        this.signLists.clear();

        if (!this.pathLists.isEmpty()) {
            for (Integer index : this.pathLists.keySet()) {
                PathSignList signList = this.pathLists.get(index);
                signList.disposeAll();
            }
            this.pathLists.clear();
        }
    }

    public synchronized SignList getOrCreateSignList(int index) {
        SignList list = this.signLists.get(index);
        if (list == null) {
            list = new SignList(document, index);
            this.signLists.put(index, list);
        }

        return list;
    }

    public void addSignItem(SignItem item) {
        if (listener != null) {
            listener.onItemAdded(item);
        }
    }

    public SignList getSignList(int pageIndex) {
        return this.signLists.get(pageIndex);
    }

    public boolean flushPaths() {
        boolean written = false;
        // Pages fetched for path lists are not closed here, unlike in flushSigns.
        for (Integer index : pathLists.keySet()) {
            PathSignList pathSignList = pathLists.get(index);
            PDFPage p = document.getPage(index + 1);
            written |= pathSignList.writeToPage(p);
        }
        return written;
    }

    public boolean flushSigns() {
        boolean written = false;
        for (Integer index : signLists.keySet()) {
            SignList signList = this.signLists.get(index);
            PDFPage page = document.getPage(index + 1);
            if (signList == null) {
                continue;
            }
            // Any existing list counts as a write, even an empty one, and its page is closed
            // afterwards.
            signList.writeToPage(page);
            written = true;
            page.close();
        }
        return written;
    }

    public void commit() {
        // The non-short-circuit | makes both flushes run even when the paths have already written.
        boolean written = flushPaths() | flushSigns();

        if (written) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    public interface Listener {
       void onChanged();
       void onItemAdded(SignItem item);
    }


}
