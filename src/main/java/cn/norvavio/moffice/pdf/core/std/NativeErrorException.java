package cn.norvavio.moffice.pdf.core.std;

import cn.norvavio.base.exception.NativeException;

/**
 * The engine returned a status the wrapper does not know.
 */
public class NativeErrorException extends NativeException {
    public NativeErrorException() {
        super("native engine error");
    }
}
