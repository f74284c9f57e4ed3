package pu.pdf.doc.picture.config;

import com.google.gson.Gson;

import pu.pdf.doc.picture.data.CropShape;

/**
 * Deep copy of a crop shape through its JSON form (the form ScanBean stores it in), so the copy
 * shares no points with the original. The transient preview bitmap is not copied.
 */
public class ShapeCopier {
    private static final Gson GSON = new Gson();

    public static CropShape copy(CropShape shape) {
        return shape == null ? null : GSON.fromJson(GSON.toJson(shape), CropShape.class);
    }
}
