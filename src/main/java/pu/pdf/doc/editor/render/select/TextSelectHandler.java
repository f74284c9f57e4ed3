/*
 * Picture menu for the editor whose image-edit action starts a picture edit session. editImage
 * gives PictureEditorManager.startEdit a Runnable. When that Runnable runs, it pushes a new
 * PictureEditorPageFragment onto the TaskStack.
 */
package pu.pdf.doc.editor.render.select;

import pu.pdf.doc.editor.picture.PictureEditorManager;
import pu.pdf.doc.editor.picture.PictureEditorPageFragment;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.menu.PictureMenu;
import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * 文档编辑器，长按选择后的 编辑处理。
 */
@SuppressWarnings("unused")
public class TextSelectHandler extends PictureMenu {

    public TextSelectHandler(PDFRenderView readerView) {
        super(readerView);
    }

    @Override
    protected void editImage() {
        PictureEditorManager manager = PictureEditorManager.getInstance();
        manager.startEdit(new Runnable() {
            @Override
            public void run() {
                postRefreshEvent();
            }
        });
    }

    /**
     * A new fragment, built with false, is pushed each time this runs.
     */
    private void postRefreshEvent() {
        TaskStack.getInstance().push(new PictureEditorPageFragment(false));
    }

}
