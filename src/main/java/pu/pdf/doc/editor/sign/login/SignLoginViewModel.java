/*
 * Backs the signature drawer over an open PDF. It loads the stored signature and initials
 * pictures, exposes them and their presence flags to the layout, and on taps either places them on
 * the page through a SignPageDelegate overlay or opens the drawing screen. It listens to the
 * shared SignSession, so after ActSignLogic saves, onSignatureChanged reloads the changed picture
 * and, after a short delay, places it and refreshes the flags. Handlers that place content on the
 * page return early when no delegate was found.
 */
package pu.pdf.doc.editor.sign.login;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import cn.norvavio.base.color.NullableChain;

import pu.pdf.doc.editor.shell.fill.sign.render.SignPageDelegate;
import pu.pdf.doc.editor.shell.fill.sign.session.SessionHolder;
import pu.pdf.doc.editor.shell.fill.sign.session.SignSession;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.sign.io.SignFiles;

public class SignLoginViewModel extends AndroidViewModel implements SignSession.Listener {


    public ObservableField<Bitmap> signatureImage = new ObservableField<>();
    public ObservableField<Bitmap> initialsImage = new ObservableField<>();

    public ObservableBoolean hasSignature = new ObservableBoolean(false);
    public ObservableBoolean hasInitials = new ObservableBoolean(false);

    public ObservableBoolean hasChanges = new ObservableBoolean(false);
    private SignHelper helper;
    private SignPageDelegate signEditor;

    public SignLoginViewModel(Application application) {
        super(application);
        helper = new SignHelper();

        // Walks from the host through the render view and renderer to the SIGNATURE_CONTROL decor.
        // A missing link yields null, and an overlay that is not a SignPageDelegate is ignored; in
        // both cases signEditor stays null.
        PageOverlay overlay = NullableChain.of(ReaderHostManager.getInstance().getHost())
                .map(ReaderViewHost::getRenderView)
                .map(PDFRenderView_Logic::getRender)
                .mapWith(DecorHost::getDecor, OverlayType.SIGNATURE_CONTROL).orNull();

        if (overlay instanceof SignPageDelegate) {
            signEditor = (SignPageDelegate) overlay;
        }

        // Stays registered for the view model's lifetime and is removed in onCleared.
        SessionHolder.getInstance().getSession().registerObserver(this);
        loadImages();

    }

    private void updateSignatureImage() {
        // Reached only through onSignatureChanged, which has already checked signEditor for null.
        signEditor.addSignature(signatureImage.get(),
                SignFiles.loadSignRepresentation("create_signature"));
        hasSignature.set(signatureImage.get() != null);
        // ObservableField.set notifies only when the reference changes, so this forces bound views
        // to refresh even if the same bitmap was set again.
        signatureImage.notifyChange();
    }

    private void updateInitialsImage() {
        signEditor.addSignature(initialsImage.get(),
                SignFiles.loadSignRepresentation("create_initials"));
        hasInitials.set(initialsImage.get() != null);
        initialsImage.notifyChange();
    }

    public void onAddInitialsClick(View view) {
        helper.navigateToSign("/fill/sign/SignLogicActivity", "create_initials");
        EventTracker.getInstance().trackFillSignDrawerClick("addsign");
        // hasChanges is set on navigation to the drawing screen as well as on placement.
        hasChanges.set(true);
    }

    public void onAddSignatureClick(View view) {
        helper.navigateToSign("/fill/sign/SignLogicActivity", "create_signature");
        EventTracker.getInstance().trackFillSignDrawerClick("creatsig");
        hasChanges.set(true);
    }

    public void loadImages() {

        // A null result from the helper means no stored picture, so the matching flag below stays
        // false.
        signatureImage.set(helper.loadSignature(getApplication(), "create_signature"));
        initialsImage.set(helper.loadSignature(getApplication(), "create_initials"));

        hasSignature.set(signatureImage.get() != null);
        hasInitials.set(initialsImage.get() != null);
    }

    @Override
    public void onSignatureChanged(String signType) {
        if (signEditor == null) {
            return;
        }
        // Any type other than create_signature is treated as initials. The bitmap is reloaded at
        // once, while placing it on the page and updating the flag waits 300 ms on the main
        // thread.
        if (signType.equals("create_signature")) {
            Bitmap b = helper.loadSignature(getApplication(), "create_signature");
            signatureImage.set(b);
            MainThreadHandler.getInstance().postDelayed(this::updateSignatureImage, 300L);
        } else {
            Bitmap b = helper.loadSignature(getApplication(), "create_initials");
            initialsImage.set(b);
            MainThreadHandler.getInstance().postDelayed(this::updateInitialsImage, 300L);
        }
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        SessionHolder.getInstance().getSession().unregisterObserver(this);
    }


    /**
     * Places whichever signature bitmap is currently loaded, which is null when none was stored.
     */
    public void onSignatureClick(View view) {
        if (signEditor == null) {
            return;
        }
        hasChanges.set(true);
        signEditor.addSignature(signatureImage.get(),
                SignFiles.loadSignRepresentation("create_signature"));
        EventTracker.getInstance().trackFillSignDrawerClick("creatInitials");
    }

    public void onInitialsClick(View view) {
        if (signEditor == null) {
            return;
        }
        hasChanges.set(true);
        signEditor.addSignature(initialsImage.get(),
                SignFiles.loadSignRepresentation("create_initials"));
        EventTracker.getInstance().trackFillSignDrawerClick("addInitials");

    }

    public void onDateClick(View view) {
        if (signEditor == null) {
            return;
        }
        helper.showAddDateDialog(view, signEditor);
        EventTracker.getInstance().trackFillSignDrawerClick("addDate");
    }

    public void onCreateSignatureClick(View view) {
        // Deletes the stored picture through the helper. onSignatureChanged then reloads that type
        // and, after 300 ms, updates the page and hasSignature again. With no delegate the reload
        // is skipped, so only hasSignature changes.
        helper.hasSignature(view.getContext(), "create_signature");
        hasSignature.set(false);
        onSignatureChanged("create_signature");
    }

    public void onCreateInitialsClick(View view) {
        helper.hasSignature(view.getContext(), "create_initials");
        hasInitials.set(false);
        onSignatureChanged("create_initials");
    }


}
