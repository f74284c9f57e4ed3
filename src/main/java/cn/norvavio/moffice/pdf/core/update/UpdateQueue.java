package cn.norvavio.moffice.pdf.core.update;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the document's queued updates (the undo records of annotation edits). A save drops them.
 */
public class UpdateQueue {
    protected final List<Object> updates = new ArrayList<Object>();

    public synchronized void clear() {
        this.updates.clear();
    }
}
