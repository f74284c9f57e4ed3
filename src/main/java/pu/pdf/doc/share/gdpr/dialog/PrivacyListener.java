/*
 * Receives the privacy dialog's accept or reject choice.
 */
package pu.pdf.doc.share.gdpr.dialog;

public interface PrivacyListener {
    void onAccept();

    void onReject();
}
