/*
 * Holds a folder node from the entites package together with selection and favorite flags, both
 * false on creation. conversionWarp picks a constructor based on what the source node holds: with
 * no data it rebuilds the folder from its path alone, and otherwise it uses its children and data.
 * The flags are never copied from the source.
 */
package pu.pdf.doc.document.favorite.labelfile;

import pu.pdf.doc.document.entites.LocalFileNode;
import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.search.cache.entry.LocalFileData;
import app.pdf.doc.share.util.ObjectUtil;

public final class SelectableFolder extends LocalFileNode implements SelectableFavorite {

    private boolean select = false;

    private boolean favorite = false;

    public SelectableFolder(LocalFileData[] children, LocalFileData data) {
        super(children, data);
    }

    public static SelectableFolder conversionWarp(final LocalFileNode node) {
        ObjectUtil.requireNonNullWithMessage(node, "Can't be null");
        // Falls back to the path constructor so that null data is not passed to the two-argument
        // constructor.
        if (node.data == null) {
            return new SelectableFolder(node.getPath());
        }
        return new SelectableFolder(node.children, node.data);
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

    public SelectableFolder(LocalFileData root) {
        super(root);
    }

    public SelectableFolder(String path) {
        super(path);
    }
}
