/*
 * Binds the rows of the home document list: local and cloud directory entries, the
 * recent-documents row, an empty-state block, separators and a label filter header. A click on a
 * directory row is routed by comparing its displayed title with string resources, then opens the
 * matching screen, using its choose variant when the selection is in choose mode. The selected
 * labels from getSelection() are shown by the filter header, edited in ActLabelFilter, emptied by
 * the header's clear action, and kept in step with label renames and deletes by a local broadcast
 * receiver. The constructor registers that receiver, so unregisterReceiver must be called when the
 * adapter is discarded.
 */
package pu.pdf.doc.document.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.TintContextWrapper;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.BaseEmptyStateBinding;
import pu.pdf.doc.document.binding.RadarItemBaseBinding;
import pu.pdf.doc.document.binding.RadarItemBindingBase;
import pu.pdf.doc.document.binding.SingleViewBinding;
import pu.pdf.doc.document.binding.ThreeTextBinding;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalDocument;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalPermission;
import pu.pdf.doc.document.fileBrowse.phoneDocument.ActPhoneDocument;
import pu.pdf.doc.document.fileBrowse.recentlyDocument.ActRecentlyDocument;
import pu.pdf.doc.document.item2.EmptyItem;
import pu.pdf.doc.document.item2.FilterItem;
import pu.pdf.doc.document.item2.OptionItem;
import pu.pdf.doc.document.item2.SortableItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.label.ActFavoriteAndLabels;
import pu.pdf.doc.document.label.labelFilter.ActLabelFilter;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ValueParser;
import app.pdf.doc.share.util.ViewUtils;

public class HomeListAdapter extends BaseDocumentAdapter {

    /**
     * An external listener that is notified after the header's clear action empties the label
     * selection; it may be null.
     */
    private ClickThrottleListener clickListener;

    /**
     * Keeps the selected labels in step with a label change: if the changed label's old name is
     * selected, it is removed and, unless the change was a delete, the new name is added. Example:
     * selection [a, b] with origin a, rename c and no delete gives [b, c].
     */
    private BroadcastReceiver recentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<String> selection = getSelection().getSelectedLabels();
            // With nothing selected no change can matter, so the extras are not read.
            if (selection.isEmpty()) {
                return;
            }
            boolean deleted = intent.getBooleanExtra("_tag_delete", false);
            String nameOrigin = intent.getStringExtra("_tag_origin_name");
            String nameRename = intent.getStringExtra("_tag_rename");
            if (TextUtils.isEmpty(nameOrigin) || !selection.contains(nameOrigin)) {
                return;
            }
            selection.remove(nameOrigin);
            // After a delete, or a rename without a new name, the old label is simply dropped.
            if (!deleted && !TextUtils.isEmpty(nameRename)) {
                selection.add(nameRename);
            }
        }
    };

    /**
     * Opens the label filter seeded with the current selection; clicks are ignored while the list
     * is grouped.
     */
    private ClickThrottleListener filterClickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View view) {
            if (isGrouped()) {
                return;
            }

            EventTracker.getInstance().trackAppFrameLabel(87);
            Analytics.logResourceEvent(
                    "app_frame",
                    "label",
                    R.string.als_label_filter_recent);
            ActLabelFilter.start(activity, (ArrayList<String>) getSelection().getSelectedLabels(), 1);
        }
    };

    /**
     * Registered with the application's LocalBroadcastManager for action _tag_intent;
     * unregisterReceiver uses the same application context to undo this.
     */
    public HomeListAdapter(FragmentActivity activity) {
        super(activity);
        LocalBroadcastManager.getInstance(activity.getApplication())
                .registerReceiver(recentReceiver, new IntentFilter("_tag_intent"));
    }

    /**
     * Unwraps at most one TintContextWrapper; any other context that is not an Activity, including
     * other wrappers, gives null.
     */
    public Activity findActivity(Context context) {
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Must run before the adapter is dropped, or the receiver stays registered and keeps a
     * reference to this adapter.
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(activity.getApplication())
                .unregisterReceiver(recentReceiver);
    }

    public void setClickListener(ClickThrottleListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void bindDirectoryItem(RadarItemBindingBase binding, TextItem item, List<Object> payloads) {
        if (item == null) {
            return;
        }
        binding.itemTitle.setText(item.message);
        // Routing compares title text, so a row whose message matches none of the resource strings
        // does nothing when clicked.
        binding.getRoot().setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                Activity activity = findActivity(view.getContext());
                // Passed on to the screen that opens; null when no Activity can be found from the
                // view.
                String converterMethod = (activity != null ? activity.getIntent().getStringExtra("_converter_method") : null);
                if (TextUtils.equals(item.message, view.getResources().getString(R.string.home_mobile_directory_title))) {
                    EventTracker.getInstance().trackAllDocClick(2);
                    // Choose mode opens the picking variant of the same screen.
                    if (getSelection().isChooseMode()) {
                        ActPhoneDocument.startForChoose(view.getContext(), converterMethod);
                    } else {
                        EventTracker.getInstance().trackDocumentClickSource(175);
                        ActPhoneDocument.start(view.getContext(), converterMethod);
                    }
                } else if (TextUtils.equals(item.message,
                        view.getResources().getString(
                                R.string.favorite_label_document_title_text))) {
                    ActFavoriteAndLabels.navigate(view.getContext());
                    EventTracker.getInstance().trackAllDocClick(3);
                } else if (TextUtils.equals(item.message,
                        view.getResources().getString(R.string.home_sdcard))) {
                    // On Lollipop and later with no persisted external-storage root, the user is
                    // first sent to grant access; otherwise the external browser opens directly.
                    if (ExternalStorage.getPersistedRoot(
                            view.getContext().getApplicationContext()) == null &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActExternalPermission.launch(
                                view.getContext().getApplicationContext());
                    } else {
                        EventTracker.getInstance().trackAllDocClick(11);
                        if (getSelection().isChooseMode()) {
                            ActExternalDocument.startForChoose(view.getContext(),
                                    converterMethod);
                        } else {
                            ActExternalDocument.start(view.getContext(),
                                    converterMethod);
                        }
                    }
                }

                // A second, separate chain handles the cloud entries; each one checks the network
                // first and stops if it is unavailable. The cloud_type extra differs per entry: 0,
                // 3, 1 and 2, in the order below.
                if (TextUtils.equals(item.message,
                        view.getResources().getString(R.string.public_wps_cloud_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    EventTracker.getInstance().trackAllDocClick(4);

                    // With a non-empty stored sid the drive opens; otherwise the click is logged
                    // and login starts with 10003.
                    if (!TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
                        ARouter.getInstance()
                                .build("/cloud/document/CloudDriveActivity")
                                .withInt("cloud_type", 0)
                                .navigation(view.getContext());
                    } else {
                        Analytics.logResourceEvent("Center",
                                "login",
                                R.string.als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud);
                        LoginNavigator.startLogin(activity, 10003);
                    }
                } else if (TextUtils.equals(item.message,
                        view.getResources().getString(R.string.public_documents_drop_box_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    EventTracker.getInstance().trackAllDocClick(7);
                    ARouter.getInstance()
                            .build("/cloud/document/CloudDriveActivity")
                            .withInt("cloud_type", 3)
                            .navigation(view.getContext());
                } else if (TextUtils.equals(item.message,
                        view.getResources().getString(
                                R.string.public_documents_google_drive_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    EventTracker.getInstance().trackAllDocClick(5);
                    ARouter.getInstance()
                            .build("/cloud/document/CloudDriveActivity")
                            .withInt("cloud_type", 1)
                            .navigation(view.getContext());
                } else if (TextUtils.equals(item.message,
                        view.getResources().getString(
                                R.string.public_documents_one_drive_title))) {
                    if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
                        return;
                    }
                    EventTracker.getInstance().trackAllDocClick(6);
                    ARouter.getInstance().build("/cloud/document/CloudDriveActivity")
                            .withInt("cloud_type", 2)
                            .navigation(view.getContext());
                }
            }
        });
    }

    @Override
    protected void bindRadarItem(RadarItemBaseBinding binding, OptionItem item, List<Object> payloads) {
        if (item == null) {
            return;
        }
        // enabled is recomputed from the preference on every bind, replacing whatever value the
        // item held.
        item.enabled = CloudPrefs.getInstance().isRecentlyIconShown();
        binding.radarNameText.setText(item.count);
        // INVISIBLE keeps the badge's space so the row does not shift, while the source text uses
        // GONE and collapses.
        binding.receiveNewView.setVisibility(
                item.enabled ? View.VISIBLE : View.INVISIBLE);
        binding.newestFromText.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                ActRecentlyDocument.start(view.getContext());
                // Clearing the preference hides the badge and source text on the next bind.
                CloudPrefs.getInstance().setRecentlyIconShown(false);
                Analytics.logResourceEvent(
                        "app_frame",
                        "recentRec",
                        R.string.als_recent_rec_path);
                EventTracker.getInstance().trackHomeClick(172);
            }
        });
        binding.lineView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // The source text is only updated while it is visible.
        if (item.enabled) {
            binding.newestFromText.setText(item.title);
        }
    }

    @Override
    protected void bindFileGroupItem(ViewDataBinding binding, SortableItem item, List<Object> payloads) {
        if (item == null || binding == null) {
            return;
        }
        final BaseEmptyStateBinding emptyBinding = (BaseEmptyStateBinding) binding;
        // Deferred to pre-draw so the container's position on screen is known; the listener
        // removes itself first so the work runs only once.
        emptyBinding.container.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        emptyBinding.container.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Any failure while measuring is swallowed, so the icon and texts below
                        // are still set.
                        try {
                            ViewGroup.LayoutParams layoutParams
                                    = emptyBinding.container.getLayoutParams();
                            Context context = emptyBinding.container.getContext();
                            if (layoutParams != null && context != null) {
                                Activity act = findActivity(context);
                                int[] location = AppUtils.getWindowLocation(
                                        emptyBinding.container, act);
                                // Example: a screen height of 2400 px and a container top at 900
                                // px give a height of 1500 px, reaching the screen bottom.
                                int screenHeight = ViewUtils.getRealScreenHeight(context);

                                // 让空白页延伸到屏幕底部
                                layoutParams.height = screenHeight - location[1];
                                emptyBinding.container.setLayoutParams(layoutParams);
                                // The spacer is hidden once the container itself fills the
                                // remaining height.
                                emptyBinding.space.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }

                        emptyBinding.icon.setImageResource(item.getIconRes());
                        emptyBinding.messageText.setText(item.getText());
                        emptyBinding.titleText.setText(item.getLabel());
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
    }

    @Override
    protected void bindSeparatorItem(SingleViewBinding binding, EmptyItem item) {
        super.bindSeparatorItem(binding, item);
        binding.divider.setBackgroundColor(Color.WHITE);
        // The height is applied once, at the first pre-draw after this bind.
        binding.divider.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.divider.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = binding.divider.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.public_document_title_default_height);
                }
                binding.divider.setLayoutParams(layoutParams);
                return true;
            }
        });
    }

    @Override
    protected void bindPromptItem(ThreeTextBinding binding, FilterItem item, List<Object> payloads) {
        if (item == null) {
            return;
        }
        // Payload slots: a value at index 0 equal to FilterItem.counter refreshes the title, and a
        // value at index 1 equal to FilterItem.defaultLevel refreshes the clear action and the
        // filter footer.
        int tag = FilterItem.counter;
        int flag = FilterItem.defaultLevel;
        // A full bind with no payloads becomes a payload holding both markers, so both parts
        // update; a partial update carrying only [counter] refreshes just the title.
        if (payloads == null || payloads.isEmpty()) {
            payloads = new ArrayList<>();
            payloads.add(tag);
            payloads.add(flag);
        }
        // Values are parsed from their text, and anything unparsable becomes Integer.MIN_VALUE.
        int mTag = ValueParser.parseInt(payloads.get(0).toString(), Integer.MIN_VALUE);
        if (mTag == tag) {
            if (!TextUtils.isEmpty(item.name)) {
                binding.titleText.setText(item.name);
            }
        }
        if (payloads.size() > 1) {
            int mFlag = ValueParser.parseInt(payloads.get(1).toString(), Integer.MIN_VALUE);
            if (mFlag == flag) {
                if (item.checked) {
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.dividerView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.clearAllLabel)) {
                        binding.subtitleText.setText(item.clearAllLabel);
                    }
                    binding.subtitleText.setOnClickListener(new ClickThrottleListener() {
                        @Override
                        protected void onViewClicked(View view) {
                            if (isGrouped()) {
                                return;
                            }
                            // Setting null empties the label selection before the external
                            // listener reacts.
                            getSelection().setSelectedLabels(null);
                            if (HomeListAdapter.this.clickListener != null) {
                                HomeListAdapter.this.clickListener.onClick(view);
                            }
                        }
                    });
                } else {
                    binding.subtitleText.setVisibility(View.GONE);
                    binding.dividerView.setVisibility(View.GONE);
                }
                // enabled shows the footer, which opens the label filter.
                if (item.enabled) {
                    binding.footerText.setVisibility(View.VISIBLE);
                    binding.footerText.setOnClickListener(filterClickListener);
                    if (!TextUtils.isEmpty(item.path)) {
                        binding.footerText.setText(item.path);
                    }
                    // position holds a drawable resource id, and Integer.MIN_VALUE means no icon.
                    if (item.position != Integer.MIN_VALUE) {
                        Drawable drawable = activity.getResources().getDrawable(item.position);
                        // The icon tint and, below, the text color follow visible: the blue select
                        // color when true and gray otherwise; tinting is applied only on Lollipop
                        // and later.
                        if (SystemUtil.isAndroidLollipopOrLater()) {
                            drawable.setTintList(activity.getResources().getColorStateList(
                                    item.visible ? R.color.public_theme_blue_select : R.color.public_theme_gray));
                        }
                        binding.footerText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    binding.footerText.setTextColor(activity.getResources().getColor(
                            item.visible ? R.color.public_theme_blue_select : R.color.public_theme_gray));
                } else {
                    binding.footerText.setVisibility(View.GONE);
                }
            }
        }
    }
}
