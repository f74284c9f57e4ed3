/*
 * Keeps at most one bottom attached view, matched to the current reading mode, and swaps it when a
 * page-change event reports a new index. onPageChanging tears the current view down: it detaches
 * the view from the render view, clears the bottom container and disposes it. onPageChanged builds
 * the view for the new index, adds it to the container and hands it to the render view. A single
 * instance is created through a holder class.
 */
package pu.pdf.doc.viewer.reader.attached;

import android.view.ViewGroup;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.state.PageChangeListener;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.attached.page.PagePadAttachedView;
import pu.pdf.doc.viewer.reader.attached.page.PagePhoneAttachedView;
import pu.pdf.doc.viewer.reader.attached.reflow.ReflowPadAttachedView;
import pu.pdf.doc.viewer.reader.attached.reflow.ReflowPhoneAttachedView;
import pu.pdf.doc.viewer.reader.attached.singlepage.SglAttachedView;

/**
 * Singleton that creates, attaches, and manages the lifecycle of the bottom attached view
 * matched to the current reading mode (page, reflow, single page).
 */
public class AttachedViewManager extends ReaderPlugin implements PageChangeListener {
    private AttachedViewListener attachedView = null;

    private AttachedViewBase createAttachedView(int mode) {
        // Tablets get the pad variants of the page and reflow views; single-page mode uses the
        // same view on every device.
        boolean tablet = ScreenInfo.isTablet();   //平板设备
        AttachedViewBase target = null;
        // Value 4 gives the single-page view, 1 the page view and 2 the reflow view; any other
        // value returns null and leaves no attached view.
        switch (mode) {
            case 4:  //单页视图
                target = new SglAttachedView(reader, null);
                break;
            case 1:
                target = tablet ? new PagePadAttachedView(reader, null) : new PagePhoneAttachedView(reader, null);
                break;
            case 2:
                target = tablet ? new ReflowPadAttachedView(reader, null) : new ReflowPhoneAttachedView(reader, null);
                break;
        }

        return target;
    }

    public static AttachedViewManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onPageChanging(int oldIndex, int newIndex) {
        // If the host or the render view is missing, the method returns before dispose and
        // attachedView stays set.
        if (attachedView != null) {
            ReaderViewHost host = ReaderHostManager.getInstance().getHost();
            if (host == null) {
                return;
            }

            PDFRenderView_Logic renderView = host.getRenderView();
            if (renderView == null) {
                return;
            }

            renderView.setAttachedView(null);
            host.getBottomContainer().removeAllViews();
            attachedView.dispose();
            attachedView = null;
        }
    }

    @Override
    protected void onDetach() {
        if (attachedView != null) {
            attachedView.dispose();
            attachedView = null;
        }
    }

    @Override
    public void onPageChanged(int oldIndex, int newIndex) {
        // The new index is used as the reading-mode value for createAttachedView.
        AttachedViewBase currentView = createAttachedView(newIndex);
        if (currentView != null) {
            ReaderViewHost host = ReaderHostManager.getInstance().getHost();
            // An early return here, or after a missing render view, leaves attachedView unchanged;
            // in the second case the new view has already been added to the bottom container.
            if (host == null) {
                return;
            }

            host.getBottomContainer().addView(currentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            PDFRenderView_Logic renderView = host.getRenderView();
            if (renderView == null) {
                return;
            }

            renderView.setAttachedView(currentView);
        }

        // Reached when a view was created and fully attached, or when none was created, in which
        // case the field becomes null.
        attachedView = currentView;
    }

    public AttachedViewBase getAttachedView() {
        // The field is typed as the listener interface, so a view that is not an AttachedViewBase
        // is reported as null.
        if (attachedView != null && attachedView instanceof AttachedViewBase) {
            return (AttachedViewBase) attachedView;
        }

        return null;
    }

    private static class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder once, on the first getInstance call, so creation is
         * lazy without explicit locking.
         */
        private static final AttachedViewManager instance = new AttachedViewManager();
    }
}
