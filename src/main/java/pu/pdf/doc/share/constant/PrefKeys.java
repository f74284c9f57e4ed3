package pu.pdf.doc.share.constant;

/**
 * Preference keys of the home screen and the flags that decide whether the home screen resumes
 * the last document.
 */
public class PrefKeys {
    /** Preference: the home guide dialog is still to be shown. */
    public static final String SHOW_HOME_GUIDE = "show_home_guide";

    /** Preference: the first-launch screen was shown. */
    public static final String firstLaunchShown = "first_launch_shown";

    /** A file handed over from outside waits to be opened. */
    public static boolean pendingExternalOpen;

    /** The app came back from a full-screen ad. */
    public static boolean resumeFromAd;

    /** The app came back from the rating page. */
    public static boolean resumeFromRate;

    /** The last document should be reopened on resume. */
    public static boolean resumeNeeded;
}
