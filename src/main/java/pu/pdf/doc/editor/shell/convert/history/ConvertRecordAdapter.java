/*
 * Shows conversion records in a RecyclerView split into an in-progress section and a completed
 * section, each led by a header row that appears only while its section has records. The
 * constructor sorts records by state into two source lists, and rebuildItems flattens them into
 * displayItems, which positions, view types and binding all read. The update, insert and remove
 * methods and the cancel button edit the source lists, then either rebuild or patch displayItems
 * before notifying the RecyclerView. Each bound row offers retry, share or cancel depending on its
 * state, and tapping a completed row opens its output file.
 */
package pu.pdf.doc.editor.shell.convert.history;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pu.pdf.doc.converter.library.converter.ConvertManager;
import pu.pdf.doc.converter.library.converter.ConvertScheduler;
import pu.pdf.doc.converter.library.converter.bean.ConvertRecord;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.document.shares.ActNewShareAction;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ToastUtil;

// Record states: 0 waiting, 1 uploading, 2 converting, 3 complete, 4 error.
public class ConvertRecordAdapter extends RecyclerView.Adapter<ConvertRecordAdapter.RecordViewHolder> {
    /**
     * Sentinel rows that mark where a section starts. They carry no data and are told apart from
     * real records by reference in getItemViewType, getRecordCount and HeaderViewHolder. Because
     * they are static, every adapter instance shares the same two objects.
     */
    private final static ConvertRecord completedHeader = new ConvertRecord();
    private final static ConvertRecord convertingHeader = new ConvertRecord();
    /**
     * Holds every record whose state is not 3, so waiting, uploading, converting and failed
     * records all go here. Insertions add to the front.
     */
    private final List<ConvertRecord> convertingRecords;
    private final List<ConvertRecord> completedRecords;
    /**
     * The flattened list the RecyclerView reads, and the list that positions index into. After a
     * source list changes it must be rebuilt by rebuildItems or patched to match, or the rows and
     * counts drift from the source lists.
     */
    private final List<ConvertRecord> displayItems = new ArrayList<>();
    private String referrer;
    /**
     * Runs only after a cancel actually removes a record, so the host can react to the shorter
     * list. It may be null.
     */
    private Runnable changeCallback;

    /**
     * Splits the records by state and keeps their given order. Only state 3 counts as completed,
     * so failed records sit in the in-progress section with a retry button.
     */
    public ConvertRecordAdapter(List<ConvertRecord> records, String referrer, Runnable callback) {
        this.referrer = referrer;
        this.changeCallback = callback;
        convertingRecords = new ArrayList<>();
        completedRecords = new ArrayList<>();
        for (ConvertRecord record : records) {
            if (record.getState() != 3) {
                convertingRecords.add(record);
            } else {
                completedRecords.add(record);
            }
        }
        rebuildItems();
    }

    /**
     * Rebuilds from scratch with the in-progress section first. Example: two in-progress records
     * a, b and one completed record c give [convertingHeader, a, b, completedHeader, c], five
     * items. With no completed records, the completed header is left out as well.
     */
    private void rebuildItems() {
        displayItems.clear();
        if (convertingRecords.size() > 0) {
            displayItems.add(convertingHeader);
            displayItems.addAll(convertingRecords);
        }
        if (completedRecords.size() > 0) {
            displayItems.add(completedHeader);
            displayItems.addAll(completedRecords);
        }
    }

    public void updateRecord(@NonNull ConvertRecord record) {
        // When nothing is shown the update is dropped, so the first record must arrive through
        // insertRecord or the constructor.
        if (displayItems == null || displayItems.size() == 0) {
            return;
        }
        // A record that completes changes section, so the whole list is rebuilt and redrawn
        // instead of one row. The remove, contains and indexOf calls match records through
        // ConvertRecord.equals. A newly completed record goes to the top of the completed section.
        if (record.getState() == 3) {
            convertingRecords.remove(record);
            if (completedRecords.contains(record)) {
                // 更新了之前已存在的任务
                int index = completedRecords.indexOf(record);
                completedRecords.set(index, record);
            } else {
                // 转格式完成了
                completedRecords.add(0, record);
            }
            rebuildItems();
            notifyDataSetChanged();
        } else {
            // The displayed entry and its convertingRecords entry are both replaced, so
            // rebuildItems keeps the new state. A record that is not shown is ignored.
            int position = displayItems.indexOf(record);
            if (position > -1 && position < displayItems.size()) {
                displayItems.set(position, record);
                int index = convertingRecords.indexOf(record);
                if (index > -1) {
                    convertingRecords.set(index, record);
                }
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Drops the record from whichever section holds it and redraws everything. A record found in
     * neither list still causes a full refresh.
     */
    public void removeRecord(@Nullable ConvertRecord record) {
        if (record == null) {
            return;
        }
        completedRecords.remove(record);
        convertingRecords.remove(record);
        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // Header positions get a HeaderViewHolder, whose bind override sets the section label
        // instead of filling record views.
        holder.bind(displayItems.get(position));
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View type 2 is a record row, as returned by getItemViewType. Any other value, in
        // practice 1, gets the header layout.
        if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.item_convert_records, parent, false);
            return new RecordViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_document_time_layout, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * Null and an already shown record are ignored. The record is added to its source list as
     * well as to displayItems, so rebuildItems keeps it.
     */
    public void insertRecord(@Nullable ConvertRecord record) {
        if (record == null) {
            return;
        }
        if (displayItems == null) {
            return;
        }
        if (displayItems.contains(record)) {
            return;
        }
        if (record.getState() == 3) {
            completedRecords.add(0, record);
            int index = displayItems.indexOf(completedHeader);
            // A missing completed header is appended at the end, so the completed section always
            // follows any in-progress one. Either way the record lands directly under the header
            // as the newest entry.
            if (index == -1) {
                displayItems.add(completedHeader);
                displayItems.add(record);
            } else {
                displayItems.add(index + 1, record);
            }
        } else {
            convertingRecords.add(0, record);
            int index = displayItems.indexOf(convertingHeader);
            // A missing in-progress header goes to position 0 so that section stays first.
            // Example: a shown list [completedHeader, c] becomes [convertingHeader, r,
            // completedHeader, c].
            if (index == -1) {
                displayItems.add(0, convertingHeader);
                displayItems.add(1, record);
            } else {
                displayItems.add(index + 1, record);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * The number of records shown, not counting the two section headers.
     */
    public int getRecordCount() {
        int count = 0;
        for (ConvertRecord item : displayItems) {
            if (item != completedHeader && item != convertingHeader) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ConvertRecord item = displayItems.get(position);
        // Returns 1 for either header sentinel and 2 for real records. onCreateViewHolder picks
        // the layout from this value.
        return item == completedHeader || item == convertingHeader ? 1 : 2;
    }

    /**
     * Extends RecordViewHolder so the adapter's single holder type covers both kinds of row.
     * Overriding bind keeps the record-row binding from running on a header.
     */
    private class HeaderViewHolder extends RecordViewHolder {
        private final TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.text);
        }

        @Override
        public void bind(ConvertRecord record) {
            if (record == completedHeader) {
                headerText.setText(R.string.public_convert_list_completed);
            } else {
                headerText.setText(R.string.public_converting);
            }
        }
    }

    protected class RecordViewHolder extends RecyclerView.ViewHolder {
        private final TextView fileNameView;
        private final ImageView iconView;
        private final TextView progressView;
        private final TextView tipView;
        private final ImageView retryButton;
        private final ImageView deleteButton;
        private final ImageView moreButton;
        private final ProgressBar progressBar;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            fileNameView = itemView.findViewById(R.id.fileName);
            iconView = itemView.findViewById(R.id.icon);
            progressView = itemView.findViewById(R.id.progress);
            tipView = itemView.findViewById(R.id.tip);
            retryButton = itemView.findViewById(R.id.retry);
            deleteButton = itemView.findViewById(R.id.delete);
            moreButton = itemView.findViewById(R.id.more);
            progressBar = itemView.findViewById(R.id.progressbar);
        }

        private void bindProgress(@NonNull ConvertRecord record) {
            // Only uploading (1) and converting (2) show progress. INVISIBLE keeps the row's
            // layout space, and the text is cleared so a recycled row does not show an old
            // percentage.
            if (record.getState() != 1 && record.getState() != 2) {
                progressView.setVisibility(View.INVISIBLE);
                progressView.setText("");
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressView.setVisibility(View.VISIBLE);
                // Locale.US keeps the digits ASCII. For example, a progress of 45 shows as "45%".
                progressView.setText(String.format(Locale.US, "%d%%", record.getProgress()));
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(record.getProgress());
            }
        }

        private void bindActions(ConvertRecord record) {
            // Each row shows exactly one of retry, share or cancel: failed (4) gets retry,
            // complete (3) gets share, and every other state gets cancel. Listeners are set again
            // on every bind because holders are recycled, so each click acts on the record bound
            // last.
            if (record.getState() == 3 || record.getState() == 4) {
                if (record.getState() == 4) {
                    deleteButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);

                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("item", "list_page_convertagain_btn");
                            bundle.putString("action", "click");
                            bundle.putString("refer", ConvertRecordAdapter.this.referrer);
                            Analytics.logEventWithParams("convert_ops", bundle);
                            File srcFile = new File(record.getSrcFile());
                            ConverterItem converterItem = new ConverterItem();
                            converterItem.setRecordId(record.getId());
                            // The retry keeps the record id, so the conversion is started again
                            // for the same record. A null method or source path makes
                            // requireNonNull throw with the given message.
                            converterItem.setMethod(ObjectUtil.requireNonNull(record.getMethod(), "Convert method can't be null"));
                            converterItem.setSrcFilePath(ObjectUtil.requireNonNull(record.getSrcFile(), "File path can't be null"));
                            converterItem.setIsCloud(false);
                            converterItem.setPassword(FileStore.isPasswordFree(srcFile) ? null : "");
                            Activity currentActivity = AppContext.getCurrentActivity();
                            // With no current activity the retry does nothing, even though the
                            // analytics event has already been logged.
                            if (currentActivity != null) {
                                ConvertManager.getInstance().startConvert(
                                        new File(record.getSrcFile()), converterItem, currentActivity,
                                        record.getSegments());
                            }
                        }
                    });
                } else {
                    deleteButton.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.VISIBLE);

                    moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String srcFilePath = record.getTargetFile();
                            // If the target file was deleted after conversion, a toast is shown
                            // instead of the share screen.
                            if (!FileStore.fileExists(srcFilePath)) {
                                ToastUtil.show(moreButton.getContext(), pu.pdf.doc.document.R.string.home_file_delete);
                                return;
                            }
                            String uriStr = ExternalStorage.buildDocumentUri(v.getContext(), srcFilePath);
                            // An empty document URI is passed on as null. The row's context is
                            // cast to Activity, so the list must be hosted in an activity context.
                            ActNewShareAction.launch((Activity) v.getContext(), srcFilePath, fileSize(srcFilePath),
                                    (uriStr.isEmpty()) ? null : Uri.parse(uriStr), true, ConvertRecordAdapter.this.referrer, null, String.valueOf(record.getId()));
                        }
                    });
                }
            } else {
                moreButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("item", "list_page_cancel_btn");
                        bundle.putString("action", "click");
                        bundle.putString("refer", ConvertRecordAdapter.this.referrer);
                        Analytics.logEventWithParams("convert_ops", bundle);

                        // The scheduler is told first, so the task is removed there even when this
                        // adapter no longer lists the record.
                        ConvertScheduler.getInstance().removeRecord(record);

                        if (displayItems == null) {
                            return;
                        }
                        boolean removed = convertingRecords.remove(record);
                        // Only a record actually found in the in-progress list triggers the
                        // rebuild, the redraw and the callback.
                        if (removed) {
                            rebuildItems();
                            notifyDataSetChanged();
                            if (changeCallback != null) {
                                changeCallback.run();
                            }
                        }
                    }
                });
            }
        }

        private void bindTip(ConvertRecord record) {
            // A completed row shows the target file's modification time and size. If the file is
            // missing, File returns 0 for both.
            if (record.getState() == 3) {
                File file = new File(record.getTargetFile());
                Date lastModifiedTime = new Date(file.lastModified());
                tipView.setText(AppUtils.formatDateTime(lastModifiedTime, file.length()));
            } else {
                tipView.setText(tipResForStatus(record.getState()));
            }
            // Failed records use the error color. Every other state resets to the common color,
            // which a recycled row needs.
            if (record.getState() == 4) {
                tipView.setTextColor(iconView.getResources().getColor(R.color.pdf_convert_tip_error));
            } else {
                tipView.setTextColor(iconView.getResources().getColor(R.color.pdf_convert_tip_common));
            }
        }

        /**
         * bind passes only a file name here. Any extension not recognised as docx, pptx or xlsx
         * gets the PDF icon.
         */
        private int iconForPath(String path) {
            String type = RadarTextUtil.getExtension(path);
            if (ConvertUtils.isDocx(type)) {
                return pu.pdf.doc.document.R.drawable.pdf_icon_word;
            } else if (ConvertUtils.isPptx(type)) {
                return pu.pdf.doc.document.R.drawable.pdf_icon_ppt;
            } else if (ConvertUtils.isXlsx(type)) {
                return pu.pdf.doc.document.R.drawable.pdf_icon_excel;
            } else {
                return pu.pdf.doc.document.R.drawable.pdf_icon_pdf;
            }
        }

        /**
         * File.length returns 0 when the file does not exist.
         */
        private long fileSize(String filePath) {
            File file = new File(filePath);
            return file.length();
        }

        private int tipResForStatus(int status) {
            int tipRes;
            // Any unknown state falls back to the waiting text.
            switch (status) {
                case 0:
                    tipRes = R.string.public_wait_for_conversion;
                    break;
                case 1:
                    tipRes = R.string.pdf_converter_progress_phase_upload;
                    break;
                case 2:
                    tipRes = R.string.public_converting_tip;
                    break;
                case 3:
                    tipRes = R.string.pdf_document_convert_complete;
                    break;
                case 4:
                    tipRes = R.string.pdf_converter_error_tip_net_server_busy;
                    break;
                default:
                    tipRes = R.string.public_wait_for_conversion;
            }
            return tipRes;
        }

        private void openRecord(ConvertRecord record, Context context) {
            if (record == null) return;
            // Only completed records open; taps on rows in any other state are ignored.
            if (record.getState() != 3) return;
            String path = null;
            if (record.getState() == 3) {
                path = record.getTargetFile();
            } else {
                path = record.getSrcFile();
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                ToastUtil.show(context, pu.pdf.doc.document.R.string.home_file_delete);
                return;
            }
            String type = RadarTextUtil.getExtension(path);
            // PDFs open in the in-app reader. Other formats go to whichever app handles
            // ACTION_VIEW for the file's URI, with read permission granted.
            if (ConvertUtils.isPdf(type)) {
                RecentReadingManager.routeToPdfReader(true, path, (Activity) context, null, null);
            } else {
                Uri uri = FileUriUtils.getCompatUri(context, file);
                String mimeType = context.getContentResolver().getType(uri);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the file, the tap is dropped without a message and, by
                    // returning early, logs no open event.
                    return;
                }
            }
            // This point is reached only after a launch went through without
            // ActivityNotFoundException, so the event counts real opens.
            Bundle bundle = new Bundle();
            bundle.putString("item", "list_page_open_btn");
            bundle.putString("action", "click");
            bundle.putString("refer", ConvertRecordAdapter.this.referrer);
            Analytics.logEventWithParams("convert_ops", bundle);
        }

        public void bind(ConvertRecord record) {
            // Completed rows are named after the output file and all other rows after the source
            // file. The icon is chosen from that same name.
            File file = new File(record.getState() == 3 ?
                    record.getTargetFile() : record.getSrcFile());
            String fileName = file.getName();
            fileNameView.setText(fileName);
            iconView.setImageResource(iconForPath(fileName));
            bindProgress(record);
            bindTip(record);
            bindActions(record);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecord(record, v.getContext());
                }
            });
        }
    }
}
