package pu.pdf.doc.document.item2;

import pu.pdf.doc.document.item.TypedItem;

/**
 * 简单的基类
 */
public abstract class BaseItem implements TypedItem {
}
