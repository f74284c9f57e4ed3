/*
 * Base class for the document tab fragments. Subclasses give a tab type and a title resource, and
 * may override onListLoaded to see each list as it arrives. The fragment owns one
 * HomeFlowAdConfig, used both as a NativeManager and as an AdScene; bindNativeAd uses it to fill
 * ad rows and onDestroy releases it. bindNativeAd loads an ad only once per ListItem and stores
 * the value loadAd returns as the item's label. Later binds of the same item only set a fresh
 * listener.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs;

import android.app.Activity;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ads.HomeFlowAdConfig;
import com.privivia.baseba.manager.AdScene;
import com.privivia.baseba.manager.NativeManager;
import pu.pdf.doc.document.binding.FrameBinding;
import pu.pdf.doc.document.entites.ListItem;
import pu.pdf.doc.document.entites.LocalFileNode;
import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.share.base.fragment.BindingFragment;

public abstract class AbstractDocFragment<T extends ViewDataBinding> extends BindingFragment<T> {
    private HomeFlowAdConfig homeFlowAd = new HomeFlowAdConfig();

    private void addPlaceholder(List<TypedItem> list) {
        if (list != null && !list.isEmpty()) {
            // A non-empty list gets one trailing LocalFileNode with an empty path, while a null or
            // empty list is left unchanged.
            list.add(new LocalFileNode(""));
        }
    }

    public abstract int getTabType();

    public abstract int getTitleRes();

    @Override
    public void onDestroy() {
        super.onDestroy();
        NativeManager nativeManager = this.homeFlowAd;
        if (nativeManager != null) {
            nativeManager.release();
        }
    }

    protected void onListLoaded(List<TypedItem> list, int type) {
    }

    protected void bindNativeAd(final FrameBinding frameBinding, TypedItem typedItem, int position) {
        Activity activity = getActivity();
        // Nothing is bound when the activity is absent or finishing, when the binding is missing,
        // or when the item is not a ListItem.
        if (activity != null && !activity.isFinishing() && frameBinding != null && (typedItem instanceof ListItem)) {
            AdScene adScene = this.homeFlowAd;
            if (adScene != null && adScene.canShow()) {
                AdScene.Listener listener = new AdScene.Listener() {
                    @Override
                    public void onShow(String info) {
                    }

                    @Override
                    public void onClick(String info) {
                        // homeFlowAd is read again when the callback fires, and the ad goes into
                        // this item's container.
                        if (AbstractDocFragment.this.homeFlowAd != null) {
                            AbstractDocFragment.this.homeFlowAd.showAd(frameBinding.container, info);
                        }
                    }

                    @Override
                    public void onClose(String info) {
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                };
                ListItem listItem = (ListItem) typedItem;
                // An empty label means no ad has been loaded for this item yet, so one is loaded
                // now; otherwise only the listener is replaced.
                if (TextUtils.isEmpty(listItem.getLabel())) {
                    NativeManager nativeManager = this.homeFlowAd;
                    if (nativeManager != null) {
                        listItem.setLabel(nativeManager.loadAd(activity, listener));
                    }
                } else {
                    AdScene adScene2 = this.homeFlowAd;
                    if (adScene2 != null) {
                        adScene2.setListener(listener);
                    }
                }
            }
        }
    }
}
