/*
 * Unchecked vision error with a fixed message; VisionBase.prepare2 catches it while starting an
 * engine and returns -2.
 */
package d.f.a.error;

/**
 * not support ability exception 
 * 
 */
public class UnsupportedAbilityException extends VisionException {
    /**
     * constructor
     */
    public UnsupportedAbilityException() {
        super("The ability is not supported yet. Pls Stay Tuned.");
    }
}
