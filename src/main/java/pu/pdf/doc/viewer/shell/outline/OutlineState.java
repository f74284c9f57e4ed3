/*
 * Holds a process-wide outline list and a remembered outline index in a singleton that the holder
 * class creates on the first getInstance call. OutlineViewModel reads the index to scroll the
 * outline list when that list is first inflated. Detaching the plugin clears the list and resets
 * the index to 0.
 */
package pu.pdf.doc.viewer.shell.outline;

import java.util.LinkedList;
import java.util.List;

import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.shell.outline.model.OutlineNode;

public class OutlineState extends ReaderPlugin {

    private List<OutlineNode> items = new LinkedList<>();
    private int currentIndex;

    public static OutlineState getInstance() {
        return OutlineState.Holder.instance;
    }

    @Override
    protected void onDetach() {
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
        currentIndex = 0;
    }

    public List<OutlineNode> getItems() {
        return items;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Stores the caller's list itself rather than a copy, so a later onDetach clears that same
     * list.
     */
    public void setItems(List<OutlineNode> items) {
        this.items = items;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private OutlineState() {
    }

    private static class Holder {
        private static OutlineState instance = new OutlineState();
    }
}
