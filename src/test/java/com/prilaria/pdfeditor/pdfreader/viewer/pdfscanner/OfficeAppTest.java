/*
 * Checks that four static accessors on three classes all return the application object Robolectric
 * built from the configured HostApplication.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner;

import static org.junit.Assert.assertSame;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.BaseApplication;

/** Job 1: the process start wires the application singletons to the one OfficeApp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class OfficeAppTest {
    @Test
    public void startWiresSingletons() {
        // The cast fails unless the configured HostApplication is an OfficeApp or a subclass of
        // it.
        OfficeApp app = (OfficeApp) RuntimeEnvironment.getApplication();
        assertSame(app, OfficeApp.getInstance());
        assertSame(app, OfficeApp.getAppContext());
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, AppContext.getApplication());
    }
}
