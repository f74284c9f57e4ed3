package cn.norvavio.base.exception;

/**
 * A failure reported by native code; unchecked, like the other BaseException subclasses.
 */
public class NativeException extends BaseException {

    public NativeException(String s) {
        super(s);
    }
}
