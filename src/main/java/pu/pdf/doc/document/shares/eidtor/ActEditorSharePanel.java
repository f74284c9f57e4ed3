package pu.pdf.doc.document.shares.eidtor;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.binding.ShareFileBinding;
import pu.pdf.doc.share.ui.activity.BaseShareActionActivity;

/**
 * The reader's share sheet. It reports its screen id when shown, and hands the bound share row to
 * onShareTargetSelected once the targets are in place.
 */
@Route(path = "/document/share/action/editorActivity")
public class ActEditorSharePanel extends BaseShareActionActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, getShareRequestCode());
    }

    /**
     * Screen id of the panel: 22357, "reading_share".
     */
    protected int getShareRequestCode() {
        return 22357;
    }

    @Override
    public void bindViews(ShareFileBinding binding) {
        super.bindViews(binding);
        onShareTargetSelected(binding);
    }

    /**
     * Called with the share row once its targets are bound; the reader's panel changes nothing.
     */
    public void onShareTargetSelected(ShareFileBinding target) {
    }
}
