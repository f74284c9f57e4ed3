package cn.norvavio.moffice.pdf.core.std;

/**
 * The engine returned a status the wrapper does not know.
 */
public class NativeErrorException extends RuntimeException {
    public NativeErrorException() {
        super("native engine error");
    }
}
