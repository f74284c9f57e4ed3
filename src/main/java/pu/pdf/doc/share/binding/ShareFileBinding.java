/*
 * Abstract binding for a share-file layout that shows file name and size above five share rows;
 * each row k from 0 to 4 has a LinearLayout layoutk, an ImageView iconk and a TextView sharek. The
 * protected constructor takes the root layout first and then the views grouped by kind, and only
 * assigns them to public final fields. ShareFileBindingImpl supplies every view from its mapped
 * slot array.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ShareFileBinding extends ViewDataBinding {

    public final android.widget.LinearLayout fileInfoLayout;
    public final android.widget.TextView fileNameView;
    public final android.widget.TextView fileSizeView;
    /**
     * Fields with the same digit come from consecutive slots in ShareFileBindingImpl; for example,
     * layout1, icon1 and share1 come from slots 7, 8 and 9.
     */
    public final android.widget.ImageView icon0;
    public final android.widget.ImageView icon1;
    public final android.widget.ImageView icon2;
    public final android.widget.ImageView icon3;
    public final android.widget.ImageView icon4;
    public final android.widget.LinearLayout layout0;
    public final android.widget.LinearLayout layout1;
    public final android.widget.LinearLayout layout2;
    public final android.widget.LinearLayout layout3;
    public final android.widget.LinearLayout layout4;
    public final android.widget.TextView share0;
    public final android.widget.TextView share1;
    public final android.widget.TextView share2;
    public final android.widget.TextView share3;
    public final android.widget.TextView share4;
    /**
     * shareListLayout and shareMidLine are the last two mapped ids, in slots 20 and 19.
     */
    public final android.widget.LinearLayout shareListLayout;
    public final android.view.View shareMidLine;
    /**
     * Declared last, but rootLayout is the first view parameter of the constructor, and
     * ShareFileBindingImpl casts it from slot 0.
     */
    public final android.widget.LinearLayout rootLayout;

    /**
     * Every view is assigned by position, so a caller that swaps two arguments of the same type,
     * such as icon0 and icon1, still compiles but binds the wrong views.
     */
    protected ShareFileBinding(Object _bindingComponent, View _root, int localFieldCount, android.widget.LinearLayout rootLayout,
            android.widget.LinearLayout fileInfoLayout, android.widget.TextView fileNameView, android.widget.TextView fileSizeView,
            android.widget.ImageView icon0, android.widget.ImageView icon1, android.widget.ImageView icon2, android.widget.ImageView icon3,
            android.widget.ImageView icon4, android.widget.LinearLayout layout0, android.widget.LinearLayout layout1,
            android.widget.LinearLayout layout2, android.widget.LinearLayout layout3, android.widget.LinearLayout layout4,
            android.widget.TextView share0, android.widget.TextView share1, android.widget.TextView share2, android.widget.TextView share3,
            android.widget.TextView share4, android.widget.LinearLayout shareListLayout, android.view.View shareMidLine) {
        super(_bindingComponent, _root, localFieldCount);
        this.rootLayout = rootLayout;
        this.fileInfoLayout = fileInfoLayout;
        this.fileNameView = fileNameView;
        this.fileSizeView = fileSizeView;
        this.icon0 = icon0;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.layout0 = layout0;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.share0 = share0;
        this.share1 = share1;
        this.share2 = share2;
        this.share3 = share3;
        this.share4 = share4;
        this.shareListLayout = shareListLayout;
        this.shareMidLine = shareMidLine;
    }




}
