/*
 * Reader plugin that caches the current theme's window colors, picks theme-specific drawables, and
 * offers static helpers that paint colors onto views. Attaching, and each notifyThemeChanged call,
 * reloads the cache from the theme resource in the viewer settings; notifyThemeChanged then calls
 * every registered listener. Colors are read statically by styleable index through getThemeColor,
 * with Integer.MIN_VALUE meaning absent. The background mode of the host's render view selects the
 * touch and share-dialog drawables. Detaching clears listeners and cache and drops the singleton,
 * so the next getInstance builds a new one.
 */
package pu.pdf.doc.viewer.controller;

import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.base.color.Logger2;

import java.util.ArrayList;
import java.util.List;

import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public final class ReaderThemeManager extends ReaderPlugin {
    private static ReaderThemeManager instance;
    private final String TAG = ReaderThemeManager.class.getSimpleName();
    /**
     * Static, so it is shared across singleton instances until cleared; keys are
     * R.styleable.reader indices and values are colors or Integer.MIN_VALUE.
     */
    private static SparseIntArray colorCache = new SparseIntArray();
    private List<ThemeChangeListener> listeners = new ArrayList<>();

    public static void applyBackgroundColor(int color, View... viewArray) {
        for (View view : viewArray) {
            view.setBackgroundColor(color);
        }
    }

    public static void applyIconColor(int color, ImageView... viewArray) {
        for (ImageView view : viewArray) {
            ViewUtils.tintImageView(view, color);
        }
    }

    /**
     * Integer.MIN_VALUE acts as a skip value: passing it for either color leaves that part of each
     * view unchanged, matching what getThemeColor returns for a missing color.
     */
    public static void applyTextAndIconColors(int iconColor, int textColor, TextView... textViewArray) {
        for (TextView view : textViewArray) {
            if (iconColor != Integer.MIN_VALUE) {
                ViewUtils.tintCompoundDrawables(view, iconColor);
            }
            if (textColor != Integer.MIN_VALUE) {
                view.setTextColor(textColor);
            }
        }
    }

    /**
     * Tints only the compound drawables of each view and leaves the text color as it is;
     * Integer.MIN_VALUE skips every view.
     */
    public static void applyTextColor(int color, TextView... viewArray) {
        for (TextView view : viewArray) {
            if (color != Integer.MIN_VALUE) {
                ViewUtils.tintCompoundDrawables(view, color);
            }
        }
    }

    private ReaderThemeManager() {

    }

    /**
     * The cache is cleared first, so if reading the theme throws, lookups fall back to
     * Integer.MIN_VALUE; a color the theme does not define is also stored as Integer.MIN_VALUE.
     */
    private void loadThemeColors() {
        if (reader == null) {
            Logger2.error(TAG, "activity is null");
            return;
        }
        try {
            colorCache.clear();
            int themeId = ViewerStateManager.getInstance().getReaderSettings().getThemeRes();
            TypedArray rootTypedArray = reader.obtainStyledAttributes(themeId, R.styleable.reader);
            colorCache.put(R.styleable.reader_window_background_color, rootTypedArray.getColor(R.styleable.reader_window_background_color, Integer.MIN_VALUE));
            colorCache.put(R.styleable.reader_window_line_color, rootTypedArray.getColor(R.styleable.reader_window_line_color, Integer.MIN_VALUE));
            colorCache.put(R.styleable.reader_window_icon_color, rootTypedArray.getColor(R.styleable.reader_window_icon_color, Integer.MIN_VALUE));
            colorCache.put(R.styleable.reader_window_text_color, rootTypedArray.getColor(R.styleable.reader_window_text_color, Integer.MIN_VALUE));
            colorCache.put(R.styleable.reader_window_lager_line_color, rootTypedArray.getColor(R.styleable.reader_window_lager_line_color, Integer.MIN_VALUE));
            rootTypedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns Integer.MIN_VALUE for keys never loaded, for example before attach or after detach.
     */
    public static int getThemeColor(int key) {
        colorCache.size();
        return colorCache.get(key, Integer.MIN_VALUE);
    }

    public static ReaderThemeManager getInstance() {
        if (instance == null) {
            synchronized (ReaderThemeManager.class) {
                if (instance == null) {
                    instance = new ReaderThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Modes 2, 16, 8 and 4 select the gray, night, green and yellow touch drawables; any other
     * value, including the fallback 1 from currentBgMode, gets the plain rectangle.
     */
    public static int getTouchBackground() {
        int bg = currentBgMode();
        switch (bg) {
            case 2:
                return R.drawable.reader_theme_gray_touch;
            case 16:
                return R.drawable.reader_theme_night_touch;

            case 8:
                return R.drawable.reader_theme_green_touch;

            case 4:
                return R.drawable.reader_theme_yellow_touch;
            default:
                return R.drawable.touch_bg_rectangle;
        }
    }

    /**
     * Falls back to mode 1 when there is no host or render view; getHost also returns null before
     * a reader is attached, so this path is taken then too.
     */
    private static int currentBgMode() {
        if (ReaderHostManager.getInstance() == null
                || ReaderHostManager.getInstance().getHost() == null
                || ReaderHostManager.getInstance().getHost().getRenderView() == null) {
            return 1;
        }
        return ReaderHostManager.getInstance().getHost().getRenderView().getReadBGMode();
    }

    /**
     * Uses the same mode mapping as getTouchBackground, returning share dialog backgrounds
     * instead.
     */
    public static int getShareDialogBackground() {
        int bg = currentBgMode();
        switch (bg) {
            case 2:
                return R.drawable.reader_share_dialog_gray_bg;
            case 16:
                return R.drawable.reader_share_dialog_night_bg;
            case 8:
                return R.drawable.reader_share_dialog_green_bg;
            case 4:
                return R.drawable.reader_share_dialog_yellow_bg;
            default:
                return R.drawable.reader_share_dialog_default_bg;
        }
    }

    /**
     * Duplicates are ignored so each listener is called once per theme change.
     */
    public void addListener(ThemeChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onDetach() {
        Logger2.debug(TAG, "disposeInternal");
        listeners.clear();
        colorCache.clear();
        instance = null;
    }

    @Override
    public void attach(BasePDFReader reader) {
        super.attach(reader);
        loadThemeColors();
    }

    /**
     * Colors are reloaded before listeners run, so a listener reading getThemeColor sees the new
     * theme.
     */
    public void notifyThemeChanged() {
        loadThemeColors();
        for (ThemeChangeListener listener : listeners) {
            listener.onThemeChanged();
        }
    }

    public interface ThemeChangeListener {
        void onThemeChanged();
    }
}
