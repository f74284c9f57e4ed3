/*
 * Items that carry a favorite flag and a selected flag, each readable and settable.
 */
package pu.pdf.doc.document.item;

public interface SelectableFavorite {
    boolean isFavorite();
    void setSelected(boolean selected);
    boolean isSelected();
    void setFavorite(boolean favorite);
}
