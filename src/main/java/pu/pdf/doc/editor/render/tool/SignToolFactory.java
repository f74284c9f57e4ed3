/*
 * Supplies a touch handler only for tool type 5: a SignTouchHandler bound to the host's render
 * view. Every other type gets null.
 */
package pu.pdf.doc.editor.render.tool;

import pu.pdf.doc.editor.shell.fill.sign.gesture.SignTouchHandler;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandler;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandlerProvider;

/**
 * 为签名工具类型提供触屏处理器
 */
public class SignToolFactory implements TouchHandlerProvider {

    @Override
    public TouchHandler provideHandler(int type) {
        if (5 == type) {
            return new SignTouchHandler(type, ReaderHostManager.getInstance().getHost().getRenderView());
        }
        return null;
    }

}
