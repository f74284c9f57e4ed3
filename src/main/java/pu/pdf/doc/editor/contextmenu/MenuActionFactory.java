/*
 * Picks the context menu for a type: 2 gives the select menu, 3 the copy/paste menu, and any other
 * value, including unknown ones, the text-edit menu.
 */
package pu.pdf.doc.editor.contextmenu;

import pu.pdf.doc.viewer.reader.PDFRenderView;

public class MenuActionFactory {
    public static TextMenuAction create(int type, PDFRenderView readerView){
        switch (type){
            case 2:
                return new SelectMenuAction(readerView);
            case 3:
                return new CopyPasteMenuAction(readerView);
            default:
                return new TextEditMenuAction(readerView);
        }
    }
}
