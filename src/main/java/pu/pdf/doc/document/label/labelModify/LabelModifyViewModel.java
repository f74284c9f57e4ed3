/*
 * Keeps two names for the label edit screen: originalName as loaded and currentName as typed, the
 * latter updated through the TextWatcher callback. Save calls LabelDatabaseMgr.renameTag only when
 * the two differ. On a true result it broadcasts the change locally, returns the new name with
 * RESULT_OK and finishes. Delete first looks the label up; if it exists it asks for confirmation,
 * then deletes, broadcasts and navigates to the label main screen, otherwise it just closes.
 * confirmExit applies the same comparison as save to decide between finishing and prompting.
 */
package pu.pdf.doc.document.label.labelModify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dallanor.pdf.database.LabelTagItemDao;

import java.lang.ref.SoftReference;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.document.label.tag.LabelMainFragment;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;

public final class LabelModifyViewModel extends AndroidViewModel implements TextWatcher {

    /**
     * Held softly, so the activity can be collected under memory pressure; callers obtain it
     * through get().
     */
    private final SoftReference<Activity> activityRef;
    /**
     * Stays fixed for the view model's life and is the key for the rename, delete and broadcast
     * calls.
     */
    private final String originalName;

    private ObservableBoolean hasContent;
    private String currentName;

    LabelModifyViewModel(Activity activity, String name) {
        super(activity.getApplication());
        this.activityRef = new SoftReference<>(activity);
        this.originalName = name;
        this.currentName = name;
    }

    /**
     * The result value is not checked: navigation and the analytics event happen whatever the
     * delete reported.
     */
    private void onDeleteFinished(Boolean result) {
        LabelMainFragment.navigateToLabelMain(activityRef.get());
        Analytics.logResourceEvent("app_frame", "label",
                R.string.als_label_delete_label);
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        LabelDatabaseMgr.deleteTag(getApplication(), originalName, this::onDeleteFinished);
        // Sent right after starting the delete, without waiting for onDeleteFinished; the rename
        // field is null for deletes.
        sendTagBroadcast(true, originalName, null);
    }

    private void onDiscard(DialogInterface dialog, int which) {
        activityRef.get().finish();
    }

    private void onRenameResult(Boolean result) {
        // A false result leaves the screen open with the edited text, and nothing is broadcast.
        if (result) {
            sendTagBroadcast(false, originalName, currentName);
            // Reuses the activity's own intent with "_tag_name" replaced by the new name;
            // ActLabelResult reads that extra in onActivityResult.
            activityRef.get().setResult(Activity.RESULT_OK, activityRef.get().getIntent()
                    .putExtra("_tag_name", currentName));
            activityRef.get().finish();
            Analytics.logResourceEvent("app_frame", "label",
                    R.string.als_label_rename_label);
        }
    }

    /**
     * Local broadcast on action "_tag_intent" with the delete flag, the original name and the new
     * name.
     */
    private void sendTagBroadcast(boolean isDeleted, String originTagName, String renameTag) {
        Intent intent = new Intent("_tag_intent");
        intent.putExtra("_tag_delete", isDeleted);
        intent.putExtra("_tag_origin_name", originTagName);
        intent.putExtra("_tag_rename", renameTag);
        LocalBroadcastManager.getInstance(activityRef.get()).sendBroadcast(intent);
    }

    public ObservableBoolean getHasContent() {
        return hasContent;
    }

    public void onSaveClick(View view) {
        // TextUtils.equals compares null-safely. Example: original "Work" and typed "Work" just
        // finish, while typed "Work2" starts a rename from "Work" to "Work2".
        if (!TextUtils.equals(currentName, originalName)) {
            LabelDatabaseMgr.renameTag(activityRef.get(), originalName, currentName, this::onRenameResult);
        } else {
            activityRef.get().finish();
        }
    }

    public void setHasContent(ObservableBoolean observableBoolean) {
        hasContent = observableBoolean;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        currentName = s.toString();
        // setHasContent must be called before the first text change, since this dereferences
        // hasContent.
        hasContent.set(!currentName.isEmpty());
    }

    public void confirmExit() {
        if (!TextUtils.equals(currentName, originalName)) {
            // 内容改变，显示对话框询问是否要修改
            new InputAlertDialogBuilder(activityRef.get())
                    .setTitleRes(R.string.home_pdf_label_save_prompt)
                    .setNegativeButton(android.R.string.cancel, this::onDiscard)
                    .setPositiveButton(R.string.home_pdf_label_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The view argument is unused by onSaveClick. Because the names differ
                            // on this path, it always goes to renameTag.
                            onSaveClick(null);
                        }
                    })
                    .show();
        } else {
            activityRef.get().finish();
        }
    }

    public void deleteLabel() {
        // Reads the referent through ObjectUtil and null-checks it and its window before hiding
        // the keyboard.
        Activity activity = ObjectUtil.getReferent(activityRef);
        if (null != activity && null != activity.getWindow() && null != activity.getWindow().getDecorView()) {
            SoftKeyboardUtil.hideKeyboard(activity.getWindow().getDecorView());
        }
        // Looks the label up before prompting, so a label that no longer exists closes the screen
        // instead of showing the delete dialog.
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<LabelTagItem>() {
            @Override
            public LabelTagItem queryInBackground(PropertyDatabase propertyDatabase) {
                return propertyDatabase.getLabelTagItemDao().queryBuilder()
                        .where(LabelTagItemDao.Properties.TagName.eq(originalName))
                        .unique();
            }

            @Override
            public void onResult(PropertyDatabase propertyDatabase, LabelTagItem labelTagItem) {
                if (labelTagItem != null) {
                    new InputAlertDialogBuilder(activityRef.get())
                            .setMessage(activityRef.get().getResources().getString(R.string.home_pdf_label_delete_message))
                            .setPositiveButton(android.R.string.ok, LabelModifyViewModel.this::onDeleteConfirmed)
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    activityRef.get().finish();
                }
            }
        });
    }
}
