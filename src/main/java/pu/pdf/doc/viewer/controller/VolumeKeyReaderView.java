/*
 * Host that inflates the editor layout and turns pages with the volume keys. Key down only reports
 * whether a volume key will be handled, which lets the event be consumed; key up repeats the same
 * check and then performs the turn. Volume up passes true as forward and volume down passes false.
 * Subclasses still provide overlay creation.
 */
package pu.pdf.doc.viewer.controller;

import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import pu.pdf.doc.share.database.setting.AppSettings;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.PageEditorBaseBinding;
import pu.pdf.doc.viewer.common.PDFFrameLayout;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public abstract class VolumeKeyReaderView extends BaseReaderHost {
    public VolumeKeyReaderView(BasePDFReader reader) {
        super(reader);
    }

    /**
     * Allowed only when the volume-key setting is on, the viewer state is idle, read mode is not
     * in state two, and the document is neither dirty nor read-only; the first failing check
     * decides.
     */
    private boolean canVolumeKeyTurnPage() {
        boolean should = true;
        if (!AppSettings.isVolumeKeyEnabled(reader)) {
            should = false;
        } else if (!ViewerStateManager.getInstance().isIdle()) {
            should = false;
        } else if (ReadModeManager.getInstance().isStateTwo()) {
            should = false;
        } else if (ViewerStateManager.getInstance().isDirty() || ViewerStateManager.getInstance().isReadOnly()) {
            should = false;
        }
        return should;
    }

    /**
     * Returns false without a read manager; otherwise the result comes from the scroll manager. A
     * successful move turns on fit-width in mode two, and in other modes only when forward is
     * false, limited to landscape while state two is active.
     */
    private boolean turnPage(boolean forward) {

        if (renderView.getReadMgr() == null) {
            return false;
        }
        if (!renderView.getReadMgr().setInteractive(forward) && !forward) {
            ReadModeManager.getInstance().getMode();
        }
        boolean result = renderView.getScrollMgr().setInteractive(forward);
        if (ReadModeManager.getInstance().isModeTwo()) {
            if (result && !ViewerStateManager.getInstance().isFitWidth()) {
                ViewerStateManager.getInstance().setFitWidth(true);
            }
        } else if (!forward && result && !ViewerStateManager.getInstance().isFitWidth()) {
            if (ReadModeManager.getInstance().isStateTwo()) {
                if (ViewUtils.isLandscape(reader)) {
                    ViewerStateManager.getInstance().setFitWidth(true);
                }
            } else {
                ViewerStateManager.getInstance().setFitWidth(true);
            }
        }
        // Menu state is reset after every attempted turn, whether it moved or not.
        renderView.getMenuUtil().reset();
        return result;
    }

    @Override
    public void initViews() {
        // rootView guards the binding, so repeated calls keep the existing views; setContentView
        // also installs the layout as the reader's content.
        if (rootView == null) {
            PageEditorBaseBinding binding = DataBindingUtil.setContentView(getReader(), R.layout.pdf_editor_main_layout);
            rootView = (PDFFrameLayout) binding.getRoot();
            renderView = binding.renderEditor;
            annotationView = binding.annotationView;
            bottomContainer = binding.layoutFrame;
            topContainer = binding.layoutEditor;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean should = false;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            should = canVolumeKeyTurnPage();
        }
        return should;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean should = false;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            should = canVolumeKeyTurnPage();
        }
        return should ? turnPage(keyCode == KeyEvent.KEYCODE_VOLUME_UP) : false;
    }

    @Override
    public void onReady() {
    }

}
