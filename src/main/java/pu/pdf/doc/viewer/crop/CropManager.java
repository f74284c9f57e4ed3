/*
 * Keeps one lazily created plugin that holds two crop settings: one for even page numbers and one
 * for odd. Detaching clears both settings and the shared instance, so the next getInstance call
 * builds a fresh manager with default crops.
 */
package pu.pdf.doc.viewer.crop;

import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

public class CropManager
extends ReaderPlugin {
    private static CropManager instance = null;
    private CropRatio evenPageCrop = new CropRatio();
    private CropRatio oddPageCrop = new CropRatio();

    private CropManager() {
    }

    public static synchronized CropManager getInstance() {
        if (instance == null) {
            instance = new CropManager();
        }
        return instance;
    }

    @Override
    protected void onDetach() {
        // A reference kept from before detach will return null from getCropForPage after this.
        this.oddPageCrop = null;
        this.evenPageCrop = null;
        instance = null;
    }

    /**
     * Page 4 gets the even crop and page 3 the odd one. A negative odd page such as -3 has
     * remainder -1, not 0, so it also gets the odd crop.
     */
    public CropRatio getCropForPage(int page) {
        if (page % 2 == 0) {
            return this.evenPageCrop;
        }
        return this.oddPageCrop;
    }
}
