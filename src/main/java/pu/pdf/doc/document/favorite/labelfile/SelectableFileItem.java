/*
 * Holds a search-cache file node together with a selection flag and a favorite flag, both false on
 * creation. conversionWarp builds a new instance from an existing node's data, so the result
 * starts out unselected and not favorited until FavoriteConverter sets the favorite flag from the
 * database.
 */
package pu.pdf.doc.document.favorite.labelfile;

import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import pu.pdf.doc.document.search.cache.entry.LocalFileNode;
import app.pdf.doc.share.util.ObjectUtil;

public final class SelectableFileItem extends LocalFileNode implements SelectableFavorite {

    private boolean select = false;

    private boolean favorite = false;

    public SelectableFileItem(LocalFileData data) {
        super(data);
    }

    public static SelectableFileItem conversionWarp(LocalFileNode item) {
        LocalFileNode node = ObjectUtil.requireNonNullWithMessage(item, "Can't be null");
        // Flags are not carried over from item, even when item is itself a SelectableFileItem.
        return new SelectableFileItem(node.data);
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public boolean isSelected() {
        return select;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void setSelected(boolean selected) {
        this.select = selected;
    }
}
