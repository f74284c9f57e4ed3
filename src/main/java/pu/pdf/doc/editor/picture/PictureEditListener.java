package pu.pdf.doc.editor.picture;

/**
 * Listener for image editing.
 *
 */
public interface PictureEditListener {
    /**
     * Called when an image is to be added.
     */
    void onAddImage();

    /**
     * Called when the done button is pressed.
     */
    void onDoneClicked();

    /**
     * Called when the editing is completed.
     */
    void onCompleteEdit();

    /**
     * Called when the reset button is pressed.
     */
    void onResetClicked();
}
