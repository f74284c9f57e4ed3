/*
 * Abstract data-binding base for the picture conversion preview screen. It keeps public final
 * references to sixteen views and a bindable Convert2PicPreviewViewModel in presenter. A subclass
 * maps the views from its layout, passes them to the constructor in the declared order and
 * implements setPresenter. Other code reads the presenter through getPresenter.
 */
package pu.pdf.doc.converter.library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.converter.library.pdf2pic.viewmodel.Convert2PicPreviewViewModel;
import pu.pdf.doc.share.ui.widgets.recycler.KRecyclerView;
import pu.pdf.doc.share.ui.widgets.view.AutoAdjustTextView;

public abstract class PicConvertBaseBinding extends ViewDataBinding {
    /**
     * The field is protected so the subclass's setPresenter can assign it and its binding pass can
     * read it. It stays null until it is assigned.
     */
    @Bindable
    protected Convert2PicPreviewViewModel presenter;
    @NonNull
    public final AutoAdjustTextView titleText;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final AutoAdjustTextView qrCodeText;
    @NonNull
    public final LinearLayout bottomCardLayout;
    @NonNull
    public final LinearLayout modelLayout;
    @NonNull
    public final LinearLayout bottomBarLayout;
    @NonNull
    public final LinearLayout titleBarLayout;
    @NonNull
    public final KRecyclerView cardRecycler;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView modelList;
    @NonNull
    public final Switch cardWordSwitch;
    @NonNull
    public final Switch qrCodeSwitch;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final AutoAdjustTextView descriptionText;

    /**
     * localFieldCount is passed to ViewDataBinding to size its table of observable registrations.
     * Each view argument is stored unchanged in the field of the same name, and because the fields
     * are final a view cannot be replaced after construction.
     */
    protected PicConvertBaseBinding(Object bindingComponent, View root, int localFieldCount
            , AutoAdjustTextView titleText
            , ImageView backIcon
            , ImageView moreIcon
            , AutoAdjustTextView qrCodeText
            , LinearLayout bottomCardLayout
            , LinearLayout modelLayout
            , LinearLayout bottomBarLayout
            , LinearLayout titleBarLayout
            , KRecyclerView cardRecycler
            , RelativeLayout rootLayout
            , RecyclerView modelList
            , Switch cardWordSwitch
            , Switch qrCodeSwitch
            , TextView confirmText
            , TextView hintText
            , AutoAdjustTextView descriptionText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.qrCodeText = qrCodeText;
        this.bottomCardLayout = bottomCardLayout;
        this.modelLayout = modelLayout;
        this.bottomBarLayout = bottomBarLayout;
        this.titleBarLayout = titleBarLayout;
        this.cardRecycler = cardRecycler;
        this.rootLayout = rootLayout;
        this.modelList = modelList;
        this.cardWordSwitch = cardWordSwitch;
        this.qrCodeSwitch = qrCodeSwitch;
        this.confirmText = confirmText;
        this.hintText = hintText;
        this.descriptionText = descriptionText;
    }

    /**
     * The implementation decides how a new presenter is stored and how the views are refreshed
     * after it.
     */
    public abstract void setPresenter(@Nullable Convert2PicPreviewViewModel Presenter);

    @Nullable
    public Convert2PicPreviewViewModel getPresenter() {
        // This returns the field directly, so it is null before any presenter has been set.
        return presenter;
    }

}
