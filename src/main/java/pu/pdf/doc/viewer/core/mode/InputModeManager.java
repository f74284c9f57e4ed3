/*
 * A lazily created singleton holds the current input mode, which starts as finger mode; callers
 * change it with setMode and query it with isFingerMode or isStylusMode.
 */
package pu.pdf.doc.viewer.core.mode;

/**
 * Whether annotations are edited with the finger (the default) or with a stylus.
 */
public class InputModeManager {
    public static final int MODE_FINGER = 0;
    public static final int MODE_STYLUS = 1;

    private static volatile InputModeManager instance;
    private int mode = MODE_FINGER;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static InputModeManager getInstance() {
        if (instance == null) {
            synchronized (InputModeManager.class) {
                if (instance == null) {
                    instance = new InputModeManager();
                }
            }
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isFingerMode() {
        return mode == MODE_FINGER;
    }

    public boolean isStylusMode() {
        return mode == MODE_STYLUS;
    }
}
