package pu.pdf.doc.share.permission;

import java.util.List;

/**
 * Simple permission callback: onGranted once everything is granted; the other outcomes are
 * optional hooks.
 */
public abstract class PermissionCallback implements PermissionCallback2 {

    /** Every requested permission is granted. */
    public abstract void onGranted();

    /** Some permission was denied in this round. */
    public void onDenied() {
    }

    /** The user declined the rationale dialog. */
    public void onCancel() {
    }

    /** A denied permission can only be granted from the settings page now. */
    public void onNeverAskAgain() {
    }

    /** The user came back from the settings page and the permission is still missing. */
    public void onPermanentlyDenied() {
    }

    @Override
    public final void onAllPermissionsGranted() {
        onGranted();
    }

    @Override
    public void onPermissionsGranted(List<String> permissions) {
    }

    @Override
    public void onPermissionsDenied(List<String> permissions) {
        onDenied();
    }

    @Override
    public void onCancelled() {
        onCancel();
    }

    @Override
    public void onSettingsReturned() {
        onNeverAskAgain();
        onPermanentlyDenied();
    }
}
