/*
 * Carries one page selection as a Serializable value: the chosen page indexes and whether they are
 * joined into one long picture.
 */
package pu.pdf.doc.converter.library.pdf2pic.options;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页码选择结果：选中的页码列表及是否转换为长图
 */
public class PageSelectInfo implements Serializable {
    private static final long serialVersionUID = 1000L;

    /**
     * Kept exactly as passed in, neither copied nor sorted, unlike ConvertOptions.setPageIndexes.
     */
    private List<Integer> mSelectedPageIndexList = null;

    private boolean mIsConvert2LongPicMode = false;

    public PageSelectInfo(List<Integer> pageIndexList, boolean isConvert2LongPicMode) {
        mSelectedPageIndexList = pageIndexList;
        mIsConvert2LongPicMode = isConvert2LongPicMode;
    }

    public List<Integer> getSelectedPageIndexList() {
        return mSelectedPageIndexList;
    }

    public boolean isConvert2LongPicMode() {
        return mIsConvert2LongPicMode;
    }

    public void setIsConvertMode(boolean isConvertMode) {
        mIsConvert2LongPicMode = isConvertMode;
    }

    /**
     * Takes an ArrayList, while the constructor accepts any List.
     */
    public void setSelectedPageIndexList(ArrayList<Integer> pageIndexList) {
        mSelectedPageIndexList = pageIndexList;
    }

}
