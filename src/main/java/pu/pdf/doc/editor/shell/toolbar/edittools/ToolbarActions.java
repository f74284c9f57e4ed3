/*
 * Builds the reader toolbar's editing tool buttons and carries out what each one does.
 * buildToolItems creates a ToggleView for every known tool and keeps only those named in the
 * caller's list. Each button's listener first runs the matching show or open action. It then logs
 * a file-edit click with the document id, file hash, the caller's "from" value and the current
 * edit mode. Annotate, fill, sign and edit first leave reading mode (mode 2) and then open their
 * tool, mostly by pushing onto TaskStack. One shared instance is created lazily and dropped on
 * detach.
 */
package pu.pdf.doc.editor.shell.toolbar.edittools;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.textedit.EditorModeController;
import pu.pdf.doc.editor.fillsign.FillSignPresenter;
import pu.pdf.doc.editor.pageadjust.PageAdjustEntry;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.FileEditEvents;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.widget.toggle.ToggleView;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.AnnotatedReaderHost;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.geometry.ReadEditMode;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.shell.annotation.widget.PDFAnnotationView;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

public class ToolbarActions extends ReaderPlugin {

    /**
     * Shared instance, created by getInstance and set back to null in onDetach, so the next
     * getInstance call builds a fresh plugin.
     */
    private static ToolbarActions instance;

    private PDFRenderView_Logic renderView;

    /**
     * The action runs before the log call, so ReadEditMode.currentMode() records the mode as it
     * stands after the action. The other click handlers below follow the same order.
     */
    private void onAnnotateClick(String refer, View view, ToggleView toggleView) {
        showAnnotationTool();
        String docId = DocumentManager.getInstance().getDocId();
        FileEditEvents.logFileEditClick(docId, "annotate", DocumentManager.getInstance().getFileHash(), refer, ReadEditMode.currentMode());

    }

    private void onFillFormClick(String refer, View view, ToggleView toggleView) {
        showFillForm();
        String docId = DocumentManager.getInstance().getDocId();
        FileEditEvents.logFileEditClick(docId, "fillform", DocumentManager.getInstance().getFileHash(), refer, ReadEditMode.currentMode());

    }

    private void onSignClick(String refer, View view, ToggleView toggleView) {
        showSign();
        String docId = DocumentManager.getInstance().getDocId();
        FileEditEvents.logFileEditClick(docId, "sign", DocumentManager.getInstance().getFileHash(), refer, ReadEditMode.currentMode());
    }

    private void onReadingModeClick(String refer, View view, ToggleView toggleView) {
        showReadingMode();
        String docId = DocumentManager.getInstance().getDocId();
        FileEditEvents.logFileEditClick(docId, "readingmode", DocumentManager.getInstance().getFileHash(), refer, ReadEditMode.currentMode());

    }

    private void onConvertClick(String refer, View view, ToggleView toggleView) {
        openConvertActivity("edit_page_convert", null);
        String docId = DocumentManager.getInstance().getDocId();
        FileEditEvents.logFileEditClick(docId, "convert", DocumentManager.getInstance().getFileHash(), refer, ReadEditMode.currentMode());

    }

    private void onEditClick(String refer, View view, ToggleView toggleView) {
        showEdit();
        String docId = DocumentManager.getInstance().getDocId();
        FileEditEvents.logFileEditClick(docId, "edit", DocumentManager.getInstance().getFileHash(), refer, ReadEditMode.currentMode());
    }

    private void onPageManagementClick(String refer, View view, ToggleView toggleView) {
        showPageManagement();
        String docId = DocumentManager.getInstance().getDocId();
        FileEditEvents.logFileEditClick(docId, "pagemanagement", DocumentManager.getInstance().getFileHash(), refer, ReadEditMode.currentMode());
    }

    /**
     * Synchronized so that two threads asking at once cannot each create their own instance.
     */
    public static synchronized ToolbarActions getInstance() {


        if (instance == null) {
            instance = new ToolbarActions();
        }
        return instance;
    }
    /**
     * Unlike sign, fill, edit and annotate, page management does not call resetViewMode first, so
     * reading mode is left as it is.
     */
    public void showPageManagement() {
        TaskStack.getInstance().push(new PageAdjustEntry(true));
    }
    // Toggles reading mode; leaving it restores the mode that was active before.
    public void showReadingMode() {
        ReaderSettings settings = ViewerStateManager.getInstance().getReaderSettings();

        // Example: in mode 1, the else branch switches to 2 and saves 1 as the preview mode. The
        // next call sees 2 and switches back to the saved 1.
        int readMode = ReadModeManager.getInstance().getMode();
        if (readMode == 2) {

            // A negative saved preview mode counts as nothing saved, and the view falls back to
            // mode 1.
            ReadModeManager.getInstance().switchMode(settings.getPreviewMode() < 0 ? 1 : settings.getPreviewMode());
        } else {
            ReadModeManager.getInstance().switchMode(2);
            // Saved after the switch, using the mode read before it, so the value stored is the
            // mode being left.
            settings.setPreviewMode(readMode);
        }
    }

    public void showSign() {
        // Leaves reading mode before the sign tool is pushed.
        resetViewMode();
        TaskStack.getInstance().push(new FillSignPresenter(true));
    }

    @Override
    protected void onDetach() {
        // Clearing the static reference lets a later getInstance create a new plugin instead of
        // reusing a detached one.
        instance = null;
        renderView = null;
    }

    public void showAnnotationTool() {
        resetViewMode();
        AnnotatedReaderHost host = ReaderHostManager.getInstance().getHost();
        // Throws NullPointerException if no reader host is registered, so callers need an open
        // reader.
        Objects.requireNonNull(host);
        PDFAnnotationView view = (host).getAnnotationView();
        // With no annotation view, the only effect is leaving reading mode.
        if (view != null) {
            // Mode 1 is set at once when the call returns true. Otherwise it is set only if the
            // prompt later calls back through the listener.
            if (view.checkAndShowPrompt(promptListener -> {
                ViewerStateManager.getInstance().setMode(1);
            })) {
                ViewerStateManager.getInstance().setMode(1);
            }
        }
    }

    /**
     * All seven buttons are built on every call, whatever the list holds. The result follows the
     * order of tools, skips unknown names and is empty for an empty list. A repeated name adds the
     * same ToggleView object again.
     */
    public List<ToggleView> buildToolItems(List<String> tools, String from) {
        List<ToggleView> items = new ArrayList<>();
        ToggleView annotate = new ToggleView.Builder()
                .setStartIndex(R.string.pdf_annotate)
                .setEndIndex(R.drawable.pdf_annotation)
                .setSizeIndex(R.drawable.ic_editor_vip)
                .setHighlighted(false)
                .setListener((view, item) -> onAnnotateClick(from, view, item)).build();

        // Each paid tool's highlight comes from its own payment status flag, read once at build
        // time.
        ToggleView fillForm = new ToggleView.Builder()
                .setStartIndex(R.string.pdf_fill)
                .setEndIndex(R.drawable.pdf_fill)
                .setHighlighted(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_fill"))
                .setSizeIndex(R.drawable.ic_editor_vip)
                .setListener((view, item) -> onFillFormClick(from, view, item)).build();
        ToggleView sign = new ToggleView.Builder()
                .setStartIndex(R.string.pdf_sign)
                .setEndIndex(R.drawable.pdf_sign)
                .setSizeIndex(R.drawable.ic_editor_vip)
                .setHighlighted(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_sign"))
                .setListener((view, item) -> onSignClick(from, view, item)).build();
        // The toggled state reflects reading mode only at build time. Later switches via
        // showReadingMode do not update this button unless the list is rebuilt.
        ToggleView readingMode = new ToggleView.Builder()
                .setStartIndex(R.string.pdf_reader)
                .setEndIndex(R.drawable.pdf_reader)
                .setHighlighted(false)
                .setHighlightEnabled(true)
                .setToggled(ReadModeManager.getInstance().getMode() == 2)
                .setListener((view, item) -> onReadingModeClick(from, view, item)).build();
        // Convert is highlighted only when all three conversion flags (doc, xls, ppt) are enabled.
        // If any one is off, it is not highlighted.
        ToggleView convert = new ToggleView.Builder()
                .setStartIndex(R.string.pdf_pay_member_subscribe_save_convert)
                .setEndIndex(R.drawable.pdf_convert)
                .setSizeIndex(R.drawable.ic_editor_vip)
                .setHighlighted(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2doc") &&
                        PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2xls") &&
                        PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2ppt"))
                .setListener((view, item) -> onConvertClick(from, view, item)).build();
        ToggleView edit = new ToggleView.Builder()
                .setStartIndex(R.string.pdf_edit_pro)
                .setEndIndex(R.drawable.pdf_edit)
                .setSizeIndex(R.drawable.ic_editor_vip)
                .setHighlighted(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdfedit"))
                .setListener((view, item) -> onEditClick(from, view, item)).build();

        ToggleView pageManagement = new ToggleView.Builder()
                .setStartIndex(R.string.pdf_page_manager)
                .setEndIndex(R.drawable.pdf_page_manager_icon)
                .setSizeIndex(R.drawable.ic_editor_vip)
                .setHighlighted(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pagemanage"))
                .setListener((view, item) -> onPageManagementClick(from, view, item)).build();




        for (String name : tools) {
            switch (name) {
                case "annotate":
                    items.add(annotate);
                    break;
                case "fillform":
                    items.add(fillForm);
                    break;
                case "sign":
                    items.add(sign);
                    break;
                case "convert":
                    // Convert is shown only while the cloud "convert_switch" value is true, and it
                    // defaults to true when no value is present.
                    boolean cloudData1 = CloudControl.getInstance().getValueOrDefault("convert_switch", Boolean.TRUE);
                    if (cloudData1) {
                        items.add(convert);
                    }
                    break;
                case "readingmode":
                    items.add(readingMode);
                    break;
                case "edit":
                    items.add(edit);
                    break;
                case "pagemanagement":
                    items.add(pageManagement);
                    break;
                // Unrecognised tool names are ignored rather than rejected.
                default:
                    break;
            }
        }
        return items;
    }

    /**
     * Only mode 2 is switched to mode 1, and other modes are left alone. Unlike showReadingMode,
     * this does not touch the saved preview mode.
     */
    public void resetViewMode() {
        int readModeId = ReadModeManager.getInstance().getMode();
        if (2 == readModeId) {
            ReadModeManager.getInstance().switchMode(1);
        }
    }

    /**
     * Opens the convert screen with bottom slide animations, passing refer and referDetail as
     * extras. onConvertClick passes null for referDetail.
     */
    public void openConvertActivity(String refer, String referDetail) {
        ARouter.getInstance().build("/editor/tool/convert/convertActivity")
                .withTransition(R.anim.activity_bottom_enter, R.anim.activity_bottom_exit)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation();
    }

    public void showEdit() {
        resetViewMode();
        // The edit tool is pushed as an EditorModeController constructed with false.
        TaskStack.getInstance().push(new EditorModeController(false));
    }

    public void showFillForm() {
        resetViewMode();
        // Uses the no-argument FillSignPresenter, while showSign constructs it with true.
        TaskStack.getInstance().push(new FillSignPresenter());
    }
}
