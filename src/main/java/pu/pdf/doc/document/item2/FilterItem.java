/*
 * A mutable filter-list item with type code 3. The Context constructor sets enabled to true and
 * loads the clear-all label; the no-argument one leaves enabled false and clearAllLabel null.
 */
package pu.pdf.doc.document.item2;

import android.content.Context;

import pu.pdf.doc.document.R;

// 在filter里的显示信息
public final class FilterItem extends BaseItem {

    @Override
    public int type() {
        return 3;
    }

    public boolean checked;
    public int position = Integer.MIN_VALUE;
    public String path;
    public String name;
    public boolean visible = false;
    public boolean enabled;

    public String clearAllLabel;
    /**
     * These fields are static, so counter and defaultLevel are shared by every FilterItem.
     */
    public static int counter;
    public static int defaultLevel = 1;

    public FilterItem(Context context) {
        checked = false;
        enabled = true;
        clearAllLabel = context.getResources().getString(R.string.home_pdf_label_filter_clear_all);
    }

    public FilterItem() {
    }
}
