/*
 * Tracks which RotationState pictures are selected and reports changes to one SelectionListener
 * with state codes 0, 1 and 2. The total comes from an AlbumImages source when one is set,
 * otherwise from a fixed count, and with useSourceCount set the selected count is the total minus
 * the list size. toggleSelection is the main path: it adds or removes a picture, raises state 2
 * when the count reaches the total, reports the item, and resets everything with state 1 when the
 * count reaches zero.
 */
package pu.pdf.doc.picture.widgets;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.picture.data.AlbumImages;
import pu.pdf.doc.picture.data.RotationState;

public class SelectionManager {
    private Context context;
    /**
     * Membership is checked with contains, so toggleSelection and addAllSelected never add an
     * equal picture twice.
     */
    private ArrayList<RotationState> selectedPictures;
    private AlbumImages totalSource;
    private SelectionListener listener;
    private boolean useSourceCount;
    private int fixedCount;

    public SelectionManager(Context context) {
        this.context = context;
        this.selectedPictures = new ArrayList();
        this.fixedCount = 0;
        this.useSourceCount = false;
    }

    private void reset() {
        this.selectedPictures.clear();
        this.fixedCount = 0;
        this.useSourceCount = false;
    }

    public void clearSelection() {
        this.reset();
        if (this.listener != null) {
            this.listener.onStateChanged(1);
        }

    }

    public ArrayList<RotationState> getSelectedPictures() {
        // Returns the list itself, so changes made by callers alter the selection directly.
        return this.selectedPictures;
    }

    public int getSelectedCount() {
        int selectedSize = this.selectedPictures.size();
        // With 10 in total and 3 in the list this gives 3, or 7 when useSourceCount is set.
        return this.useSourceCount ? this.getTotalCount() - selectedSize : selectedSize;
    }

    public int getTotalCount() {
        // fixedCount is used only when no AlbumImages source is set.
        return this.totalSource == null ? this.fixedCount : this.totalSource.getCount();
    }

    public boolean isSelected(RotationState picture) {
        return this.selectedPictures.contains(picture);
    }

    public void notifySelectionFull() {
        if (this.listener != null) {
            this.listener.onStateChanged(2);
        }

    }

    /**
     * Adds without any listener callback; pictures already selected are skipped.
     */
    public void addAllSelected(List<RotationState> pictures) {
        for (RotationState picture : pictures) {
            if (!this.selectedPictures.contains(picture)) {
                this.selectedPictures.add(picture);
            }
        }

    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
        // A new listener is sent state 1 at once so it can set up its initial display.
        if (listener != null) {
            listener.onStateChanged(1);
        }

    }

    public void setFixedCount(int count) {
        this.fixedCount = count;
    }

    public void toggleSelection(RotationState picture) {
        if (this.selectedPictures.contains(picture)) {
            this.selectedPictures.remove(picture);
        } else {
            // State 0 is sent only when a picture is being added, before it joins the list.
            if (this.listener != null) {
                this.listener.onStateChanged(0);
            }

            this.selectedPictures.add(picture);
        }

        int selectedCount = this.getSelectedCount();
        // With a total of 0, emptying the list raises the full state and then the reset.
        if (selectedCount == this.getTotalCount()) {
            this.notifySelectionFull();
        }

        if (this.listener != null) {
            this.listener.onItemToggled(picture);
        }

        // The reset comes after onItemToggled, so the listener sees the item change before state
        // 1.
        if (selectedCount == 0) {
            this.clearSelection();
        }

    }

    public interface SelectionListener {
        void onStateChanged(int state);

        void onItemToggled(RotationState picture);
    }
}
