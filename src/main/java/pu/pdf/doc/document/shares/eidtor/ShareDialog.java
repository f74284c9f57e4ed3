/*
 * Lists the apps able to receive a PDF and sends the file straight to the one tapped. onCreate
 * inflates the layout, titles it with the file name and fills a four-column grid from
 * ShareManager's target list, built for application/pdf with the system chooser off. A tap builds
 * an explicit ACTION_SEND intent for that app's activity, with the file's share URI and read
 * permission, then closes the dialog. Closing by any route runs the dismiss listener.
 */
package pu.pdf.doc.document.shares.eidtor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.RecyclerTitleBinding;
import pu.pdf.doc.document.cloud.DocumentSyncListener;
import pu.pdf.doc.document.shares.eidtor.adapter.ShareItemAdapter;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

/**
 * Lists the apps that can receive the file (dialog_share_layout, one dialog_share_layout_item per
 * app) and sends the file to the one tapped. The listener hears hideProgress when the dialog
 * closes.
 */
public class ShareDialog extends Dialog implements BindingAdapter.OnItemClickListener<ShareTarget> {

    private final Activity activity;
    private final File file;
    /**
     * May be null; the dismiss listener checks it before calling hideProgress.
     */
    private final DocumentSyncListener listener;

    public ShareDialog(Activity activity, File file, DocumentSyncListener listener) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, R.layout.dialog_share_layout, null);
        setContentView(view);
        RecyclerTitleBinding binding = DataBindingUtil.bind(view);
        binding.title.setText(file.getName());
        ShareItemAdapter adapter = new ShareItemAdapter(activity);
        // The targets are read once here, so the list is not refreshed while the dialog stays
        // open.
        adapter.getItems().addAll(new ShareManager.Builder(activity)
                .setMimeType("application/pdf")
                .addFile(file)
                .setUseSystemChooser(false)
                .build()
                .getTargetItems());
        adapter.setOnItemClickListener(this);
        // Four columns, so for example nine targets fill three rows of 4, 4 and 1.
        binding.recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        binding.recycler.setAdapter(adapter);
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.hideProgress();
            }
        });
    }

    @Override
    public void onItemClick(ShareTarget target, View view, int position) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        // FileUriUtils.getShareUri supplies the stream URI for the file; the
        // FLAG_GRANT_READ_URI_PERMISSION added below gives the receiving app temporary read access
        // to a content URI.
        intent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.getShareUri(file, "share_other"));
        // setClassName makes the intent explicit, so Android delivers it to the tapped app's
        // activity and shows no chooser.
        intent.setClassName(target.getPackageName(), target.getActivityName());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        // Dismissing here also fires the dismiss listener, so hideProgress runs after a send too.
        dismiss();
    }

    /**
     * Long presses on a target do nothing.
     */
    @Override
    public void onItemLongClick(ShareTarget target, View view, int position) {
    }
}
