package cn.norvavio.base.exception;

/**
 * Unchecked, so it and its subclasses can be thrown without a throws clause.
 */
public class BaseException extends RuntimeException {
    /**
     * Constructs a <code>BaseException</code> with no detail message.
     */
    public BaseException() {
        super();
    }

    /**
     * Constructs a <code>BaseException</code> with the specified detail message.
     *
     * @param s the detail message.
     */
    public BaseException(String s) {
        super(s);
    }

    /**
     * Throwable sets the message to cause.toString(), or null when cause is null.
     */
    public BaseException(Throwable e) {
        super(e);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
