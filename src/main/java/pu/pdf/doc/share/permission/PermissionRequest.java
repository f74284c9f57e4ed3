package pu.pdf.doc.share.permission;

import android.content.Context;

/**
 * One runtime permission request: the permissions and the texts of the rationale and settings
 * dialogs. Made with {@link PermissionRequestBuilder}.
 */
public class PermissionRequest {
    /** Request code of the permission request itself. */
    public static final int REQUEST_CODE = 16060;
    /** Request code of the app-settings page; PermissionsActivity checks it on return. */
    public static final int SETTINGS_REQUEST_CODE = 16061;

    private final String[] permissions;
    private final String title;
    private final String message;
    private final String rationale;
    private final String positiveButtonText;

    private PermissionRequest(String[] permissions, String title, String message, String rationale,
                              String positiveButtonText) {
        this.permissions = permissions;
        this.title = title;
        this.message = message;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String getTitle() {
        return title;
    }

    /** The rationale dialog's text. */
    public String getMessage() {
        return message;
    }

    /** The settings dialog's text. */
    public String getRationale() {
        return rationale;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public int getSettingsRequestCode() {
        return SETTINGS_REQUEST_CODE;
    }

    public static class PermissionRequestBuilder {
        private String[] permissions = new String[0];
        private String title;
        private String message;
        private String rationale;
        private String rationaleAgain;

        public PermissionRequestBuilder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder permission(String permission) {
            return permissions(permission);
        }

        public PermissionRequestBuilder setPermission(String permission) {
            return permissions(permission);
        }

        public PermissionRequestBuilder title(String title) {
            this.title = title;
            return this;
        }

        public PermissionRequestBuilder setTitle(String title) {
            return title(title);
        }

        public PermissionRequestBuilder message(String message) {
            this.message = message;
            return this;
        }

        public PermissionRequestBuilder setMessage(String message) {
            return message(message);
        }

        /** Text of the first rationale dialog. */
        public PermissionRequestBuilder rationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /** Text shown when the permission must be granted from the settings page. */
        public PermissionRequestBuilder rationaleAgain(String rationaleAgain) {
            this.rationaleAgain = rationaleAgain;
            return this;
        }

        /**
         * Missing texts fall back: the message to the rationale, the settings text to the
         * message; the positive button is the platform's "OK".
         */
        public PermissionRequest build(Context context) {
            String msg = message != null ? message : rationale;
            String settingsText = rationaleAgain != null ? rationaleAgain : (rationale != null ? rationale : msg);
            return new PermissionRequest(permissions, title, msg, settingsText,
                    context.getString(android.R.string.ok));
        }

        public PermissionRequest from(Context context) {
            return build(context);
        }

        public PermissionRequest activity(Context context) {
            return build(context);
        }
    }
}
