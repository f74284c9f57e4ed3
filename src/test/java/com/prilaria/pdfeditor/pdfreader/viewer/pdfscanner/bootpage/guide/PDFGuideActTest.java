/*
 * Builds the guide screen with permissions granted and checks that it has three pages. It moves
 * the pager in code to show that the enter layout is hidden on the middle page and visible on the
 * last. A click on the skip text must then start the new home with current_page_form set to 1 and
 * finish the guide.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Job 5: the guide pages swipe to the last one, whose button opens the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PDFGuideActTest {
    @Test
    public void swipeToLastPageThenEnterHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PDFGuideAct guide = Robolectric.buildActivity(PDFGuideAct.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.detailViewPager);
        // Three pages, so index 2 is the last; the checks below expect the enter layout hidden at
        // index 1 and visible at index 2.
        assertEquals(3, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.bottomLayout);
        // The page is set in code rather than swiped, so the visibility checks rely on the guide
        // reacting to any page change.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());

        // The click goes to skipText, not to the bottomLayout whose visibility was just checked.
        guide.findViewById(R.id.skipText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        // The default here is 0, so reading 1 proves the extra was really set.
        assertEquals(1, next.getIntExtra("current_page_form", 0));
        assertTrue(guide.isFinishing());
    }
}
