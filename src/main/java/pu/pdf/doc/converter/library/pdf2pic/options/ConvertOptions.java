package pu.pdf.doc.converter.library.pdf2pic.options;

import java.util.Collections;
import java.util.List;

import pu.pdf.doc.converter.library.pdf2pic.control.PicConvertCallback;

/**
 * Settings for one picture conversion. Numeric fields default to 0 and pageIndexes to null until
 * set.
 */
public class ConvertOptions {
    private boolean needSave = false;
    /**
     * Defaults to true here, but ActConvert2Pic sets it to false on start.
     */
    private boolean cacheEnabled = true;
    private boolean showPreview = true;
    private String outputPath = null;
    private String fileName = null;
    private int pageCount = 0;
    /**
     * 是否转换为长图
     */
    private boolean longPic = false;

    private String[] imagePaths = null;
    private int quality = 0;
    private boolean selectAll = true;
    private int dpi = 0;
    /**
     * 转换为的图片的页码范围
     */
    private List<Integer> pageIndexes;
    private PicConvertCallback pageSelection = null;

    /** Whether the long picture's card shows the QR code. */
    public boolean isQrCodeShown() {
        return showPreview;
    }

    public void setQrCodeShown(boolean shown) {
        this.showPreview = shown;
    }

    public PicConvertCallback getPageSelection() {
        return pageSelection;
    }

    public String[] getImagePaths() {
        return imagePaths;
    }

    public int getQuality() {
        return quality;
    }

    public int getDpi() {
        return dpi;
    }

    public boolean isLongPic() {
        return longPic;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public List<Integer> getPageIndexes() {
        return pageIndexes;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public boolean isNeedSave() {
        return needSave;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setPageSelection(PicConvertCallback pageSelection) {
        this.pageSelection = pageSelection;
    }

    public void setImagePaths(String[] imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setLongPic(boolean longPic) {
        this.longPic = longPic;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setPageIndexes(List<Integer> pageIndexes) {
        // Sorts the caller's list in place and keeps that same list, so the caller sees the new
        // order. Example: [3, 0, 2] becomes [0, 2, 3]. A null list throws NullPointerException.
        Collections.sort(pageIndexes);
        this.pageIndexes = pageIndexes;
    }
}
