/*
 * Declares no members; PDFRefreshRecyclerView holds a field of this type.
 */
package pu.pdf.doc.share.ui.widgets.loading;

public final class LoadingState {
}
