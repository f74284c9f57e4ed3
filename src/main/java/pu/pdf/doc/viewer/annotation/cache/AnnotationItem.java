/*
 * Holds a snapshot of one PDF annotation for display: its type, native handle, page, bounds, text
 * and author. For markup annotations it also records whether the annotation is a reply, the
 * document text under text-markup quads, and its replies as child items. populateFromAnnotation
 * copies these fields and recurses into replies, orders them oldest first and links each back
 * through setParent; an annotation whose isReply() is true stops before its own replies are read.
 * The constructor goes through refresh, which clears the reply list and repopulates from a live
 * annotation. equals and hashCode use page number, native handle and type, while findAnnotation
 * matches on the handle alone.
 */
package pu.pdf.doc.viewer.annotation.cache;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;

public class AnnotationItem {
    private PDFAnnotation.AnnotationType type;
    private long annotationId;
    private int pageNumber;
    private List<AnnotationItem> replies;
    private RectF bounds;
    private String contents;
    private String author;
    private boolean isReply;
    private String selectedText;
    private AnnotationItem parent = null;


    public AnnotationItem(PDFAnnotation annotation) {
        refresh(annotation);
    }


    /**
     * Links the child back to this item before storing it, so getParent on a reply returns the
     * item that holds it.
     */
    private void addReply(AnnotationItem reply) {
        if (replies == null) {
            replies = new ArrayList<>();
        }

        reply.setParent(this);
        replies.add(reply);
    }


    /**
     * Resolves the text under the markup rectangles through the current render view's selection
     * engine. Without a view, an engine or a matching range, the result is null. replaceAll treats
     * the pattern as a regex that matches only the CR LF pair, so "line\r\nbreak" becomes
     * "linebreak" while a lone \n is kept.
     */
    private static @Nullable
    String extractSelectedText(int pageNumber, @Nullable List<RectF> textMarkupRects) {
        if (textMarkupRects == null || textMarkupRects.size() <= 0) {
            return null;
        }

        PDFRenderView_Logic renderView
                = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return null;

        }
        TextSelector selector = renderView.getSelection().getSelectionEngine();
        if (selector == null) {
            return null;
        }

        TextPosition[] range = selector.findRangeOfRects(pageNumber, textMarkupRects);
        if (range == null) {
            return null;
        }

        String text = selector.getTextBetween(range[0], range[1]);
        return (text != null) ? text.replaceAll("\r\n", "") : null;
    }


    /**
     * Overwrites the fields from the annotation and returns the same item. isReply and
     * selectedText are assigned only for markup and text-markup annotations respectively; for
     * other annotations they keep the value the item already had.
     */
    private static AnnotationItem populateFromAnnotation(@NonNull AnnotationItem item,
                                                         @NonNull PDFAnnotation annotation) {
        item.pageNumber = annotation.getPageNum();
        item.annotationId = annotation.getNativeHandle();
        item.type = annotation.getAnnotationType();
        item.contents = annotation.getContent();
        item.bounds = annotation.getPageRect();
        item.author = annotation.getAuthor();

        if (annotation instanceof MarkupAnnotation) {
            MarkupAnnotation markupAnnotation = (MarkupAnnotation) annotation;
            item.isReply = markupAnnotation.isReply();

            if (markupAnnotation instanceof TextMarkupAnnotation) {
                TextMarkupAnnotation textAnnotation = (TextMarkupAnnotation) markupAnnotation;
                List<RectF> textMarkupRects = textAnnotation.getQuadPoints();
                // The page number given to the selection engine comes from the annotation's page
                // object, not from the getPageNum value stored above.
                item.selectedText = extractSelectedText(markupAnnotation.getPage().getPageNumber(), textMarkupRects);
            }

            // A reply is not expanded further, which keeps the tree to two levels and ends the
            // recursion.
            if (markupAnnotation.isReply()) {
                return item;
            }

            List<MarkupAnnotation> replies = markupAnnotation.getReplies();
            if (replies != null && replies.size() > 0) {
                // Sorts the list returned by getReplies in place. Each side uses its modification
                // date and falls back to its creation date. If either side still has no date, the
                // pair compares equal.
                Collections.sort(replies, (lhs, rhs) -> {
                    Date lDate = lhs.getModificationDate();
                    if (lDate == null) {
                        lDate = lhs.getCreationDate();
                    }

                    Date rDate = rhs.getModificationDate();
                    if (rDate == null) {
                        rDate = rhs.getCreationDate();
                    }

                    if (lDate == null || rDate == null) {
                        return 0;
                    }

                    // Older date first.
                    return lDate.compareTo(rDate);
                });

                for (MarkupAnnotation reply : replies) {
                    AnnotationItem summary = populateFromAnnotation(
                            new AnnotationItem(reply), reply);

                    item.addReply(summary);
                }
            }
        }

        return item;
    }


    /**
     * Checks this item and, for a top-level item, its direct replies, comparing native handles;
     * otherwise it returns null.
     */
    public @Nullable
    AnnotationItem findAnnotation(@NonNull PDFAnnotation search) {
        long handle = search.getNativeHandle();

        if (annotationId == handle) {
            return this;
        }

        if (!isReply && replies != null && replies.size() > 0) {
            for (AnnotationItem reply : this.replies) {
                if (handle == reply.annotationId) {
                    return reply;
                }
            }
        }

        return null;
    }

    public String getContents() {
        return contents;
    }

    public @Nullable
    List<AnnotationItem> getReplies() {
        return replies;
    }

    public String getAuthor() {
        return this.author;
    }


    /**
     * Compares page, native handle and type only; text, bounds and replies are ignored. Two items
     * built from the same annotation at different times are therefore equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || AnnotationItem.class != obj.getClass()) {
            return false;
        }

        AnnotationItem that = (AnnotationItem) obj;
        return (this.pageNumber == that.pageNumber)
                && (this.annotationId == that.annotationId)
                && (this.type == that.type);
    }

    public long getAnnotationId() {
        return this.annotationId;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public @Nullable
    AnnotationItem getParent() {
        return this.parent;
    }


    /**
     * Uses the same three fields as equals and folds the 64-bit handle into 32 bits. Example: page
     * 2 and handle 5 give 31 * (31 * 2 + 5) + type hash = 2077 + type hash.
     */
    @Override
    public int hashCode() {
        int result = pageNumber;
        result = (31 * result) + (int) (annotationId ^ (annotationId >>> 32));
        result = (31 * result) + type.hashCode();

        return result;
    }


    public @Nullable
    String getSelectedText() {
        return selectedText;
    }

    public RectF getBounds() {
        return bounds;
    }

    public PDFAnnotation.AnnotationType getType() {
        return this.type;
    }

    public boolean isReply() {
        return this.isReply;
    }


    public boolean isTopLevel() {
        return !isReply;
    }

    public void setParent(@Nullable AnnotationItem parent) {
        this.parent = parent;
    }

    /**
     * Clears the existing replies first so that repopulating does not append duplicates; this
     * item's own parent link is left unchanged.
     */
    public void refresh(@NonNull PDFAnnotation annotation) {
        if (replies != null) {
            replies.clear();
        }

        AnnotationItem.populateFromAnnotation(this, annotation);
    }
}
