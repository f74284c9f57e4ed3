/*
 * Reads and edits the document's outline. Bookmarks the user adds live as children of one reserved
 * top-level entry with a fixed title. That entry is found by scanning the top-level entries from
 * last to first, and is created when missing only on the add path. buildOutlineTree leaves that
 * entry out and flattens the rest depth-first into OutlineNode lists, while getBookmarkItems lists
 * the entry's direct children. Adding a bookmark flows from onAddBookmarkClick through the
 * modify-password check and a title dialog to the current reading position, then to
 * addBookmarkAtPosition, which stores the destination in page coordinates.
 */
package pu.pdf.doc.viewer.shell.outline.model;

import android.content.DialogInterface;
import android.graphics.Matrix;
import android.text.InputFilter;
import android.text.TextUtils;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.outline.PDFOutline;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pu.pdf.doc.share.analytics.Analytics;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.cache.model.ViewPosition;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.navigation.PageNavigator;

public class OutlineRepository {

    private PDFDocument document;

    public OutlineRepository(PDFDocument document) {
        this.document = document;
    }

    // Finds the bookmark folder, creating it when it is missing
    private PDFOutline findOutlineRoot() {
        // Searching backwards means the last matching top-level entry wins when several share the
        // title. A document without an outline root gets one from createOutline, and that result
        // is then titled as the folder.
        PDFOutline outlineRoot = document.getOutlineRoot();
        PDFOutline wpsRoot;
        if (outlineRoot != null) {
            wpsRoot = outlineRoot.getLastChild();
            while (wpsRoot != null && !"WPS PDF BOOKMARKS".equals(wpsRoot.getTitle())) {
                wpsRoot = wpsRoot.getPrevious();
            }
            if (wpsRoot == null) {
                wpsRoot = outlineRoot.addChild(-1);
            }
        } else {
            wpsRoot = document.createOutline();
        }

        // The title is written on every call, including for a folder that was found, which already
        // has that title.
        if (wpsRoot != null) {
            wpsRoot.setTitle("WPS PDF BOOKMARKS");
        }
        return wpsRoot;
    }

    /**
     * Builds in pre-order: a node is added before its children, and each child list is built by
     * following getNext from the first child. For example, A with children B and C, where B has
     * child D, gives A, B, D, C. Each node's child list is stored on it as it is visited.
     */
    private static void flattenInto(List<OutlineNode> result, OutlineNode node) {
        if (node == null) {
            return;
        }
        result.add(node);
        if (node.hasChildren()) {
            List<OutlineNode> children = new ArrayList<>();
            PDFOutline firstChild = node.getFirstChildOutline();
            if (firstChild != null) {
                do {
                    children.add(new OutlineNode(node, firstChild));
                    firstChild = firstChild.getNext();
                } while (firstChild != null);
            }
            node.setChildren(children);
            for (OutlineNode child : children) {
                flattenInto(result, child);
            }
        }
    }

    /**
     * Uses the same backward search as findOutlineRoot but only reads, returning null instead of
     * creating the folder.
     */
    private PDFOutline findWpsRoot() {
        PDFOutline outlineRoot = document.getOutlineRoot();
        if (outlineRoot != null && outlineRoot.hasChildren()) {
            PDFOutline first = outlineRoot.getLastChild();
            do {
                if (first == null) {
                    break;
                }
                if ("WPS PDF BOOKMARKS".equals(first.getTitle())) {
                    return first;
                }
                first = first.getPrevious();
            } while (first != null);
        }
        return null;
    }

    /**
     * Keeps document order and drops every top-level entry that carries the reserved folder title,
     * so user bookmarks stay out of the outline tree.
     */
    private synchronized LinkedList<PDFOutline> getTopLevelOutlines() {
        LinkedList<PDFOutline> result = new LinkedList<>();
        PDFOutline outlineRoot = document.getOutlineRoot();
        if (outlineRoot != null && outlineRoot.hasChildren()) {
            PDFOutline first = outlineRoot.getFirstChild();
            if (first != null) {
                do {
                    if (!"WPS PDF BOOKMARKS".equals(first.getTitle())) {
                        result.add(first);
                    }
                    first = first.getNext();
                } while (first != null);
            }
        }
        return result;
    }

    /**
     * An empty title only shows a toast and never touches the document; a failed write shows no
     * message.
     */
    private void addBookmark(BasePDFReader reader, String title) {
        if (!TextUtils.isEmpty(title)) {
            boolean success = addBookmarkHere(title);
            if (success) {
                ToastUtil.show(reader, R.string.pdf_bookmark_add_success);
                Analytics.logResourceEvent("reading", "add_bookmark", R.string.als_reader_add_bookmark);
            }
        } else {
            ToastUtil.show(reader, R.string.pdf_bookmark_add_empty);
        }
    }

    /**
     * Mode 2 takes the page from reflow data with offsets 0, 0 and scale 1. Mode 4 and all other
     * modes copy page, offsets and scale from normal data. If no data is present, page 0 and zero
     * positions go to the write.
     */
    private boolean addBookmarkHere(String title) {
        int[] pageIndex = new int[1];
        float[] positions = new float[4];
        PDFRenderView_Logic view = ReaderHostManager.getInstance().getRenderView();
        if (ReadModeManager.getInstance().getMode() == 2) {
            NullableChain.of(view.getReadMgr().getModel()).ifPresent(r -> {
                if (r.reflowData != null) {
                    pageIndex[0] = r.reflowData.pageNum;
                    positions[0] = 0f;
                    positions[1] = 0f;
                    positions[2] = 1f;
                }
            });
        } else if (ReadModeManager.getInstance().getMode() == 4) {
            NullableChain.of(view.getReadMgr().getModel()).ifPresent(r -> {
                ViewPosition f2ViewPosition = r.normalData;
                if (f2ViewPosition != null) {
                    pageIndex[0] = f2ViewPosition.pageNum;
                    positions[0] = f2ViewPosition.offsetX;
                    positions[1] = f2ViewPosition.offsetY;
                    positions[2] = f2ViewPosition.scale;
                }
            });
        } else {
            // In these modes the read manager is cast to PageNavigator, which builds a save state
            // to read the position from.
            NullableChain.of((PageNavigator) view.getReadMgr())
                    .map(pageNavigator -> pageNavigator.buildSaveState(false, true))
                    .ifPresent(r -> {
                        ViewPosition f2ViewPosition = r.normalData;
                        if (f2ViewPosition != null) {
                            pageIndex[0] = f2ViewPosition.pageNum;
                            positions[0] = f2ViewPosition.offsetX;
                            positions[1] = f2ViewPosition.offsetY;
                            positions[2] = f2ViewPosition.scale;
                        }
                    });
        }
        // Bookmarks made from the current position always pass a data offset of 0.
        return addBookmarkAtPosition(pageIndex[0], 0, positions, title);
    }

    /**
     * Hides the keyboard from the render view 50 ms after the dialog is dismissed; the
     * DialogInterface argument is not used.
     */
    private void hideKeyboardDelayed(PDFRenderView view, DialogInterface dialogInterface) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.hideKeyboard(view);
            }
        }, 50L);
    }

    /**
     * Shows a single-line title input, prefilled and capped at 32 characters. OK passes the text
     * to addBookmark, cancel does nothing, and any dismissal schedules the keyboard hide.
     */
    private void showAddBookmarkDialog(BasePDFReader reader) {
        PDFRenderView view = ReaderHostManager.getInstance().getHost().getRenderView();
        final int page = view.getReadMgr().getMode();
        new InputAlertDialogBuilder(reader)
                .setTitleRes(R.string.pdf_bookmark_add)
                .showSingleLineInput(reader.getResources().getString(R.string.pdf_bookmark_add_default, page), true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                .setPanelColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color))
                .setButtonWithInput(reader.getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int which, TextInputLayout layout, CharSequence text) {
                        addBookmark(reader, text.toString());
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                })
                .setDismissListener(dialog -> hideKeyboardDelayed(view, dialog))
                .show();
    }

    /**
     * The dialog opens only after the password guard's callback delivers a password, which is
     * stored with the document manager first.
     */
    public void onAddBookmarkClick(BasePDFReader reader) {
        DocumentManager.getInstance().getPasswordGuard().requireModify(reader, new PasswordGuard.PasswordCallback() {
            @Override
            public void onPasswordEntered(String password) {
                DocumentManager.getInstance().updatePassword(password, true);
                showAddBookmarkDialog(reader);
            }
        });
    }

    /**
     * Returns false without writing when the title is empty, the page is missing or not loaded, or
     * no folder can be had. Otherwise it adds a child with addChild(-1) and succeeds only if both
     * the title and the destination are set; a title set before a failed destination stays in
     * place.
     */
    public final synchronized boolean addBookmarkAtPosition(int pageIndex, int dataOffset, float[] positions, String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        PDFPage page = PageService.getInstance().getPage(pageIndex);
        if (page == null || !page.isLoaded()) {
            return false;
        }

        // Map the position into page coordinates
        Matrix saveMatrix = page.getInverseMatrix();
        // positions is changed in place: its first two values go through the page's inverse
        // matrix. For a matrix that scales by 2, the point (200, 100) becomes (100, 50).
        float[] floats = new float[]{positions[0], positions[1]};
        saveMatrix.mapPoints(floats);
        positions[0] = floats[0];
        positions[1] = floats[1];

        // Unlike the read paths, this may create the folder, or a whole outline root, before the
        // bookmark is written.
        PDFOutline outlineRoot = findOutlineRoot();
        if (outlineRoot == null) {
            return false;
        }

        PDFOutline child = outlineRoot.addChild(-1);
        return child.setTitle(title) && child.setDestination(pageIndex, dataOffset, positions);
    }

    /**
     * Each top-level entry becomes a parentless root node followed by all its descendants, so the
     * result is one flat list in display order.
     */
    public List<OutlineNode> buildOutlineTree() {
        LinkedList<PDFOutline> outlines = getTopLevelOutlines();
        if (outlines == null) {
            return new ArrayList<>();
        }

        List<OutlineNode> tree = new ArrayList<>();
        for (PDFOutline o : outlines) {
            OutlineNode o2Node = new OutlineNode(null, o);
            flattenInto(tree, o2Node);
        }
        return tree;
    }

    /**
     * Lists only the folder's direct children, in order, and returns an empty list when the folder
     * is missing or empty; listing never creates the folder.
     */
    public final synchronized LinkedList<BookmarkItem> getBookmarkItems() {
        LinkedList<BookmarkItem> items = new LinkedList<>();
        PDFOutline outlineRoot = findWpsRoot();
        if (outlineRoot != null && outlineRoot.hasChildren()) {
            PDFOutline first = outlineRoot.getFirstChild();
            if (first != null) {
                do {
                    items.add(new BookmarkItem(first));
                    first = first.getNext();
                } while (first != null);
            }
        }
        return items;
    }

}
