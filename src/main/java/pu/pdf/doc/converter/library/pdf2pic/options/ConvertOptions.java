/*
 * Holds the settings for one picture conversion. These cover which pages to use, whether to save
 * or cache, whether to join pages into one long picture, and the card's words, colors, style,
 * header and footer images and QR code. Each member is a plain getter or setter. The one exception
 * is setPageIndexes, which sorts the list it receives.
 */
package pu.pdf.doc.converter.library.pdf2pic.options;

import java.util.Collections;
import java.util.List;

import pu.pdf.doc.converter.library.pdf2pic.control.PicConvertCallback;

public class ConvertOptions {
    /**
     * Defaults are: nothing saved, cache on, QR code shown, no header or footer image, both colors
     * 0, no card words, not a long picture, all pages selected and style 0.
     */
    private boolean needSave = false;
    private boolean cacheEnabled = true;
    private boolean qrCodeShown = true;
    private String headerImagePath = null;
    private String footerImagePath = null;
    private int backgroundColor = 0;
    /**
     * 是否转换为长图
     */
    private boolean longPic = false;

    private String[] cardWords = null;
    private int textColor = 0;
    private boolean selectAll = true;
    private int styleIndex = 0;
    /**
     * 转换为的图片的页码范围
     */
    private List<Integer> pageIndexes;
    private PicConvertCallback pageSelection = null;

    /** Whether the long picture's card shows the QR code. */
    public boolean isQrCodeShown() {
        return qrCodeShown;
    }

    public void setQrCodeShown(boolean shown) {
        this.qrCodeShown = shown;
    }

    public PicConvertCallback getPageSelection() {
        return pageSelection;
    }

    public String[] getCardWords() {
        return cardWords;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public boolean isLongPic() {
        return longPic;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getFooterImagePath() {
        return footerImagePath;
    }

    public String getHeaderImagePath() {
        return headerImagePath;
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

    public void setCardWords(String[] cardWords) {
        this.cardWords = cardWords;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setLongPic(boolean longPic) {
        this.longPic = longPic;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFooterImagePath(String footerImagePath) {
        this.footerImagePath = footerImagePath;
    }

    public void setHeaderImagePath(String headerImagePath) {
        this.headerImagePath = headerImagePath;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setPageIndexes(List<Integer> pageIndexes) {
        // Sorts the caller's list in place before storing it, so the caller sees the new order as
        // well. For example, [5, 2, 9] becomes [2, 5, 9] in both places. A null list throws a
        // NullPointerException, and an out-of-order list must be modifiable.
        Collections.sort(pageIndexes);
        this.pageIndexes = pageIndexes;
    }
}
