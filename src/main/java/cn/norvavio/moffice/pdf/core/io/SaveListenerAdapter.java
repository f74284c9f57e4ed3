/*
 * Gives empty versions of every callback except onError, which subclasses must still implement.
 */
package cn.norvavio.moffice.pdf.core.io;

public abstract class SaveListenerAdapter implements DocumentSaver.SaveListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onSaved(final String filePath) {

    }

    @Override
    public void onInterrupted() {
    }

    @Override
    public void onProgress(float progress) {
    }

}
