/*
 * Tracks an image's original path and rotation plus an optional edited path and extra rotation,
 * set through chained setters that return this. getDisplayPath picks the edited file when it is
 * valid, otherwise the original. Equality uses that display path together with the combined
 * rotation.
 */
package pu.pdf.doc.picture.data;

import android.text.TextUtils;

import cn.norvavio.base.color.FileStore;

/**
 * 原图/编辑图路径及旋转角度
 */
public class RotationState {
    private String  originalPath;
    private String  editPath;
    private Integer editRotation;
    private Integer originalRotation;
    /**
     * 0 means the hash has not been computed yet.
     */
    private int     hashCache = 0;

    public RotationState() {
        originalRotation = editRotation = 0;
        originalPath = editPath = null;
    }

    public RotationState addRotation(int rotateCW) {
        // Accumulates without normalising; getTotalRotation wraps the sum.
        editRotation += rotateCW;
        return this;
    }

    public RotationState copy() {
        RotationState r = new RotationState();
        // The copy starts with an empty hash cache.
        r.setOriginalPath(originalPath)
            .setEditPath(editPath)
            .setEditRotation(editRotation)
            .setOriginalRotation(originalRotation);
        return r;
    }

    public String getEditPath() {
        return editPath;
    }

    public int getEditRotation() {
        return editRotation;
    }

    /**优先取编辑图,否则取原图*/
    public String getDisplayPath() {
        // editPath wins only when it is non-empty and FileStore.isValidFile accepts it. Otherwise
        // originalPath is tried under the same test, and otherwise an empty string is returned.
        if (!TextUtils.isEmpty(editPath) && FileStore.isValidFile(editPath)) {
            return editPath;
        } else if (!TextUtils.isEmpty(originalPath) && FileStore.isValidFile(originalPath)) {
            return originalPath;
        } else {
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RotationState) {
            RotationState r = (RotationState) o;
            return r.getTotalRotation() == getTotalRotation() && r.getDisplayPath().equals(getDisplayPath());
        }

        return false;
    }

    public int getTotalRotation() {
        // 90 + 300 gives 30. Java's remainder keeps the sign, so a negative sum such as -90 stays
        // -90.
        return (originalRotation + editRotation) % 360;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public RotationState setEditPath(String editPath) {
        this.editPath = editPath;
        return this;
    }

    public int hashCode() {
        // Computed once from originalPath and editRotation and then reused, so later setter calls
        // do not change it. originalPath must be non-null at the first call.
        if (hashCache == 0) {
            hashCache = originalPath.hashCode();
            hashCache = 31 * hashCache + editRotation.hashCode();
        }
        return hashCache;
    }

    public RotationState setEditRotation(int editRotation) {
        this.editRotation = editRotation;
        return this;
    }

    public RotationState setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
        return this;
    }

    public RotationState setOriginalRotation(Integer originalRotation) {
        this.originalRotation = originalRotation;
        return this;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("oringalPath = ").append(originalPath).append(";   ");
        buffer.append("editPath = ").append(editPath).append(";   ");
        buffer.append("editRotation = ").append(editRotation);
        return buffer.toString();
    }

}
