/*
 * Holds the state behind the label management sheet and runs its database work as PropertyDatabase
 * tasks, each split into queryInBackground and onResult. On creation it fetches or creates the
 * record for filePath and fills LabelTagAdapter with the tags LabelDatabaseMgr returns for that
 * path. Clicks in the adapter change only the in-memory links between that record and each tag;
 * applyLinks later writes each listed tag as linked or unlinked. Setting loadFailed to true tells
 * the activity to close the sheet, both after a failed load and after saving.
 */
package pu.pdf.doc.document.label.labelManagement;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import cn.norvavio.base.color.Logger2;

import com.google.android.material.textfield.TextInputLayout;
import com.dallanor.pdf.database.LabelTagItemDao;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.CheckLabelBindingBase;
import pu.pdf.doc.document.fileBrowse.phoneDocument.ActPhoneDocument;
import pu.pdf.doc.document.fileBrowse.recentlyDocument.ActRecentlyDocument;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.document.label.labelResult.ActLabelResult;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.share.dialog.InputClickListener;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ToastUtil;

public class LabelManagementViewModel extends AndroidViewModel {

    private final static String TAG = "b";

    /**
     * Watched by ActLabelManagement, which hides the sheet once this becomes true. It marks both a
     * failed load and the end of applyLinks.
     */
    public ObservableBoolean loadFailed = new ObservableBoolean(false);
    public ObservableFloat slideOffset = new ObservableFloat(0);
    public ObservableInt sheetTopOffset = new ObservableInt(0);
    private final String filePath;
    private final String sourcePage;
    /**
     * Set by the first applyLinks call and never cleared, so later calls on the same view model
     * return at once.
     */
    private boolean applying = false;
    private LabelTagAdapter adapter;

    LabelManagementViewModel(Application application, LabelTagAdapter adapter, String path, String source) {
        super(application);
        this.adapter = adapter;
        this.filePath = path;
        this.sourcePage = source;
        loadFileTags(getApplication());
    }

    /**
     * Looks the name up in the background. An existing tag shows a toast and yields null, so
     * onResult adds nothing. A new tag starts with modify frequency 0 and identical add and modify
     * times. A negative insert result shows the failure toast and also yields null.
     */
    private void createTag(final Context context, String tag) {
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<LabelTagItem>() {
            @Override
            public void onResult(PropertyDatabase database, LabelTagItem results) {
                // Skipped after release() has dropped the adapter.
                if (results != null && adapter != null) {
                    adapter.addTag(results);
                }
            }

            @Override
            public LabelTagItem queryInBackground(PropertyDatabase database) {
                LabelTagItem tagItem = database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(tag)).unique();
                if (null != tagItem) {
                    ToastUtil.show(context, R.string.home_pdf_label_already_exist);
                } else {
                    tagItem = new LabelTagItem();
                    tagItem.setTagName(tag);
                    tagItem.setModifyFrequency(0L);
                    tagItem.setAddTime(System.currentTimeMillis());
                    tagItem.setModifyTime(tagItem.getAddTime());
                    long rc = database.getLabelTagItemDao().insert(tagItem);
                    if (rc >= 0) {
                        String eventName = context.getResources().getString(R.string.als_label_new_label_name, tag);
                        Analytics.logKeyValueEvent("app_frame", "label", eventName);
                        return tagItem;
                    } else {
                        ToastUtil.show(context, R.string.home_pdf_label_add_fail);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Runs getOrCreateFileItem in the background, then on the result stores the record in the
     * adapter and asks LabelDatabaseMgr for the tags of filePath.
     */
    private void loadFileTags(final Context context) {
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<LabelFileItem>() {
            private void addLinkedTags(List<LabelTagItem> tags) {
                // A null tag list is treated as empty; after release() nothing is added.
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                if (adapter == null) {
                    return;
                }
                adapter.getItems().addAll(tags);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResult(final PropertyDatabase database, LabelFileItem results) {
                // A missing record shows a toast and sets loadFailed, which makes the activity
                // hide the sheet.
                if (results == null) {
                    ToastUtil.show(context, R.string.home_pdf_label_file_fail);
                    loadFailed.set(true);
                } else if (adapter != null) {
                    // currentFile must be set before any tags arrive, because findLinkedFile,
                    // addTag and onItemClick all read it.
                    adapter.currentFile = results;
                    LabelDatabaseMgr.queryTags(context, filePath, list -> {
                        addLinkedTags(list);
                    });
                }
            }

            @Override
            public LabelFileItem queryInBackground(final PropertyDatabase database) {
                return LabelDatabaseMgr.getOrCreateFileItem(database, filePath);
            }

        });
    }

    /**
     * Input is limited to 32 characters, and OK passes the text to createTag. The analytics event
     * below is logged when the dialog opens, whether or not it is confirmed. sourcePage is matched
     * against simple class names, "MainActivity" counts with the recent-documents page, and any
     * other source logs nothing.
     */
    public void showNewLabelDialog(final View view) {
        final Context context = view.getContext();
        Resources res = context.getResources();
        new InputAlertDialogBuilder(view.getContext())
                .setTitleRes(R.string.home_pdf_label_new)
                .showInputWithHint(null, res.getString(R.string.home_pdf_label_add_input_hint), false, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                .setButtonWithInput(res.getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialogInterface, int dialogType, TextInputLayout layout, CharSequence input) {
                        String tag = input.toString();
                        createTag(context, tag);
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(android.R.string.cancel, null)
                .show();

        if (ActRecentlyDocument.class.getSimpleName().equals(sourcePage) || "MainActivity".equals(sourcePage)) {
            Analytics.logResourceEvent("app_frame", "label", pu.pdf.doc.share.R.string.als_label_new_label_recent);
        } else if (ActLabelResult.class.getSimpleName().equals(sourcePage)) {
            Analytics.logResourceEvent("app_frame", "label", pu.pdf.doc.share.R.string.als_label_new_label_label);
        } else if (ActPhoneDocument.class.getSimpleName().equals(sourcePage)) {
            Analytics.logResourceEvent("app_frame", "label", pu.pdf.doc.share.R.string.als_label_new_label_phone);
        }
    }

    /**
     * Writes the in-memory link state of every tag in the list to the database, in the background.
     */
    public void applyLinks(final View context) {
        if (applying) {
            return;
        }
        applying = true;
        final Context realContext = context.getContext();
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask() {
            @Override
            public void onResult(PropertyDatabase database, Object results) {
                // Runs after all writes and closes the sheet through the activity's loadFailed
                // callback.
                loadFailed.set(true);
            }

            @Override
            public Object queryInBackground(PropertyDatabase database) {
                // A tag counts as linked when any file in its in-memory list has filePath as its
                // full path, which matches the checkbox state shown by bindItem. Every tag is
                // written either way, so unchecked tags are explicitly unlinked.
                for (LabelTagItem tag : adapter.getItems()) {
                    boolean linked = false;
                    for (LabelFileItem item : tag.getFiles()) {
                        if (TextUtils.equals(item.getFullPath(), filePath)) {
                            linked = true;
                            break;
                        }
                    }

                    if (linked) {
                        // Report data when linking
                        Bundle bundle = new Bundle();
                        bundle.putString("data_bundle_dw_path_source_key", tag.getTagName());
                        EventTracker.getInstance().trackLabelName(48, bundle);
                        Logger2.debug(TAG, tag.getTagName() + " 进行关联 " + filePath);
                        LabelDatabaseMgr.linkTagToFile(realContext, filePath, tag.getTagName(), null);
                    } else {
                        Logger2.debug(TAG, tag.getTagName() + " 取消关联 " + filePath);
                        LabelDatabaseMgr.unlinkTagFromFile(realContext, filePath, tag.getTagName(), null);
                    }
                }
                return null;
            }
        });
    }

    public void release() {
        adapter = null;
    }

    /**
     * Lists tags with a checkbox for whether each is linked to currentFile. Clicks toggle the link
     * on both sides in memory, with at most three tags per file.
     */
    public static class LabelTagAdapter extends BindingAdapter<LabelTagItem, CheckLabelBindingBase> implements BindingAdapter.OnItemClickListener<LabelTagItem> {
        LabelFileItem currentFile;
        /**
         * Soft reference to the list, used only to scroll to a newly added tag when the view still
         * exists.
         */
        SoftReference<RecyclerView> recyclerRef;

        /**
         * Matches by full path rather than by object, and returns the tag's own file instance so
         * onItemClick can remove exactly that entry.
         */
        private LabelFileItem findLinkedFile(LabelTagItem tag) {
            for (LabelFileItem item : tag.getFiles()) {
                if (TextUtils.equals(item.getFullPath(), currentFile.getFullPath())) {
                    return item;
                }
            }
            return null;
        }

        LabelTagAdapter(Context context, RecyclerView list) {
            super(context, R.layout.activity_label_management_item_layout);
            setOnItemClickListener(this);
            recyclerRef = new SoftReference<>(list);
        }

        /**
         * When the file already has three tags, the new tag is inserted unlinked at position 3,
         * after the linked ones. Otherwise it is linked on both sides, placed first and scrolled
         * into view.
         */
        void addTag(LabelTagItem tagItem) {
            if (currentFile.getTags().size() >= 3) {
                getItems().add(3, tagItem);
                notifyDataSetChanged();
            } else {
                tagItem.getFiles().add(currentFile);
                currentFile.getTags().add(tagItem);
                getItems().add(0, tagItem);
                notifyDataSetChanged();
                if (ObjectUtil.getReferent(recyclerRef) != null) {
                    ObjectUtil.getReferent(recyclerRef).smoothScrollToPosition(0);
                }
            }
        }

        @Override
        public void onItemClick(LabelTagItem item, View view, int position) {
            // Unlinks a linked tag. Otherwise it links the tag if the file has fewer than three,
            // or shows a toast at three. Both the file's tag list and the tag's file list are
            // updated, so the count check and findLinkedFile stay in step.
            LabelFileItem linkedFile = findLinkedFile(item);
            if (linkedFile != null) {
                Logger2.debug(TAG, position + "  Unlink： " + item.getTagName());
                currentFile.getTags().remove(item);
                item.getFiles().remove(linkedFile);
            } else {
                Logger2.debug(TAG, position + "  link: " + item.getTagName());
                if (currentFile.getTags().size() >= 3) {
                    ToastUtil.show(context, R.string.home_pdf_label_max_count);
                } else {
                    currentFile.getTags().add(item);
                    item.getFiles().add(currentFile);

                    // Report data when linking
                    Bundle bundle = new Bundle();
                    bundle.putString("data_bundle_dw_path_source_key", item.getTagName());
                    EventTracker.getInstance().trackLabelName(48, bundle);
                }
            }
            // Rebinding the row runs bindItem, which redraws the checkbox from the new link state.
            notifyItemChanged(position);
        }

        @Override
        public void onItemLongClick(LabelTagItem item, View view, int position) {
        }

        @Override
        public void bindItem(CheckLabelBindingBase binding, LabelTagItem item, int position) {
            binding.labelName.setText(item.getTagName());
            // The checkbox reflects in-memory links, which include changes not yet saved by
            // applyLinks.
            LabelFileItem linkedFile = findLinkedFile(item);
            binding.checkBox.setChecked(linkedFile != null);
        }

    }

}
