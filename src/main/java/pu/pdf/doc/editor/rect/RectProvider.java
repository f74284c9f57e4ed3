/*
 * Supplies selection items for one page, or grouped in a map keyed by page index.
 */
package pu.pdf.doc.editor.rect;

import android.util.SparseArray;

import java.util.List;

import pu.pdf.doc.viewer.selection.SelectionItem;

public interface RectProvider {
    List<SelectionItem> getRects(int pageIndex);

    SparseArray<List<SelectionItem>> getRectsByPage();
}
