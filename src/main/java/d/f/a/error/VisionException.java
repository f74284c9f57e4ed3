package d.f.a.error;

/**
 * vision kit exception 
 * 
 */
public class VisionException extends RuntimeException {
    /**
     * constructor
     */
    public VisionException() {
        super();
    }

    /**
     * constructor
     * 
     * @param errorCode
     *            error code
     */
    public VisionException(int errorCode) {
        // The code is only built into the message text; no field keeps it, so callers cannot read
        // it back as a number.
        super("got ai rumtime exception,errorCode = " + errorCode);
    }

    /**
     * constructor
     * 
     * @param message
     *            message
     */
    public VisionException(String message) {
        super(message);
    }

    /**
     * constructor
     * 
     * @param message
     *            message
     * @param cause
     *            throwable
     */
    public VisionException(String message, Throwable cause) {
        super(message, cause);
    }
}
