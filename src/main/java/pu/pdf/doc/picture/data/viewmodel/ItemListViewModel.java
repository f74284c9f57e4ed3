/*
 * Keeps an ordered list of RotationState items inside a ViewModel, and empties it when the
 * ViewModel is cleared. Only setItems, which replaces the whole list, tells subclasses through
 * onItemsChanged; addItem and clear change the list without telling them.
 */
package pu.pdf.doc.picture.data.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.picture.data.RotationState;

public abstract class ItemListViewModel extends ViewModel {

    protected ArrayList<RotationState> items = new ArrayList<>();

    public void setItems(List<RotationState> items) {
        this.items.clear();
        this.items.addAll(items);
        // Subclasses receive the list that was passed in, not the internal one.
        onItemsChanged(items);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clear();
    }

    // Items beyond the 99th are silently ignored.
    public void addItem(RotationState item) {
        if (getCount() < 99) {
            this.items.add(item);
        }
    }

    public void clear() {
        this.items.clear();
    }

    public RotationState getItem(int pos) {
        // A position at or past the end gives null, while a negative position still throws from
        // ArrayList.get.
        return pos < getCount() ? items.get(pos) : null;
    }

    public int getCount() {
        return items.size();
    }

    public ArrayList<RotationState> getItems() {
        // Returns the internal list itself, so changes made through it skip the 99-item cap and
        // onItemsChanged.
        return items;
    }

    protected abstract void onItemsChanged(List<RotationState> items);

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
