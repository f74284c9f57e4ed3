package pu.pdf.doc.share.state;

/**
 * State of the main screen for the current process and the key of its pending refresh.
 */
public class PrefKeys {
    /** Preference: the home list must be refreshed the next time the main screen starts. */
    public static final String pendingHomeRefresh = "pending_home_refresh";

    /** The home key was pressed while the main screen was shown. */
    public static boolean homeKeyPressed;

    /** The main screen is alive. */
    public static boolean mainActive;
}
