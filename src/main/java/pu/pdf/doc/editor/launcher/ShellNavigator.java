package pu.pdf.doc.editor.launcher;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

/**
 * The reader shell's navigator. Once the document is loaded, configure keeps where the reader was
 * opened from (referrer and source), adds the toolbar to the shell content and opens the
 * annotation panel there whenever the viewer enters mode 1. Edit tasks read the referrer and
 * source back for the pay flow and log their events through it.
 */
public class ShellNavigator extends ReaderPlugin {

    private static final String TOOLBAR_PATH = "/pdf/shell/ToolBarFragment";
    private static final String ANNOTATION_PATH = "/viewer/fragment/AnnotationFragment";

    private String referrer;
    private String source;

    public static ShellNavigator getInstance() {
        return Holder.instance;
    }

    private ShellNavigator() {
    }

    /**
     * Keeps the opening referrer and source, shows the toolbar and registers the annotation panel's
     * opener. The fragments get both values as the "pdf_refer" and "pdf_refer_detail" extras.
     */
    public void configure(String referrer, String source) {
        this.referrer = referrer;
        this.source = source;
        if (!(reader instanceof BaseFragmentActivity)) {
            return;
        }
        BaseFragmentActivity activity = (BaseFragmentActivity) reader;
        if (activity.isFinishing()) {
            return;
        }
        Object toolbar = ARouter.getInstance().build(TOOLBAR_PATH)
                .withString("pdf_refer", referrer)
                .navigation();
        if (toolbar instanceof Fragment) {
            activity.addFragment(R.id.pdf_shell_content, (Fragment) toolbar);
        }
        // The annotation panel opens when the viewer enters mode 1 (the annotate tool) and leaves
        // through the back stack (AnnotationViewModel pops it).
        ViewerStateManager.getInstance().addReadyCallback(openAnnotation);
    }

    private final Runnable openAnnotation = () -> {
        if (reader instanceof BaseFragmentActivity && ViewerStateManager.getInstance().getMode() == 1) {
            Object annotation = ARouter.getInstance().build(ANNOTATION_PATH)
                    .withString("pdf_refer", referrer)
                    .withString("pdf_refer_detail", source)
                    .navigation();
            if (annotation instanceof Fragment) {
                ((BaseFragmentActivity) reader).replaceFragmentWithAnim(R.id.pdf_shell_content, (Fragment) annotation);
            }
        }
    };

    public String getReferrer() {
        return referrer;
    }

    public String getSource() {
        return source;
    }

    /**
     * Logs an editor event with one key/value pair, tagged with the referrer and source.
     */
    public void trackEvent(String event, String key, String value) {
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(key)) {
            data.putString(key, value);
        }
        data.putString("refer", referrer);
        data.putString("refer_detail", source);
        Analytics.logEventWithParams(event, data);
    }

    public void logEvent(String event, String key, String value) {
        trackEvent(event, key, value);
    }

    @Override
    protected void onDetach() {
        referrer = null;
        source = null;
    }

    private static class Holder {
        private static final ShellNavigator instance = new ShellNavigator();
    }
}
