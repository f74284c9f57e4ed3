/*
 * Holds a label-file entry together with selection and favorite flags, both false on creation.
 * conversionWarp keeps only the source's path, so the source's flags are not carried over.
 * FavoriteConverter fills the favorite flag afterwards, looking it up by that same path.
 */
package pu.pdf.doc.document.favorite.labelfile;

import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.label.file.LabelFileEntry;
import app.pdf.doc.share.util.ObjectUtil;

public final class SelectableLabelFile extends LabelFileEntry implements SelectableFavorite {

    private boolean select = false;

    private boolean favorite = false;

    public SelectableLabelFile(String path) {
        super(path);
    }

    public static SelectableLabelFile conversionWarp(LabelFileEntry item) {
        item = ObjectUtil.requireNonNullWithMessage(item, "Can't be null");
        return new SelectableLabelFile(item.getPath());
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
