package pu.pdf.doc.picture.data;

import java.util.ArrayList;
import java.util.List;

import pdf.doc.picture.ui.PhotoPagerAdapter;
import pu.pdf.doc.picture.data.viewmodel.ItemListViewModel;

/**
 * The pictures of one picture screen, kept per key by PictureViewModelCache. The preview works on
 * a copy of them, the pages: prepare takes the copy, removePage edits it (and tells the attached
 * pager adapter), commit writes it back and hasChanges tells whether it differs.
 */
public class PictureData extends ItemListViewModel {
    private String key;
    private final ArrayList<RotationState> selectedItems = new ArrayList<>();
    private final ArrayList<RotationState> pages = new ArrayList<>();
    private PhotoPagerAdapter pagerAdapter;

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void onItemsChanged(List<RotationState> items) {
        selectedItems.retainAll(items);
    }

    public ArrayList<RotationState> getSelectedItems() {
        return selectedItems;
    }

    public void setPictures(List<RotationState> pictures) {
        setItems(pictures);
    }

    public void addPicture(RotationState picture) {
        addItem(picture);
    }

    public int getPictureCount() {
        return getCount();
    }

    public RotationState getPicture(int index) {
        return getItem(index);
    }

    /** Replaces the picture at index; an index past the end is ignored. */
    public void setItem(int index, RotationState picture) {
        if (index >= 0 && index < items.size()) {
            items.set(index, picture);
        }
    }

    public void prepare() {
        pages.clear();
        pages.addAll(items);
    }

    public ArrayList<RotationState> getPages() {
        return pages;
    }

    public int getPageCount() {
        return pages.size();
    }

    public void removePage(int index) {
        if (index >= 0 && index < pages.size()) {
            RotationState removed = pages.remove(index);
            if (pagerAdapter != null) {
                pagerAdapter.onItemRemoved(removed);
            }
        }
    }

    public boolean hasChanges() {
        return !pages.equals(items);
    }

    public void commit() {
        setItems(new ArrayList<>(pages));
    }

    public void setPagerAdapter(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
