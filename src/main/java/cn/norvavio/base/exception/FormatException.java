package cn.norvavio.base.exception;

/**
 * Final and unchecked; catch blocks can tell it apart from CoreException and LoadException by
 * type.
 */
public final class FormatException extends BaseException {
    /**
     * Constructs a <code>FormatException</code> with no detail message.
     */
    public FormatException() {
        super();
    }

    /**
     * Constructs a <code>FormatException</code> with the specified detail message.
     *
     * @param s the detail message.
     */
    public FormatException(String s) {
        super(s);
    }

    public FormatException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public FormatException(Throwable cause) {
        super(cause);
    }

}
