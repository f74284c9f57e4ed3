/*
 * Menu bridge for the render view covering area and selection menus. collectInRect shows a fill
 * menu anchored at the given rectangle and reuses one popup across calls. handleSelection passes
 * the selection to a new TextSelectHandler and asks it to show.
 */
package pu.pdf.doc.editor.render.select;

import android.graphics.RectF;

import pu.pdf.doc.viewer.menu.FillMenuPopup;
import pu.pdf.doc.viewer.menu.PdfMenuBridge;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.select.SelectParams;

/**
 * 长按空白页处，处理 区域 的选择 菜单
 */
@SuppressWarnings({"unused", "UnusedDeclaration"})
public class AreaSelectHandler extends PdfMenuBridge {

    // Created on first use in collectInRect and reused afterwards; its listener and anchor are
    // replaced on every call.
    private FillMenuPopup highlighter;

    public AreaSelectHandler(PDFRenderView renderView) {
        super(renderView);
    }

    @Override
    public boolean collectInRect(RectF rectF, FillMenuPopup.FillMenuListener markListener) {
        if (null == highlighter) {
            this.highlighter = new FillMenuPopup(renderView);
        }
        this.highlighter.setListener(markListener);
        this.highlighter.setAnchorRect(rectF);
        this.highlighter.showMenuAt(300);
        // Returns false after showing the menu, while handleSelection returns true.
        return false;
    }

    @Override
    public boolean handleSelection(SelectParams params) {
        // A fresh handler is built for every selection, so no menu state carries over from an
        // earlier one.
        TextSelectHandler textSelectHandler = new TextSelectHandler(renderView);
        textSelectHandler.onSelectionChanged(params);
        textSelectHandler.tryShow();
        return true;
    }

}
