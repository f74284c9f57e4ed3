package cn.norvavio.base.exception;

/**
 * Final and unchecked; catch blocks can tell it apart from CoreException and FormatException.
 */
public final class LoadException extends BaseException {
    /**
     * Constructs a <code>LoadException</code> with no detail message.
     */
    public LoadException() {
        super();
    }

    /**
     * Constructs a <code>LoadException</code> with the specified detail message.
     *
     * @param s the detail message.
     */
    public LoadException(String s) {
        super(s);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public LoadException(Throwable cause) {
        super(cause);
    }
}
