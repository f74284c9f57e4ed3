/*
 * Abstract binding for an editor screen layout that keeps final references to header and footer
 * LinearLayouts, seven RelativeLayouts and a close image, all passed in by a subclass constructor.
 * It also declares setViewModel for a FillSignViewModel. This class only stores what it is given,
 * so any binding logic lives in the subclass.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.fillsign.FillSignViewModel;

public abstract class PdfEditorBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final RelativeLayout pageLayout;
    public final RelativeLayout zoomLayout;
    public final RelativeLayout shareLayout;
    public final RelativeLayout editLayout;
    public final RelativeLayout deleteLayout;
    public final AppCompatImageView closeImage;
    public final RelativeLayout saveLayout;
    public final RelativeLayout undoLayout;
    /**
     * Nothing here assigns this field, so only subclass code, such as its setViewModel, can set
     * it.
     */
    protected FillSignViewModel viewModel;

    /**
     * The views are stored in the order given, with no null checks, and _localFieldCount goes
     * unchanged to ViewDataBinding as the number of observable fields the subclass registers.
     */
    protected PdfEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout headerLayout
            , LinearLayout footerLayout
            , RelativeLayout pageLayout
            , RelativeLayout zoomLayout
            , RelativeLayout shareLayout
            , RelativeLayout editLayout
            , RelativeLayout deleteLayout
            , AppCompatImageView closeImage
            , RelativeLayout saveLayout
            , RelativeLayout undoLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.pageLayout = pageLayout;
        this.zoomLayout = zoomLayout;
        this.shareLayout = shareLayout;
        this.editLayout = editLayout;
        this.deleteLayout = deleteLayout;
        this.closeImage = closeImage;
        this.saveLayout = saveLayout;
        this.undoLayout = undoLayout;
    }

    public abstract void setViewModel(FillSignViewModel viewModel);
}
