package cn.norvavio.base.exception;

/**
 * Thrown when a write fails because the storage is full.
 */
public class NoSpaceLeftException extends BaseException {

    public NoSpaceLeftException() {
        super("No space left on device");
    }

    /** True when the exception, or one of its causes, reports a full storage (ENOSPC). */
    public static boolean isNoSpaceLeftException(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            String message = t.getMessage();
            if (message != null && (message.contains("No space") || message.contains("ENOSPC"))) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return false;
    }
}
