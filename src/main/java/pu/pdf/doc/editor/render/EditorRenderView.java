/*
 * Controller factory for the editor's render view that adds touch interception to gesture
 * handlers. It takes the handler the parent factory builds for an id and, when it is a
 * BaseGestureHandler, sets the host's annotation view as its touch interceptor.
 */
package pu.pdf.doc.editor.render;

import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.gesture.BaseGestureHandler;
import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.reader.DefaultControllerFactory;
import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * 适配文档编辑器 渲染器的 附加控制器分发处理 （触屏拦截器 的不同 实现方式而已）
 */
@SuppressWarnings({"unused"})
public class EditorRenderView extends DefaultControllerFactory {

    public EditorRenderView(PDFRenderView readerView) {
        super(readerView);
    }

    // Other handler types, and null, are returned unchanged. The host is looked up on each call,
    // so ReaderHostManager must hold one by then.
    @Override
    public GestureHandler createGestureDispatch(int dispatchId) {
        GestureHandler dispatchTouch = super.createGestureDispatch(dispatchId);
        if (dispatchTouch instanceof BaseGestureHandler) {
            dispatchTouch.setTouchInterceptor(ReaderHostManager.getInstance().getHost().getAnnotationView());
        }
        return dispatchTouch;
    }

}
