/*
 * Routed share panel that adds no extra views, ignores the selected share target and gives
 * ActEditorSharePanel 22357 as its share request code.
 */
package pu.pdf.doc.editor.shell.toolbar;

import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.document.shares.eidtor.ActEditorSharePanel;
import pu.pdf.doc.share.binding.ShareFileBinding;

@Route(path = "/pdf/toolbar/ShareDialogNewPanelActivity")
public class ActShareDialogNewPanel extends ActEditorSharePanel {
    @Override
    protected void addExtraViews(ViewGroup container) {

    }

    @Override
    protected int getShareRequestCode() {
        return 22357;
    }


    @Override
    public void onShareTargetSelected(ShareFileBinding target) {

    }
}
