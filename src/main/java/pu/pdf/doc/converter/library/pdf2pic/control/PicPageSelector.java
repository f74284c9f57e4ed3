package pu.pdf.doc.converter.library.pdf2pic.control;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.pdf2pic.options.PageSelectInfo;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import app.pdf.doc.share.util.ToastUtil;

/**
 * Page select , all long pic limited.
 *
 */
public class PicPageSelector {

    private Context context = null;

    private PageSelectInfo config = null;

    /**
     * Keeps the application context rather than the caller's, then corrects the incoming
     * selection.
     */
    public PicPageSelector(Context context, PageSelectInfo selectPageIndexes) {
        this.context = context.getApplicationContext();
        this.config = selectPageIndexes;

        // ensure config is correct.
        enforceLimit();
    }

    private List<Integer> getSelectedPages() {
        return config.getSelectedPageIndexList();
    }

    private int getMaxPages() {
        return Convert2PicManager.getInstance().getTotalPageNum();
    }

    /**
     * An invalid selection is replaced by the largest allowed selection.
     */
    private void enforceLimit() {
        // in long picture mode the selection must stay within the size limit.
        if (config.isConvert2LongPicMode()) {
            if (exceedsLimit(config.getSelectedPageIndexList())) {
                selectAll(true);
            }
        } else {
            // default is all pages are selected , but the page-num of doc may be exceeded.
            if (config.getSelectedPageIndexList().size() > getMaxPages()) {
                selectAll(true);
            }
        }
    }

    /**
     * Returns true whenever the selected count reaches the total page count, in either mode. In
     * long picture mode it also sums the ratios of the list plus the page after its last element.
     * For example, with limit 10, ratio 3 per page and pages 0 to 2 selected, the sum is 9 + 3 =
     * 12 > 10, so the limit is reached.
     */
    private boolean exceedsLimit(List<Integer> indexList) {
        if (getSelectedPages().size() >= getMaxPages()) {
            return true;
        }
        // in long picture mode the summed page ratios must stay within the size limit.
        if (config.isConvert2LongPicMode()) {
            float ratio = 0f;
            final int limit = Convert2PicManager.getInstance().getCacheSizeLimit();
            int lastIndex = 0;
            for (Integer pageIndex : indexList) {
                lastIndex = pageIndex;
                ratio += Convert2PicManager.getInstance().getPageRatio(pageIndex);
            }
            // also count the page that follows the last selected one.
            if (lastIndex < getMaxPages() - 1) {
                ratio += Convert2PicManager.getInstance().getPageRatio(lastIndex + 1);
            }

            if (ratio > limit) {
                return true;
            }
        }
        return false;
    }

    public PageSelectInfo getConfig() {
        return config;
    }

    public List<Integer> getSelectedPageList() {
        return getSelectedPages();
    }

    public boolean isLimitReached() {
        return exceedsLimit(getSelectedPages());
    }

    /**
     * if success return true
     *
     */
    public boolean togglePage(Integer pageIndex) {
        // remove(Object) is used because pageIndex is an Integer, so it removes by value, not by
        // position.
        if (getSelectedPages().contains(pageIndex)) {
            getSelectedPages().remove(pageIndex);
            return true;
        } else if (isLimitReached()) {
            ToastUtil.show(context, R.string.pdf_shell_long_pic_limited);
            return false;
        } else {
            getSelectedPages().add(pageIndex);
            return true;
        }
    }

    /**
     * In long picture mode, pages are added in order while the running ratio stays below the
     * limit. For example, with limit 10 and ratio 4 per page, pages 0 and 1 are kept (8) and page
     * 2 stops it (12).
     */
    public void selectAll(boolean isSelectAll) {
        getSelectedPages().clear();
        if (!isSelectAll) {
            return;
        }
        // in long picture mode only select pages while they fit the size limit.
        if (config.isConvert2LongPicMode()) {
            float ratio = 0f;
            final int maxPageNumber = getMaxPages();
            final int limit = Convert2PicManager.getInstance().getCacheSizeLimit();
            // Add every page until exceed the limit.
            for (int pageNum = 0; pageNum < maxPageNumber; pageNum++) {
                ratio += Convert2PicManager.getInstance().getPageRatio(pageNum);
                if (ratio >= limit) {
                    return;
                }
                getSelectedPages().add(pageNum);
            }
        } else {
            final int maxPageNumber = getMaxPages();

            ArrayList<Integer> list = new ArrayList<>(maxPageNumber);
            // This replaces the list object held by config, so lists obtained earlier from
            // getSelectedPageList() no longer reflect the selection.
            config.setSelectedPageIndexList(list);
            if (isSelectAll) {
                for (int i = 0; i < maxPageNumber; i++) {
                    getSelectedPages().add(i);
                }
            }
        }
    }
}
