/*
 * Builds and caches the option lists shown for each annotation type (1 to 5), and stores the
 * chosen colour, stroke weight and width per type as JSON preferences. getItems fills a list once
 * from a colour resource array. It adds stroke widths for type 1, and a divider and two font
 * entries for type 5. On every call it then recomputes each item's width from the screen width and
 * re-marks the selected items from the saved parameter. getParam and updateParam read and write
 * the same preference keys that the list builders load, and each per-type default is written back
 * as soon as it is made. availableWidth and lastOrientation are shared by all lists and are
 * measured again only when the orientation changes.
 */
package pu.pdf.doc.viewer.shell.annotation.widget.property;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.StringUtils;

import java.util.LinkedList;
import java.util.List;

import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.annotation.cache.PageOptions;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;

/**
 * @功能描述 ： 批注图形配置
 *
 * Annotation types: 1 draw, 2 highlight, 3 underline, 4 delete, 5 typewriter.
 */
public class AnnotationSettings {

    /**
     * Single instance created eagerly; its cached lists and width state are shared by every caller
     * of getInstance.
     */
    private static AnnotationSettings instance = new AnnotationSettings();

    /**
     * Cached option lists, one per annotation type, built on first request and reused afterwards;
     * later calls change only their widths and selection flags.
     */
    private List<PageOptions> drawItems;
    private List<PageOptions> lightItems;
    private List<PageOptions> underItems;
    private List<PageOptions> deleteItems;
    private List<PageOptions> typeItems;

    /**
     * -1 never equals a real orientation, so the first width computation always measures the
     * screen.
     */
    private int lastOrientation = -1;
    private int availableWidth;


    public static AnnotationSettings getInstance() {
        return instance;
    }

    /**
     * Adds one kind-4 (colour) entry per colour, in array order, and preselects the first; the
     * array must not be empty, since get(0) throws otherwise.
     */
    private void fillFromColors(int colorArrayRes, List<PageOptions> pageOptionsList) {
        int[] colors = AppContext.getContext().getResources().getIntArray(colorArrayRes);
        for (int color : colors) {
            pageOptionsList.add(new PageOptions(4, color));
        }
        pageOptionsList.get(0).isBold = true;
    }

    /**
     * Adds one kind-5 (stroke width) entry per constant width, selecting only entries equal to the
     * first width.
     */
    private void fillDrawWidths(List<PageOptions> pageOptionsList) {
        for (float width : AnnotationConstants.strokeWidths) {
            pageOptionsList.add(new PageOptions(5, width, width == AnnotationConstants.strokeWidths[0]));
        }
    }

    /**
     * Types 2, 3 and 4 share one colour array; any other type yields 0, which is not a valid
     * resource id.
     */
    private int getColorArrayRes(int annotationType) {
        switch (annotationType) {
            case 5:
                return R.array.pdf_annotation_type_writer_color_array;


            case 2:
            case 3:
            case 4:
                return R.array.pdf_annotation_text_markup_color_array;

            case 1:
                return R.array.pdf_annotation_ink_color_array;

            default:
                return 0;
        }
    }

    private List<PageOptions> getDrawItems() {
        if (drawItems == null) {
            drawItems = new LinkedList<>();
            fillFromColors(getColorArrayRes(1), drawItems);
            fillDrawWidths(drawItems);
        }
        // Width divisor is 6.65 slots when isTablet() is true, otherwise one slot more than the
        // item count, e.g. 1032 px over 9 items plus one gives about 103 px each.
        float width = computeItemWidth(isTablet() ? 6.65f : drawItems.size() + 1);

        // Key must match keyForType(1) exactly, including the trailing space, so values saved by
        // updateParam are found here.
        SlideParam param = loadParam("draw_param ");
        if (param == null) {
            param = defaultDrawParam(getColorArrayRes(1));
        }
        applyParams(drawItems, width, param);
        return drawItems;
    }


    private List<PageOptions> getTypeItems() {
        if (typeItems == null) {
            typeItems = new LinkedList<>();
            fillFromColors(getColorArrayRes(5), typeItems);
            // The colours are followed by a divider (kind 7) and two font-size entries (kind 6)
            // that differ only in their flag.
            typeItems.add(new PageOptions(7, false));
            typeItems.add(new PageOptions(6, false));
            typeItems.add(new PageOptions(6, true));
        }
        final SlideParam param = loadParam("type_param ");
        SlideParam useParam;
        if (param == null) {
            useParam = defaultTypeParam(getColorArrayRes(5));
        } else {
            useParam = param;
        }
        // Spreads the width over one slot fewer than the items and subtracts the divider padding
        // shared over the same slots, e.g. 1032 px, 10 items and 18 px padding give 1032/9 - 36/9,
        // about 110.7 px.
        float slideWidth = typeItems.size() - 1;
        float width = computeItemWidth(slideWidth) - AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.pdf_annotation_divide_padding) * 2 / slideWidth;
        applyParams(typeItems, width, useParam);
        return typeItems;
    }

    private List<PageOptions> getLightItems() {
        if (lightItems == null) {
            lightItems = new LinkedList<>();
            fillFromColors(getColorArrayRes(2), lightItems);
        }
        float width = computeItemWidth(lightItems.size());

        SlideParam param = loadParam("light_param");

        if (param == null) {
            param = defaultLightParam(getColorArrayRes(2));
        }
        applyParams(lightItems, width, param);
        return lightItems;
    }

    private List<PageOptions> getUnderItems() {
        if (underItems == null) {
            underItems = new LinkedList<>();
            fillFromColors(getColorArrayRes(3), underItems);
            // Index 3 is preselected as well as index 0, and the colour array needs at least four
            // entries; applyParams then overrides both flags with the saved colour.
            underItems.get(3).isBold = true;
        }
        float width = computeItemWidth(underItems.size());

        SlideParam param = loadParam("under_param");
        if (param == null) {
            param = defaultUnderParam(getColorArrayRes(3));
        }
        applyParams(underItems, width, param);
        return underItems;
    }

    private List<PageOptions> getDeleteItems() {
        if (deleteItems == null) {
            deleteItems = new LinkedList<>();
            fillFromColors(getColorArrayRes(4), deleteItems);
            // Index 2 matches the colour used by defaultDeleteParam; applyParams overrides it with
            // the saved colour.
            deleteItems.get(2).isBold = true;
        }
        float width = computeItemWidth(deleteItems.size());

        SlideParam param = loadParam("delete_param");
        if (param == null) {
            param = defaultDeleteParam(getColorArrayRes(4));
        }
        applyParams(deleteItems, width, param);
        return deleteItems;
    }

    /**
     * Float division, so a fractional slot count such as 6.65 is allowed.
     */
    private float computeItemWidth(float slideAmount) {
        updateAvailableWidth();
        return (float) availableWidth / slideAmount;
    }

    /**
     * Returns whether the orientation differs from the last call and records the current one, so a
     * second call in a row returns false.
     */
    private boolean hasOrientationChanged() {
        int mCurrentOrientation = AppContext.getContext().getResources().getConfiguration().orientation;
        boolean changed = !(mCurrentOrientation == lastOrientation);
        lastOrientation = mCurrentOrientation;
        return changed;
    }

    private SlideParam defaultDrawParam(int arrayRes) {
        SlideParam param = new SlideParam();

        int[] colors = AppContext.getContext().getResources().getIntArray(arrayRes);
        param.color = colors[0];
        param.weight = AnnotationConstants.strokeWidths[0];
        // Only the draw default sets weight and width; the other defaults set just the colour.
        param.width = 30;
        // Persisting the default means later loads find a stored value instead of rebuilding it.
        saveParam("draw_param ", param);
        return param;
    }
    private SlideParam defaultTypeParam(int arrayRes) {
        SlideParam param = new SlideParam();

        int[] colors = AppContext.getContext().getResources().getIntArray(arrayRes);
        param.color = colors[0];
        saveParam("type_param ", param);
        return param;
    }

    private SlideParam defaultLightParam(int arrayRes) {
        SlideParam param = new SlideParam();

        int[] colors = AppContext.getContext().getResources().getIntArray(arrayRes);
        param.color = colors[0];
        saveParam("light_param", param);
        return param;
    }

    private SlideParam defaultUnderParam(int arrayRes) {
        SlideParam param = new SlideParam();

        int[] colors = AppContext.getContext().getResources().getIntArray(arrayRes);
        // Index 3 matches the entry preselected in getUnderItems.
        param.color = colors[3];
        saveParam("under_param", param);
        return param;
    }

    private SlideParam defaultDeleteParam(int arrayRes) {
        SlideParam param = new SlideParam();
        int[] colors = AppContext.getContext().getResources().getIntArray(arrayRes);
        param.color = colors[2];
        saveParam("delete_param", param);
        return param;
    }

    /**
     * Dispatches to the per-type default builder, each of which also saves its result; any other
     * type, including 0, returns null.
     */
    private SlideParam defaultParamForType(int type) {
        SlideParam slideParam = null;
        switch (type) {
            case 1:
                slideParam = defaultDrawParam(getColorArrayRes(type));
                break;

            case 2:
                slideParam = defaultLightParam(getColorArrayRes(type));
                break;

            case 3:
                slideParam = defaultUnderParam(getColorArrayRes(type));
                break;

            case 4:
                slideParam = defaultDeleteParam(getColorArrayRes(type));
                break;

            case 5:
                slideParam = defaultTypeParam(getColorArrayRes(type));
                break;

        }
        return slideParam;
    }

    private void updateAvailableWidth() {
        if (hasOrientationChanged()) {
            int widthPadding = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.pdf_annotation_edit_padding);
            // Screen width minus the edit padding on both sides, e.g. 1080 - 2*24 = 1032 px; the
            // value is kept unchanged while the orientation stays the same.
            availableWidth = ViewUtils.getDisplayWidth(AppContext.getContext()) - widthPadding * 2;
        }
    }

    private boolean isTablet() {
        return ViewUtils.isPortrait(AppContext.getContext());
    }

    /**
     * Maps a type to the same key strings the list builders load; type 0 maps to an empty key and
     * any other unknown type throws IllegalArgumentException.
     */
    private String keyForType(int type) {
        String key;
        switch (type) {
            case 0:
                key = "";
                break;

            case 5:
                key = "type_param ";
                break;

            case 2:
                key = "light_param";
                break;

            case 3:
                key = "under_param";
                break;

            case 1:
                key = "draw_param ";
                break;

            case 4:
                key = "delete_param";
                break;

            default:
                throw new IllegalArgumentException("error type : " + type);
        }
        return key;
    }

    private synchronized void saveParam(String key, SlideParam param) {
        DefaultPrefs.putPref(key, JsonUtils.toJson(param));
    }

    /**
     * Writes the cell width into each item's color field, which the adapter uses as layout width.
     * It then re-marks selection: colour entries whose offset equals the saved colour, and width
     * entries whose weight equals the saved weight. Other kinds keep their flag.
     */
    private void applyParams(List<PageOptions> pageOptionsList, float width, SlideParam slideParam) {
        for (PageOptions item : pageOptionsList) {
            item.color = (int) width;
            if (4 == item.pageNumber) {
                item.isBold = slideParam.color == item.offset;
            } else if (5 == item.pageNumber) {
                item.isBold = slideParam.weight == item.weight;
            }
        }
    }

    /**
     * Parse exceptions are swallowed and leave null, so each list builder falls back to its
     * default and saves it.
     */
    private synchronized SlideParam loadParam(String key) {
        SlideParam param = null;
        String value = DefaultPrefs.getPref(key, "");
        try {
            param = JsonUtils.fromJson(value, SlideParam.class);
        } catch (Exception ignored) {
        }
        return param;
    }
    /**
     * Falls back to a freshly saved default when nothing is stored, when the stored colour is -1,
     * or when parsing throws; for type 0 that fallback is null.
     */
    public synchronized SlideParam getParam(int annotationType) {
        String key = keyForType(annotationType);
        String value = DefaultPrefs.getPref(key, "");
        if (StringUtils.isEmpty(value)) {
            return defaultParamForType(annotationType);
        }
        try {
            SlideParam param = JsonUtils.fromJson(value, SlideParam.class);
            if (param.color == -1) {
                return defaultParamForType(annotationType);
            }
            return param;
        } catch (Exception e) {
            return defaultParamForType(annotationType);
        }
    }

    /**
     * Reads the current value first so only the field matching the item kind changes: kind 4 sets
     * the colour from offset, 5 sets the weight, 3 sets the width; other kinds store the value
     * unchanged.
     */
    public synchronized void updateParam(int annotationType, PageOptions pageOptions) {
        String key = keyForType(annotationType);
        SlideParam param = getParam(annotationType);
        int number = pageOptions.pageNumber;
        if (4 == number) {
            param.color = pageOptions.offset;
        } else if (5 == number) {
            param.weight = pageOptions.weight;
        } else if (3 == number) {
            param.width = pageOptions.width;
        }
        DefaultPrefs.putPref(key, JsonUtils.toJson(param));
    }


    /**
     * Each call recomputes widths and selection on the cached list and returns that same list
     * object; unknown types return null.
     */
    public List<PageOptions> getItems(int annotationType) {
        switch (annotationType) {
            case 1:
                return getDrawItems();

            case 4:
                return getDeleteItems();

            case 2:
                return getLightItems();

            case 3:
                return getUnderItems();

            case 5:
                return getTypeItems();
            default:
                return null;
        }
    }
}
