package pu.pdf.doc.share.permission;

import java.util.List;

/**
 * Results of a runtime permission request made through PermissionsActivity.
 */
public interface PermissionCallback2 {

    /** Every requested permission is granted. */
    void onAllPermissionsGranted();

    /** The permissions granted by this round of the request. */
    void onPermissionsGranted(List<String> permissions);

    /** The permissions denied by this round of the request. */
    void onPermissionsDenied(List<String> permissions);

    /** The user declined the rationale dialog. */
    void onCancelled();

    /** The user came back from the app's settings page without granting. */
    void onSettingsReturned();
}
