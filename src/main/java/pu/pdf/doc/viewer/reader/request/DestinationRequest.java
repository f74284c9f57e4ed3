/*
 * Request to move the reader to a PDF destination, a rectangle on a page, or a page position with
 * fit mode and optional zoom, filled in through its Builder. PageNavigator.setListener checks
 * destination first, then a non-empty rect, and otherwise uses left, top, mode and zoom with the
 * page index.
 */
package pu.pdf.doc.viewer.reader.request;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

public class DestinationRequest extends PageRequest {
    private float left;
    private float top;
    /**
     * Fit mode defaults to 2; goToPosition treats 2 with left 0 as a vertical-only scroll.
     */
    private int mode = 2;
    /**
     * Defaults to 0, which PageNavigator reads as keeping the current zoom.
     */
    private float zoom;
    /**
     * Target area in unscaled page-local units; scrollToRect scales it in place when the page is
     * not laid out yet.
     */
    private RectF rect;
    /**
     * Area the target is placed in; null or empty means the renderer's visible rect.
     */
    private RectF visibleRect;
    private PDFDestination destination;

    public static Builder obtain() {
        return new Builder();
    }

    public DestinationRequest() {
    }

    public RectF getVisibleRect() {
        return visibleRect;
    }

    public PDFDestination getDestination() {
        return destination;
    }

    public int getMode() {
        return mode;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public RectF getRect() {
        return rect;
    }

    public float getZoom() {
        return zoom;
    }

    public void setVisibleRect(RectF visibleRect) {
        this.visibleRect = visibleRect;
    }

    public void setDestination(PDFDestination destination) {
        this.destination = destination;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Each setter writes to the single instance the base Builder created, so build() returns that
     * same object.
     */
    public static class Builder extends PageRequest.Builder<DestinationRequest> {
        @Override
        protected DestinationRequest create() {
            return new DestinationRequest();
        }

        public Builder visibleRect(RectF visibleRect) {
            instance.setVisibleRect(visibleRect);
            return this;
        }

        public Builder destination(PDFDestination destination) {
            instance.setDestination(destination);
            return this;
        }

        public Builder mode(int mode) {
            instance.setMode(mode);
            return this;
        }

        public Builder left(float left) {
            instance.setLeft(left);
            return this;
        }

        public Builder top(float top) {
            instance.setTop(top);
            return this;
        }

        public Builder rect(RectF rect) {
            instance.setRect(rect);
            return this;
        }

        public Builder zoom(float zoom) {
            instance.setZoom(zoom);
            return this;
        }
    }
}
