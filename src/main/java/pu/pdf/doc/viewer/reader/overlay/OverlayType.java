package pu.pdf.doc.viewer.reader.overlay;

/**
 * Only SELECTION, SEARCH and BATTERYANDTIMETIPS are built by OverlayFactory itself; every other
 * type goes to the fallback provider.
 */
public enum OverlayType {
    SEARCH,
    SELECTION,
    BATTERYANDTIMETIPS, // 电池跟系统时间提醒
    ANNOTATIONFRAME,
    SIGNATURE_CONTROL, // 签名控件
    ANNOTATIONSHAPE_CONTROL,
    PICTURE, // 图片
    PICTURE_EDITOR, // 图片编辑
    TEXT_EDITOR, // 文本编辑
    FILL_EDITOR // 填充编辑
}
