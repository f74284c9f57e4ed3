/*
 * Request carrying a rotation and an optional zoom with offsets; only its Builder can create one,
 * since the constructor is private.
 */
package pu.pdf.doc.viewer.reader.request;

public class ZoomRequest extends PageRequest {
    /**
     * Defaults: rotation 1, and zoom 1.0 with zero offsets until a transform is set.
     */
    private int rotation = 1;
    private boolean hasTransform;
    private float zoom = 1.0f;
    private float offsetX, offsetY;

    public static Builder obtain() {
        return new Builder();
    }

    private ZoomRequest() {
    }

    public int getRotation() {
        return rotation;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Zoom and both offsets are only ever set together, and hasTransform records that a transform
     * was given.
     */
    public void setTransform(float zoom, float offsetX, float offsetY) {
        this.hasTransform = true;
        this.zoom = zoom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public static class Builder extends PageRequest.Builder<ZoomRequest> {
        @Override
        protected ZoomRequest create() {
            return new ZoomRequest();
        }

        public Builder rotation(int rotation) {
            instance.setRotation(rotation);
            return this;
        }

        public Builder transform(float zoom, float offsetX, float offsetY) {
            instance.setTransform(zoom, offsetX, offsetY);
            return this;
        }
    }
}
