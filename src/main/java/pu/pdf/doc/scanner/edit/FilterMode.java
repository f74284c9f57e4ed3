/*
 * Lists the image filters a scanned page can use, each tying a label string, a numeric mode and an
 * ImageEnhancer filter type. process applies the filter to a bitmap. Each constant is a single
 * shared instance, so values set through setSelected and setMode are seen by every user of the
 * enum.
 */
package pu.pdf.doc.scanner.edit;

import android.graphics.Bitmap;

import cn.norvavio.base.AppContext;
import com.norvavio.opencvenhance.ImageEnhancer;
import com.norvavio.opencvenhance.d.FilterType;
import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.util.FeatureFlags;

public enum FilterMode {
    ORIGIN(R.string.public_scanner_original, false,
            0, FilterType.ORIGINAL),

    GRAY_SCALE(R.string.public_scanner_grayscale, false,
            1, FilterType.GRAYSCALE),

    ENHANCE(R.string.public_scanner_enhance, false,
            2, FilterType.ENHANCE),

    //VIP
    SHAPNESS(R.string.public_scanner_enhance_shapness, FeatureFlags.isFeatureEnabled("payment_state_scan_es"),
            3, FilterType.ENHANCESHAPNESS),

    /**
     * The feature flags here are read once, when the enum class is first initialized.
     */
    BLACK_WHITE(R.string.public_scanner_black_white, FeatureFlags.isFeatureEnabled("payment_state_scan_black"),
            4, FilterType.BLACKWHITE);

    private final FilterType mFilterType;
    private final int name;

    private final boolean isOnlyForVIP;
    private boolean selected;         //this item has been selected
    private int mCurrentMode;

    FilterMode(int name, boolean isVIP,
               int currentMode, FilterType filterType) {
        this.name = name;
        this.isOnlyForVIP = isVIP;
        this.mCurrentMode = currentMode;
        this.mFilterType = filterType;
    }

    public int getMode() {
        return mCurrentMode;
    }

    public int getName() {
        return name;
    }

    public boolean isOnlyForVIP() {
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Null input gives null, and ORIGINAL returns the same bitmap object without processing. Any
     * other type builds a new ImageEnhancer with the application context on each call.
     */
    public Bitmap process(Bitmap src) {
        if (src == null) {
            return null;
        }
        if (mFilterType == FilterType.ORIGINAL) {
            return src;
        }

        ImageEnhancer enhancer = new ImageEnhancer(AppContext.getContext());
        enhancer.setSourceBitmap(src);
        enhancer.setFilterType(mFilterType);
        return enhancer.process();
    }

    public void setMode(int CurrentMode) {
        this.mCurrentMode = CurrentMode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
