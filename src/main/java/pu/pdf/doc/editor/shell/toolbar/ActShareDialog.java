/*
 * Share dialog that records a screen-open event on every resume and, before sharing, fills the
 * outgoing intent's text and subject from string resources.
 */
package pu.pdf.doc.editor.shell.toolbar;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Locale;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseShareActionActivity;

@Route(path = "/pdf/toolbar/ShareDialogActivity")
public class ActShareDialog extends BaseShareActionActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, 22357);
    }

    @Override
    public void onBeforeShare(Intent shareIntent) {
        // file comes from the base share activity. Without it the intent is left as the base built
        // it. The text is formatted with a store link and the subject with the file name.
        if (file == null)
            return;
        String shareText = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_conent),
                "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
        String shareTitle = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_title), file.getName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
    }
}
