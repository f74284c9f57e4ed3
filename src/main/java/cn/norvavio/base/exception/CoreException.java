package cn.norvavio.base.exception;

/**
 * Final and unchecked; callers can catch it separately from the other BaseException subclasses.
 */
public final class CoreException extends BaseException {
    /**
     * Constructs a <code>CoreException</code> with no detail message.
     */
    public CoreException() {
        super();
    }

    /**
     * Constructs a <code>CoreException</code> with the specified detail message.
     *
     * @param s the detail message.
     */
    public CoreException(String s) {
        super(s);
    }

    public CoreException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public CoreException(Throwable cause) {
        super(cause);
    }
}
