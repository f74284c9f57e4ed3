package cn.norvavio.base.exception;

public class BaseSubException extends BaseException {
    /**
     * Constructs a <code>BaseSubException</code> with no detail message.
     */
    public BaseSubException() {
        super();
    }

    /**
     * Constructs a <code>BaseSubException</code>; the given message is not kept.
     *
     * @param s the message, ignored.
     */
    public BaseSubException(String s) {
        // The message argument is dropped, so getMessage() on this exception returns null.
        super();
    }
}
