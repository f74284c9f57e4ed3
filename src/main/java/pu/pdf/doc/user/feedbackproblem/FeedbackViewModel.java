/*
 * Runs a feedback screen where the user picks a category from a drop-down, fills two text inputs,
 * attaches up to six images and two other files, and sends it all by mail through a mail app they
 * choose. The host activity builds the model with a data binding and calls initialize once. It
 * forwards activity results to handleActivityResult and calls onDestroy at the end. Picked URIs
 * are read on an IO thread by collectAttachments, which copies images into a cache folder. Results
 * come back on the main thread to the two adapters, whose change events refresh list visibility
 * and the upload hint. Observable fields carry validation flags and styled hint texts to the
 * layout, and analytics events are logged at many user steps.
 */
package pu.pdf.doc.user.feedbackproblem;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.ChannelHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.share.dialog2.ShareDialog;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.intent.ShareTargets;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;
import pu.pdf.doc.share.attribution.UserAttributionTracker;
import app.pdf.doc.share.util.DeviceInfo;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ViewShakeAnimator;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.FeedbackBinding;
import pu.pdf.doc.user.policy.PrivacyPolicyDialog;

/**
 * State lives in the two adapters' attachment lists, the observable flags and categoryText. The
 * category counts as not chosen while categoryText equals the feedback_describe_category
 * placeholder string, which both isInputEmpty and onSendClick compare against.
 */
public class FeedbackViewModel extends BaseViewModel<BaseActivity> {

    /**
     * Validation flags set by onSendClick. categoryInvalid is cleared by a selection, textInvalid
     * by any edit of the title input and emailInvalid by any edit of the message input.
     */
    public final ObservableBoolean categoryInvalid = new ObservableBoolean(false);
    public final ObservableBoolean textInvalid = new ObservableBoolean(false);
    public final ObservableBoolean emailInvalid = new ObservableBoolean(false);
    /**
     * Holds either the category passed to the constructor or the placeholder string; the
     * placeholder text itself is what marks "no category chosen".
     */
    public final ObservableField<String> categoryText = new ObservableField<>();
    /**
     * Styled texts built in initialize and updateUploadHint and read by the layout through the
     * binding.
     */
    public final ObservableField<Spanned> uploadHint = new ObservableField<>();
    public final ObservableField<Spanned> privacyText = new ObservableField<>();
    public final ObservableField<Spanned> describeHint = new ObservableField<>();
    public final ObservableField<Spanned> emailHint = new ObservableField<>();
    private final String feedbackTag = "feedback";
    /**
     * Request code for the document picker; handleActivityResult only imports attachments from
     * results that carry it.
     */
    private final int pickRequestCode = 100;
    /**
     * One observer registered on both adapters, so any insert, removal, move or change in either
     * list reruns refreshAttachmentViews.
     */
    private final RecyclerView.AdapterDataObserver dataObserver;
    private final FeedbackBinding binding;
    /**
     * Absolute path of the .feedback folder under the external cache, where picked images are
     * copied so thumbnails can load from a file path.
     */
    private final String cacheDirPath;
    private final CategoryPopup categoryPopup;
    private final FileAdapter fileAdapter;
    private final ImageAdapter imageAdapter;
    /**
     * Main-thread handler held through a soft reference; getHandler rebuilds it when the reference
     * has been cleared.
     */
    private SoftReference<Handler> handlerRef;
    /**
     * Closes the category popup if it is open; posted with a short delay after each selection by
     * onCategorySelected.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (categoryPopup != null && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            }
        }
    };
    /**
     * Receives the lists from collectAttachments on the main thread, passes each non-empty list to
     * its adapter and refreshes the hint. The adapters apply their own limits and duplicate checks
     * again.
     */
    private final AttachmentsCallback uploadCallback = new AttachmentsCallback() {
        @Override
        public void onAttachmentsReady(List<Attachment> images, List<Attachment> files) {
            if (!images.isEmpty()) {
                imageAdapter.addAttachments(images);
            }
            if (!files.isEmpty()) {
                fileAdapter.addAttachments(files);
            }
            updateUploadHint();
        }
    };
    /**
     * Source tag stored by initialize and sent as "refer" with each event from trackEvent and
     * reportFeedbackCompleted.
     */
    private String referrer;

    /**
     * Sets the starting category, builds the popup, makes sure the cache folder exists and sizes
     * the adapters' cells from the reference width. initialize must still run before the screen
     * works, since only it attaches the adapters to the lists and binds this model.
     */
    public FeedbackViewModel(BaseActivity activity, FeedbackBinding binding, String category) {
        super(activity);

        // Every kind of change callback leads to the same refresh, so list visibility and the
        // counts in the hint stay right however an adapter reports its update.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshAttachmentViews();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refreshAttachmentViews();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                refreshAttachmentViews();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                refreshAttachmentViews();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                refreshAttachmentViews();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refreshAttachmentViews();
            }
        };

        // A null or empty category falls back to the placeholder, which later counts as "not
        // chosen" in validation.
        if (!TextUtils.isEmpty(category)) {
            categoryText.set(category);
        } else {
            categoryText.set(activity.getResources().getString(R.string.feedback_describe_category));
        }
        categoryPopup = new CategoryPopup(activity, new CategorySelectListener() {
            @Override
            public void onSelected(String category) {
                onCategorySelected(category);
            }
        });

        // Images picked later are copied into this hidden folder, which is created here if it is
        // absent.
        File rootDir = activity.getExternalCacheDir();
        File feedDir = new File(rootDir, ".feedback");
        if (!feedDir.exists()) {
            feedDir.mkdirs();
        }
        cacheDirPath = feedDir.getAbsolutePath();

        this.binding = binding;

        // Image cells are square, six per row. Example, if dpToPx gives 3 px per dp and the
        // reference width is 1080: padding 36, decoration 12 * 2 = 24, total 1080 - 72 - 24 * 6 =
        // 864, so each cell is 864 / 6 = 144 px.
        int maxMessageRectCount = 6;
        int referenceWidth = ViewUtils.getResourceWidth(activity);
        int padding = ViewUtils.dpToPx(activity, 12);
        int decorationSize = ViewUtils.dpToPx(activity, 4) * 2;

        int totalWidth = referenceWidth - padding * 2 - decorationSize * maxMessageRectCount;
        int imageItemSize = totalWidth / maxMessageRectCount;

        // File cells are two per row. In the same example: padding 24, decoration 24 * 2 = 48,
        // total 1080 - 48 - 48 * 2 = 936, so each file cell is 936 / 2 = 468 px wide.
        int padding2 = ViewUtils.dpToPx(activity, 8);
        int decorationSize2 = ViewUtils.dpToPx(activity, 8) * 2;

        int maxMessageCount = 2;
        int totalWidth2 = referenceWidth - padding2 * 2 - decorationSize2 * maxMessageCount;
        int itemWidth = totalWidth2 / maxMessageCount;

        fileAdapter = new FileAdapter(activity, itemWidth);
        imageAdapter = new ImageAdapter(activity, imageItemSize);

        // Registered here and removed again in onDestroy.
        fileAdapter.registerAdapterDataObserver(dataObserver);
        imageAdapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Maps the displayed category to an analytics item by its index in the feedback_category
     * array, so the array order must match these keys. It tests indices 0 to 10 in turn until one
     * matches and returns an empty string for the placeholder or any text that is not in the
     * array.
     */
    private String getCategoryKey() {
        String[] categories = getActivity().getResources().getStringArray(R.array.feedback_category);
        String category = categoryText.get();
        if (categories[0].equals(category)) {
            return "feedback_page_like_btn";
        } else if (categories[1].equals(category)) {
            return "feedback_page_fileopen_btn";
        } else if (categories[2].equals(category)) {
            return "feedback_page_annotation_btn";
        } else if (categories[3].equals(category)) {
            return "feedback_page_convert_btn";
        } else if (categories[4].equals(category)) {
            return "feedback_page_fillform_btn";
        } else if (categories[5].equals(category)) {
            return "feedback_page_sign_btn";
        } else if (categories[6].equals(category)) {
            return "feedback_page_scan_btn";
        } else if (categories[7].equals(category)) {
            return "feedback_page_edit_btn";
        } else if (categories[8].equals(category)) {
            return "feedback_page_newfeature_btn";
        } else if (categories[9].equals(category)) {
            return "feedback_page_other_btn";
        } else if (categories[10].equals(category)) {
            return "feedback_page_suggestion_btn";
        }
        return "";
    }

    /**
     * Returns a handler on the main looper, so work posted through it runs on the UI thread even
     * when it is posted from the IO pool.
     */
    private Handler getHandler() {
        if (handlerRef == null || handlerRef.get() == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handlerRef = new SoftReference<>(handler);
        }
        return handlerRef.get();
    }

    /**
     * Each show and hide helper returns early when the list is already in the wanted state, so
     * inputBar only gets a layout request on a real visibility change.
     */
    private void hideFileList() {
        if (binding.attachmentList.getVisibility() != View.VISIBLE) return;
        binding.attachmentList.setVisibility(View.GONE);
        binding.inputBar.requestLayout();
    }

    private void hideImageList() {
        if (binding.messageList.getVisibility() != View.VISIBLE) return;
        binding.messageList.setVisibility(View.GONE);
        binding.inputBar.requestLayout();
    }

    /**
     * Positive-button handler of the leave dialog built in isInputEmpty. It logs the close and
     * finishes the activity, dropping the draft.
     */
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        trackEvent("feedback_popups_close_btn", "click");

        getActivity().finish();
    }

    /**
     * Clears the category error and logs the item for the new category. It then restarts a 100 ms
     * timer to close the popup, so several quick picks close it only once.
     */
    private void onCategorySelected(String category) {
        categoryText.set(category);
        categoryInvalid.set(false);

        trackEvent(getCategoryKey(), "click");

        getHandler().removeCallbacks(dismissTask);
        getHandler().postDelayed(dismissTask, 100);
    }

    /**
     * Runs on the main thread through getHandler. It hides the progress dialog opened by
     * addAttachments even when callback is null.
     */
    private void notifyUploadResult(AttachmentsCallback callback, List images, List files) {
        if (callback != null) {
            callback.onAttachmentsReady(images, files);
        }

        getActivity().hideProgressDialog();
    }

    /**
     * Called when a mail app is picked in the share dialog. It closes the dialog, then starts the
     * chooser with the message text, a newline and the title text as the body, and the device-info
     * category string as the subject. Request code 1999 is matched in handleActivityResult.
     */
    private void launchEmailApp(ShareDialog dialog, String category, ShareTarget target) {
        dialog.dismiss();
        String messageText = binding.messageInput.getText().toString();
        String titleText = binding.titleInput.getText().toString();
        Intent intent = buildEmailIntent(target, messageText + "\n" + titleText, category);
        getActivity().startActivityForResult(intent, 1999);
    }

    /**
     * Runs on the IO pool. For each URI it skips entries already held by either adapter, then
     * queries size, MIME type and display name. Non-images are kept as URI-only entries, and
     * images are copied into the cache folder so Glide can load a file path. A URI that fails is
     * logged and skipped while the rest go on, and the result is posted to the main thread.
     */
    private void collectAttachments(Uri[] uris, AttachmentsCallback callback) {
        // Local caps mirror the adapters' limits of six images and two files; the adapters cap
        // again when the lists are handed over.
        List<Attachment> imageList = new ArrayList<>(6);
        List<Attachment> fileList = new ArrayList<>(2);
        for (Uri uri : uris) {
            if (imageList.size() > 6 && fileList.size() > 2) {
                break;
            }
            Attachment attachment = new Attachment();
            attachment.uri = uri;
            // contains works with only uri set, because Attachment equality compares nothing but
            // the uri.
            if (imageAdapter.attachments.contains(attachment) || fileAdapter.attachments.contains(attachment)) {
                continue;
            }
            Cursor cursor = null;
            try {
                cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                // A URI whose query returns no row is skipped.
                if (!cursor.moveToFirst()) {
                    continue;
                }
                long size = cursor.getLong(cursor.getColumnIndex("_size"));
                attachment.size = size;
                boolean image = false;
                // A null or non-image MIME type makes the entry a plain file attachment.
                if (!cursor.isNull(cursor.getColumnIndex("mime_type"))) {
                    String mime = cursor.getString(cursor.getColumnIndex("mime_type"));
                    if (mime != null && mime.startsWith("image")) {
                        image = true;
                    }
                }
                // Entries without a display name are dropped, because the name serves both as the
                // file list label and as the cached copy's file name.
                String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                if (TextUtils.isEmpty(displayName)) {
                    Logger2.warn(feedbackTag, "Error display name is null");
                    continue;
                }
                attachment.displayName = displayName;
                if (size > Long.MAX_VALUE) {
                    Logger2.warn(feedbackTag, attachment.displayName + " is lager!!!");
                    continue;
                }
                // Non-image files are not copied; only their URI is kept, to be handed to the mail
                // app later. Once two files are held, later ones are logged and ignored.
                if (!image) {
                    if (fileList.size() < 2) {
                        fileList.add(attachment);
                    } else {
                        Logger2.warn(feedbackTag, "File is full, ignore: " + attachment.displayName);
                    }
                    continue;
                }
                if (imageList.size() > 6) {
                    Logger2.warn(feedbackTag, "Image is full, ignore: " + attachment.displayName);
                    continue;
                }
                // Only the last path segment is used so the copy stays inside the cache directory
                File imageFile = new File(cacheDirPath, new File(attachment.displayName).getName());
                // If a file of that name already exists in the cache folder, it is used as it is
                // and no copy is made.
                if (!imageFile.exists()) {
                    // createNewFile returns false when the name is taken between the two checks,
                    // and the entry is then dropped.
                    if (imageFile.createNewFile()) {
                        InputStream in = getActivity().getContentResolver().openInputStream(uri);
                        OutputStream out = new FileOutputStream(imageFile);
                        FileStore.copy(in, out);

                        in.close();
                        out.close();
                    } else {
                        Logger2.warn(feedbackTag, "Create file fail: " + imageFile.getAbsolutePath());
                        continue;
                    }
                }
                // An image entry keeps the cache path, used for thumbnails, and the original URI,
                // used for the mail attachment.
                attachment.path = imageFile.getAbsolutePath();
                imageList.add(attachment);
            } catch (Exception e) {
                Logger2.error(feedbackTag, "", e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        // One event per kind for each batch, not one per item.
        if (!imageList.isEmpty()) {
            trackEvent("feedback_page_uploadphotos_btn", "click");
        }
        if (!fileList.isEmpty()) {
            trackEvent("feedback_page_uploadfile_btn", "click");
        }

        // Hands both lists to the main thread, where the adapters and the progress dialog are
        // touched.
        getHandler().post(() -> notifyUploadResult(callback, imageList, fileList));
    }

    /**
     * Logs feedback_completed with yes or no for files and for images, the title text, the
     * referrer and a short category code. The code is chosen by the same index order as
     * getCategoryKey, and the placeholder or unknown text gives an empty code.
     */
    private void reportFeedbackCompleted() {
        Bundle params = new Bundle();
        params.putString("file", fileAdapter.getItemCount() > 0 ? "yes" : "no");
        params.putString("sceenshots", imageAdapter.getItemCount() > 0 ? "yes" : "no");
        params.putString("text", binding.titleInput.getText().toString());
        params.putString("refer", referrer);
        String[] categories = getActivity().getResources().getStringArray(R.array.feedback_category);
        String category = categoryText.get();
        if (categories[0].equals(category)) {
            params.putString("category", "like");
        } else if (categories[1].equals(category)) {
            params.putString("category", "fileopen");
        } else if (categories[2].equals(category)) {
            params.putString("category", "annotate");
        } else if (categories[3].equals(category)) {
            params.putString("category", "convert");
        } else if (categories[4].equals(category)) {
            params.putString("category", "fillform");
        } else if (categories[5].equals(category)) {
            params.putString("category", "sign");
        } else if (categories[6].equals(category)) {
            params.putString("category", "scan");
        } else if (categories[7].equals(category)) {
            params.putString("category", "edit");
        } else if (categories[8].equals(category)) {
            params.putString("category", "newfeature");
        } else if (categories[9].equals(category)) {
            params.putString("category", "other");
        } else if (categories[10].equals(category)) {
            params.putString("category", "suggestion");
        } else {
            params.putString("category", "");
        }

        Analytics.logEventWithParams("feedback_completed", params);
    }

    /**
     * Every feedback_ops event carries three values: the item name, the referrer and the action.
     * For example, the send button logs item feedback_page_send_btn with action click.
     */
    private void trackEvent(String itemName, String value) {
        Bundle params = new Bundle();
        params.putString("item", itemName);
        params.putString("refer", referrer);
        params.putString("action", value);

        Analytics.logEventWithParams("feedback_ops", params);
    }

    private Intent buildEmailIntent(ShareTarget target, String body, String subjec) {
        String[] address = new String[]{getActivity().getResources().getString(R.string.home_feedback_email_address)};
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(target.getPackageName(), target.getActivityName()));
        intent.putExtra(Intent.EXTRA_EMAIL, address);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subjec);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Images come first, then files; the original content URIs are sent, not the cached
        // copies.
        ArrayList<Uri> attachments = new ArrayList<>();
        for (Attachment attachment : imageAdapter.attachments) {
            attachments.add(attachment.uri);
        }
        for (Attachment attachment : fileAdapter.attachments) {
            attachments.add(attachment.uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("*/*");

        return Intent.createChooser(intent, getActivity().getResources().getString(R.string.home_feedback_select_email_app));
    }

    /**
     * Formats the current counts against the fixed limits 6 and 2. It then colours the first
     * character inside each of the first two parentheses with a fixed highlight colour.
     */
    private void updateUploadHint() {
        int imageCount = imageAdapter.getItemCount();
        int fileCount = fileAdapter.getItemCount();
        String prompt = getActivity().getResources().getString(R.string.feedback_upload_files, imageCount, 6, fileCount, 2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(prompt);
        int first = -1;
        int last = -1;
        // Mark the character right after each of the first two '(' and skip over it
        for (int i = 0; i < prompt.length(); i++) {
            // Example with a prompt such as "Images (2/6) Files (0/2)": the first "(" sits at
            // index 7, so first = 8, the "2"; the second "(" gives last = 20, the "0". Stepping i
            // forward also makes the loop skip that character.
            if ('(' == prompt.charAt(i)) {
                if (first < 0) {
                    i++;
                    first = i;
                } else if (last < 0) {
                    i++;
                    last = i;
                }
            }
        }
        // A prompt without parentheses leaves both indices at -1, and no colour is applied.
        if (first >= 0) {
            ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), first, first + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (last >= 0) {
            ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), last, last + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        uploadHint.set(ssb);
    }

    /**
     * Visibility follows the adapter counts; callers are refreshAttachmentViews only.
     */
    private void showFileList() {
        if (binding.attachmentList.getVisibility() == View.VISIBLE) return;
        binding.attachmentList.setVisibility(View.VISIBLE);
        binding.inputBar.requestLayout();
    }

    private void showImageList() {
        if (binding.messageList.getVisibility() == View.VISIBLE) return;
        binding.messageList.setVisibility(View.VISIBLE);
        binding.inputBar.requestLayout();
    }

    /**
     * Shown when no installed activity handles a mailto intent; its OK listener does nothing
     * further.
     */
    private void showNoMailAppDialog() {
        AlertDialogHelper.createWithOptions(getActivity(), "", getActivity().getResources().getString(R.string.home_feedback_dialog_un_find_mail_message), 0)
                .buildWithPositive(getActivity().getResources().getString(R.string.public_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Null or empty input returns before the progress dialog opens. Otherwise the dialog stays up
     * until collectAttachments posts back and notifyUploadResult hides it.
     */
    private void addAttachments(AttachmentsCallback callback, Uri... select) {
        if (select == null || select.length <= 0) {
            return;
        }

        getActivity().showProgressDialog(false);
        ThreadPools.executeOnIoPool(() -> collectAttachments(select, callback));
    }

    /**
     * Shows each list only while its adapter has items and rebuilds the count hint. It runs
     * through the data observer after every adapter change.
     */
    private void refreshAttachmentViews() {
        if (fileAdapter.getItemCount() <= 0) {
            hideFileList();
        } else {
            showFileList();
        }

        if (imageAdapter.getItemCount() <= 0) {
            hideImageList();
        } else {
            showImageList();
        }

        updateUploadHint();
    }

    /**
     * Returns true only when the category is still the placeholder and the title, the message and
     * both attachment lists are empty.
     */
    public boolean isInputEmpty() {
        boolean empty = getActivity().getResources().getString(R.string.feedback_describe_category).equals(categoryText.get());
        if (empty && !TextUtils.isEmpty(binding.titleInput.getText())) {
            empty = false;
        }
        if (empty && !TextUtils.isEmpty(binding.messageInput.getText())) {
            empty = false;
        }
        if (empty && fileAdapter.getItemCount() > 0) {
            empty = false;
        }
        if (empty && imageAdapter.getItemCount() > 0) {
            empty = false;
        }

        // Non-empty input opens a confirm dialog in which Cancel does nothing and Back finishes
        // through onLeaveConfirmed. The method returns false at once, before the user answers.
        if (!empty) {
            AlertDialogHelper.createWithOptions(getActivity(), null, getActivity().getResources()
                            .getString(R.string.home_feedback_dialog_context_message), 0).getBuilder()
                    .setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, R.color.public_alert_disenable_color)
                    .setNegativeButton(getActivity().getResources().getString(R.string.public_cancel), (dialog, which) -> {
                    })
                    .setPositiveButton(getActivity().getResources().getString(R.string.public_back), (dialog, which) -> {
                        onLeaveConfirmed(dialog, which);
                    }).show();
        }

        // For an empty form, the close event is logged here; otherwise it is logged only if Back
        // is confirmed.
        if (empty) {
            trackEvent("feedback_popups_close_btn", "click");
        }

        return empty;
    }

    /**
     * Must run once after construction. It stores the referrer, binds this model, attaches the
     * adapters, builds the hint and privacy texts, wires the text watchers and logs the page show.
     */
    public final void initialize(String referrer) {
        this.referrer = referrer;

        binding.setViewModel(this);

        binding.messageList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.messageList.setAdapter(imageAdapter);

        binding.attachmentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.attachmentList.setAdapter(fileAdapter);

        // The image list height is fixed to one cell so the square thumbnails fill it exactly.
        ViewGroup.LayoutParams layoutParams = binding.messageList.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = imageAdapter.itemSize;
        binding.messageList.setLayoutParams(layoutParams);

        // First build of the upload hint, with both counts at zero; later builds come from
        // refreshAttachmentViews and uploadCallback.
        updateUploadHint();

        // Only the final character of each of these two hints is coloured; for a 10-character
        // string the span covers [9, 10). The string must not be empty, or setSpan gets a start of
        // -1.
        String desciption = getActivity().getResources().getString(R.string.feedback_describe_hint);
        SpannableStringBuilder hintssb = new SpannableStringBuilder(desciption);
        ForegroundColorSpan color = new ForegroundColorSpan(0xFFFF0000);
        hintssb.setSpan(color, desciption.length() - 1, desciption.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        describeHint.set(hintssb);

        String description2 = getActivity().getResources().getString(R.string.feedback_email);
        SpannableStringBuilder hintssb2 = new SpannableStringBuilder(description2);
        ForegroundColorSpan color2 = new ForegroundColorSpan(0xFFFF0000);
        hintssb2.setSpan(color2, description2.length() - 1, description2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.emailHint.set(hintssb2);

        // Expects the highlighted phrase to end the formatted text. For example, hint "Read our
        // Privacy Policy" with highlight "Privacy Policy" (14 chars) gives start 23 - 14 = 9 and
        // end 23. The same range gets the colour and a link without underline.
        String privacyHighLight = getActivity().getResources().getString(R.string.feedback_privacy_policy_high_light);
        String hint = getActivity().getResources().getString(R.string.feedback_privacy_policy, privacyHighLight);
        int start = hint.length() - privacyHighLight.length();
        int end = hint.length();
        SpannableStringBuilder spannable = new SpannableStringBuilder(hint);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#00C6FF")), start, end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        String url = PrivacyPolicyDialog.INSTANCE.getPolicyUrl();
        URLSpanNoUnderline span = new URLSpanNoUnderline(url);
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.set(spannable);
        // A URLSpan reacts to taps only on a view whose movement method is LinkMovementMethod.
        binding.submitLabel.setMovementMethod(LinkMovementMethod.getInstance());

        // Typing in an input clears its error flag, so a shaken field stops showing as invalid as
        // soon as it is edited.
        binding.titleInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                textInvalid.set(false);
            }
        });
        binding.messageInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                emailInvalid.set(false);
            }
        });
        binding.messageInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        trackEvent("feedback_page", "show");
    }

    /**
     * Picker results arrive as getData for a single choice and as ClipData for several; when
     * getData is present, the ClipData is not read. A successful return from request 1999, the
     * mail chooser, records an event, sets RESULT_OK and finishes the activity.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && resultData != null) {
            Uri uri = resultData.getData();
            if (uri != null) {
                addAttachments(uploadCallback, resultData.getData());
            } else {
                ClipData clipData = resultData.getClipData();
                if (clipData != null && clipData.getItemCount() > 0) {
                    int count = clipData.getItemCount();
                    Uri[] uris = new Uri[count];
                    for (int i = 0; i < count; i++) {
                        uris[i] = clipData.getItemAt(i).getUri();
                    }
                    addAttachments(uploadCallback, uris);
                }
            }
        }

        // This check is separate from the picker branch, so it runs for every result.
        if (requestCode == 1999 && resultCode == Activity.RESULT_OK) {
            EventTracker.getInstance().trackCenterMe(20);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    public final void onPickFileClick(View view) {
        boolean imageFull = imageAdapter.isFull();
        boolean fileFull = fileAdapter.isFull();
        if (imageFull && fileFull) {
            ToastUtil.show(view.getContext(), R.string.feedback_upload_file_count_limit);
            return;
        }

        final String EXTRA_MINE = "android.intent.extra.MIME_TYPES";
        String textPlain = "text/plain";
        String textHtml = "text/html";
        String jpeg = "image/jpeg";
        String png = "image/png";
        String pdf = "application/pdf";
        String msword = "application/msword";
        String officedocument = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        String ms_excel = "application/vnd.ms-excel application/x-excel";
        String openxmlformats = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        String ms_powerpoint = "application/vnd.ms-powerpoint";
        String ms_openxmlformats = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(EXTRA_MINE, new String[]{textPlain, textHtml, jpeg, png, pdf, msword, officedocument, ms_excel, openxmlformats, ms_powerpoint, ms_openxmlformats});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(intent, pickRequestCode);
    }

    public final void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Toggles the popup; it opens shifted 8 dp left and 70 dp up from its default place below the
     * anchor.
     */
    public final void onCategoryClick(View view) {
        if (categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        } else {
            int xOff = -ViewUtils.dpToPx(view.getContext(), 8);
            int yOff = -ViewUtils.dpToPx(view.getContext(), 70);
            categoryPopup.showAsDropDown(view, xOff, yOff);
        }
    }

    /**
     * Clearing the message input also clears emailInvalid through its watcher.
     */
    public final void onClearTextClick(View view) {
        binding.messageInput.setText("");
    }

    /**
     * All three fields are checked before returning, so every empty one shakes and is flagged in
     * the same tap.
     */
    public final void onSendClick(View view) {
        if (view.getContext().getResources().getString(R.string.feedback_describe_category).equals(categoryText.get())) {
            ViewShakeAnimator.shakeView(binding.emptyState, null);
            categoryInvalid.set(true);
        }
        if (TextUtils.isEmpty(binding.titleInput.getText())) {
            ViewShakeAnimator.shakeView(binding.titleInput, null);
            textInvalid.set(true);
        }
        if (TextUtils.isEmpty(binding.messageInput.getText())) {
            ViewShakeAnimator.shakeView(binding.progressContainer, null);
            emailInvalid.set(true);
        }

        // The flags stay set until a category is chosen or the text is edited, so a repeated tap
        // without changes is refused again.
        if (categoryInvalid.get() || textInvalid.get() || emailInvalid.get()) {
            return;
        }

        Analytics.logResourceEvent("Center", "feedback", R.string.als_wps_pdf_user_center_feedback_send);

        // Device and app details go into the subject line, laid out as the comment below
        // describes.
        String os_version = DeviceInfo.getOsVersion();
        String region = DeviceInfo.getCountryCode();
        String language = DeviceInfo.getLanguage2();
        String app_version = AppContext.getVersionName();
        int app_version_code = AppContext.getVersionCode();
        String device_name = DeviceInfo.getModel();
        String channel = ChannelHelper.getChannel("Unknown");
        String old_pkg = AppContext.getContext().getApplicationInfo().loadLabel(AppContext.getContext().getPackageManager()).toString();

        // category(region;language;vversion-code;os;device;channel;app label;ad group)
        String category = String.format(Locale.ENGLISH, "%s(%s;%s;v%s-%d;%s;%s;%s;%s;%s)", categoryText.get(), region, language, app_version, app_version_code,
                os_version, device_name, channel, old_pkg, UserAttributionTracker.INSTANCE.getAdGroupName());

        // The mailto intent is used only to find which apps handle mail; the intent actually sent
        // is built later by buildEmailIntent for the chosen app.
        String email = getActivity().getResources().getString(R.string.home_feedback_email_address);
        Uri uri = Uri.parse("mailto:" + email);
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mailIntent.addCategory(Intent.CATEGORY_DEFAULT);

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(mailIntent, 0);
        int count = activities.size();
        // With at least one mail app, the user picks one in ShareDialog. The listener is attached
        // after show and calls launchEmailApp with the subject built above.
        if (count > 0) {
            ArrayList<ShareTarget> targets = new ArrayList<>();
            ShareTargets.buildTargets(targets, activities, getActivity().getPackageManager(), true);
            ShareDialog shareDialog = new ShareDialog(getActivity(), targets);

            shareDialog.show();

            shareDialog.setTargetSelectedListener(target -> launchEmailApp(shareDialog, category, target));
        } else {
            showNoMailAppDialog();
        }

        // Both events are logged once validation passes, whether or not a mail app exists or the
        // user goes on to send.
        trackEvent("feedback_page_send_btn", "click");

        reportFeedbackCompleted();
    }

    /**
     * Detaches the shared observer from both adapters; the host calls this when the screen goes
     * away.
     */
    protected void onDestroy() {
        fileAdapter.unregisterAdapterDataObserver(dataObserver);
        imageAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    private interface CategorySelectListener {
        void onSelected(String category);
    }

    /**
     * Result callback for collectAttachments; it is called on the main thread through
     * notifyUploadResult.
     */
    private interface AttachmentsCallback {
        void onAttachmentsReady(List<Attachment> images, List<Attachment> files);
    }

    /**
     * Link span used for the privacy link in initialize. It keeps URLSpan's click handling and
     * only changes how the text is drawn.
     */
    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//去掉下划线
        }
    }

    /**
     * Equality and hash use only uri, so one content URI counts as one attachment whatever its
     * name, size or path.
     */
    private static class Attachment {
        String path;
        String displayName;
        long size;
        Uri uri;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Attachment that = (Attachment) o;
            return Objects.equals(this.uri, that.uri);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uri);
        }
    }

    /**
     * Popup as wide as the screen that holds a rounded card with the category list. Its height is
     * 325 dp plus 20 dp, and the card's margins of 20 dp top and 40 dp bottom leave the card 285
     * dp, e.g. 855 px at 3 px per dp. Outside touches dismiss it, and the transparent background
     * lets the card's corners and shadow show.
     */
    private static class CategoryPopup extends PopupWindow {
        private final Context context;

        public CategoryPopup(Context context, CategorySelectListener listener) {
            super(context);

            this.context = context;

            int hPadding = ViewUtils.dpToPx(context, 16);
            int vPadding = ViewUtils.dpToPx(context, 20);
            int height = ViewUtils.dpToPx(context, 325) + vPadding;

            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setWidth(ViewUtils.getScreenWidth(context));
            this.setHeight(height);

            FrameLayout root = new FrameLayout(context);
            CardView cardView = new CardView(context);
            cardView.setRadius(ViewUtils.dpToPx(context, 5));
            // Elevation reuses the 20 dp vertical padding value in pixels.
            cardView.setCardElevation(vPadding);

            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            // Wraps the listener so that a null listener simply ignores taps.
            CategoryAdapter adapter = new CategoryAdapter(context, new CategorySelectListener() {
                @Override
                public void onSelected(String category) {
                    if (listener != null) {
                        listener.onSelected(category);
                    }
                }
            });
            list.setAdapter(adapter);
            // Adds 8 dp of extra padding above and below the rows.
            int vSpace = ViewUtils.dpToPx(context, 8);
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop() + vSpace,
                    list.getPaddingRight(), list.getPaddingBottom() + vSpace);
            cardView.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ViewGroup.MarginLayoutParams cvlp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            cvlp.setMargins(hPadding, vPadding, hPadding, vPadding * 2);

            root.addView(cardView, cvlp);
            setContentView(root);
        }
    }

    /**
     * One row per entry of feedback_category, in array order, so the rows line up with the index
     * maps in getCategoryKey and reportFeedbackCompleted.
     */
    private static class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
        private final Context context;
        private final String[] categories;
        private final CategorySelectListener listener;

        public CategoryAdapter(Context context, CategorySelectListener listener) {
            this.context = context;
            this.listener = listener;
            this.categories = context.getResources().getStringArray(R.array.feedback_category);
        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews created in code; CategoryHolder gives them size and style.
            TextView item = new TextView(context);
            return new CategoryHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
            TextView item = (TextView) holder.itemView;
            item.setText(categories[position]);
            // The listener is set again on each bind so a recycled row reports its current
            // position.
            item.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View view) {
            if (listener != null) {
                listener.onSelected(this.categories[position]);
            }
        }

        @Override
        public int getItemCount() {
            return categories.length;
        }
    }

    /**
     * Gives each row a 48 dp height, 16 dp side padding, vertical centring, a fixed text colour
     * and a 16 sp size passed as pixels.
     */
    private static class CategoryHolder extends RecyclerView.ViewHolder {
        public CategoryHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(itemView.getContext(), 48)));
            itemView.setBackgroundResource(R.drawable.touch_bg_rectangle);
            itemView.setPadding(ViewUtils.dpToPx(context, 16), itemView.getPaddingTop(),
                    ViewUtils.dpToPx(context, 16), itemView.getPaddingBottom());
            TextView item = (TextView) itemView;
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextColor(Color.parseColor("#cc000000"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.spToPx(context, 16));
        }
    }

    /**
     * Square thumbnails of the cached image copies, at most six; tapping a cell's click area
     * removes that image.
     */
    private static class ImageAdapter extends RecyclerView.Adapter<ThumbnailHolder> {
        private final Context context;
        private final int itemSize;
        private final int maxCount = 6;
        private final List<Attachment> attachments = new ArrayList<>(6);

        public ImageAdapter(Context context, int itemSize) {
            this.context = context;
            this.itemSize = itemSize;
        }

        @NonNull
        @Override
        public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.feedback_image_adapter, parent, false);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Setting both sides to itemSize makes every cell square, matching the list height set
            // in initialize.
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;

            item.setLayoutParams(layoutParams);

            return new ThumbnailHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
            Attachment attachment = attachments.get(position);
            // Loads from the cached file path, not the URI, centre-cropped with 5 dp rounded
            // corners.
            com.bumptech.glide.Glide.with(context)
                    .load(attachment.path)
                    .apply(new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCorners(ViewUtils.dpToPx(holder.itemView.getContext(), 5))))
                    .into(holder.thumbnail);
            holder.clickArea.setEnabled(true);
            holder.clickArea.setOnClickListener(v -> onRemoveClick(attachment, v));
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }

        private void onRemoveClick(Attachment attachment, View view) {
            removeAttachment(attachment);
        }

        /**
         * Skips duplicates, stops once six are held and announces only the new range. With 4 held
         * and 3 new items, 2 are added and positions 4 to 5 are reported.
         */
        private boolean addAttachments(List<Attachment> select) {
            int oldSize = attachments.size();
            for (Attachment attachment : select) {
                if (attachments.contains(attachment)) continue;
                if (isFull()) break;
                attachments.add(attachment);
            }
            notifyItemRangeInserted(oldSize, attachments.size() - oldSize);

            return true;
        }

        private boolean isFull() {
            return attachments.size() >= maxCount;
        }

        /**
         * Removes the first entry equal by uri and reports its position; the shared observer then
         * refreshes visibility and the hint. Returns false when no entry matches.
         */
        private boolean removeAttachment(Attachment attachment) {
            boolean removed = false;
            int position = -1;
            for (int i = 0; i < attachments.size(); i++) {
                if (attachment.equals(attachments.get(i))) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                removed = attachments.remove(position) != null;
                notifyItemRemoved(position);
            }
            return removed;
        }

    }

    /**
     * Looks up the thumbnail view and the removal target once for each inflated cell.
     */
    private static class ThumbnailHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private View clickArea;

        public ThumbnailHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            clickArea = itemView.findViewById(R.id.click);
        }
    }

    /**
     * Same add, remove and limit rules as ImageAdapter, but for at most two non-image files shown
     * by display name.
     */
    private static class FileAdapter extends RecyclerView.Adapter<FileNameHolder> {
        private final Context context;
        private final int itemWidth;
        private final int maxCount = 2;
        private final List<Attachment> attachments = new ArrayList<>(2);

        public FileAdapter(Context context, int itemWidth) {
            this.context = context;
            this.itemWidth = itemWidth;
        }

        @NonNull
        @Override
        public FileNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.feedback_file_adapter, parent, false);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Only the width is forced; the height stays as set by the inflated layout.
            layoutParams.width = itemWidth;

            item.setLayoutParams(layoutParams);

            return new FileNameHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull FileNameHolder holder, int position) {
            Attachment attachment = attachments.get(position);
            holder.fileNameView.setText(attachment.displayName);
            // Tapping anywhere on a file cell removes that file.
            holder.itemView.setOnClickListener(v -> onRemoveClick(attachment, v));
        }

        private void onRemoveClick(Attachment attachment, View view) {
            removeAttachment(attachment);
        }

        private boolean addAttachments(List<Attachment> select) {
            int oldSize = attachments.size();
            for (Attachment attachment : select) {
                if (attachments.contains(attachment)) continue;
                if (isFull()) break;
                attachments.add(attachment);
            }
            notifyItemRangeInserted(oldSize, attachments.size() - oldSize);

            return true;
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }

        private boolean isFull() {
            return attachments.size() >= maxCount;
        }

        private boolean removeAttachment(Attachment attachment) {
            boolean removed = false;
            int position = -1;
            for (int i = 0; i < attachments.size(); i++) {
                if (attachment.equals(attachments.get(i))) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                removed = attachments.remove(position) != null;
                notifyItemRemoved(position);
            }
            return removed;
        }

    }

    private static class FileNameHolder extends RecyclerView.ViewHolder {
        private TextView fileNameView;

        public FileNameHolder(@NonNull View itemView) {
            super(itemView);
            fileNameView = itemView.findViewById(R.id.file_name);
        }
    }

    /**
     * No-op TextWatcher, so the anonymous watchers in initialize override only afterTextChanged.
     */
    private static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
