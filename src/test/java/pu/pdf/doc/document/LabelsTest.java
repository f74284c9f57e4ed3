/*
 * Drives LabelDatabaseMgr and the label screens and checks what ends up stored. Each database call
 * passes through await, which hands in a callback and pumps the main looper until the callback
 * fires. fileTags reads a file's linked labels straight from PropertyDatabase in a background
 * task, after dropping the DAOs' cached entities so it sees fresh rows. The UI tests build
 * ActLabelFilter, ActFavoriteAndLabels, ActLabelResult, ActLabelModify and ActLabelManagement from
 * the intents each screen records. They poll the looper until rows that load asynchronously
 * appear.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.norvavio.base.AppContext;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.dallanor.pdf.database.LabelFileItemDao;
import pu.pdf.doc.document.label.ActFavoriteAndLabels;
import pu.pdf.doc.document.label.LabelDatabaseMgr;
import pu.pdf.doc.document.label.labelModify.ActLabelModify;
import pu.pdf.doc.document.label.labelResult.ActLabelResult;
import pu.pdf.doc.document.label.tag.LabelMainFragment;
import pu.pdf.doc.document.label.labelFilter.ActLabelFilter;
import pu.pdf.doc.document.label.labelManagement.ActLabelManagement;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;

/** Job 21: labels are created, linked to a file (at most three), listed, renamed and deleted; the filter sheet lists them. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest {
    /**
     * Gives each test real files whose absolute paths labels can link to; JUnit deletes the folder
     * after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void labelLifecycleOnAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the tests below, this one runs without the HostApplication config, so it sets up
        // AppContext and PropertyDatabase itself before any label call.
        AppContext.init(app);
        assertTrue(PropertyDatabase.init(app));
        String file = tmp.newFile("report.pdf").getAbsolutePath();

        // A null path stores a label linked to no file; "free" is the fifth label counted in the
        // picker below.
        assertTrue(await(cb -> LabelDatabaseMgr.addTag(app, null, "free", cb, true)));
        for (String tag : new String[] {"work", "home", "tax"}) {
            assertTrue(await(cb -> LabelDatabaseMgr.addTag(app, file, tag, cb, true)));
        }
        // A second "work" answers false and adds no row, which keeps the count below at five.
        assertFalse("duplicate name", await(cb -> LabelDatabaseMgr.addTag(app, file, "work", cb, true)));
        // a fourth label is stored but not linked: a file holds at most three
        assertTrue(await(cb -> LabelDatabaseMgr.addTag(app, file, "extra", cb, true)));
        // fileTags sorts names, so the expected list is alphabetical, not insertion order; "extra"
        // is absent because the file already held three.
        assertEquals(List.of("home", "tax", "work"), fileTags(file));

        // the file's own labels come first in the picker
        List<String> order = names(await(cb -> LabelDatabaseMgr.queryTags(app, file, cb)));
        // The five labels are free, work, home, tax and extra; the rejected duplicate does not
        // count.
        assertEquals(5, order.size());
        // Only membership of the first three is checked, so the order among the file's own labels
        // may vary.
        assertTrue(order.subList(0, 3).containsAll(List.of("work", "home", "tax")));

        // Renaming onto an existing name fails and leaves "work" in place for the rename that
        // follows.
        assertFalse("name taken", await(cb -> LabelDatabaseMgr.renameTag(app, "work", "tax", cb)));
        assertTrue(await(cb -> LabelDatabaseMgr.renameTag(app, "work", "job", cb)));
        assertTrue(await(cb -> LabelDatabaseMgr.unlinkTagFromFile(app, file, "home", cb)));
        assertTrue(await(cb -> LabelDatabaseMgr.deleteTag(app, "tax", cb)));
        // After work becomes job, home is unlinked and tax is deleted, the file keeps only "job";
        // deleting a label therefore also removes its link.
        assertEquals(List.of("job"), fileTags(file));
        // With no label named "tax" left, a second delete answers false.
        assertFalse(await(cb -> LabelDatabaseMgr.deleteTag(app, "tax", cb)));

        // a vanished file loses its row
        assertTrue(new File(file).delete());
        LabelDatabaseMgr.removeMissingFiles(app);
        // fileTags answers null when no row for the path exists, as opposed to an empty list for a
        // row with no labels.
        assertNull(fileTags(file));
    }

    /** The home list's filter button opens the filter sheet, which lists every label. */
    @Test
    @Config(application = HostApplication.class)
    public void filterSheetListsTheLabels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String tag : new String[] {"tax", "trip"}) {
            // Both labels are stored unlinked, so the sheet's list comes from the label table
            // alone.
            assertTrue(await(cb -> LabelDatabaseMgr.addTag(app, null, tag, cb, true)));
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // "tax" is passed as already ticked and 1 as the request code; the sheet's intent is read
        // back from the recorded activity start.
        ActLabelFilter.start(home, new ArrayList<>(List.of("tax")), 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sheet = shadowOf(home).getNextStartedActivityForResult().intent;
        // Robolectric does not launch the recorded intent, so the sheet activity is built from it
        // by hand.
        ViewGroup list = Robolectric.buildActivity(ActLabelFilter.class, sheet).setup().get().findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        // Rows arrive asynchronously: up to 100 rounds of idling the main looper and sleeping 20
        // ms, about 2 s, until the first row exists.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i)).getText().toString());
        // The sheet must show exactly the labels queryTags returns, in the same order.
        assertEquals(names(await(cb -> LabelDatabaseMgr.queryTags(app, null, cb))), shown);
        assertTrue(shown.containsAll(List.of("tax", "trip")));
        // a ticked chip is drawn in another colour than an unticked one
        View ticked = list.findViewWithTag("tax"), plain = list.findViewWithTag("trip");
        // getCurrent picks the state drawable in use, so this compares the fill colour of the
        // preselected "tax" chip with the unticked "trip" chip.
        assertNotEquals(((GradientDrawable) ticked.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) plain.getBackground().getCurrent()).getColor().getDefaultColor());
    }

    /** A label ticked in the filter sheet stays ticked when the sheet is paused and resumed. */
    @Test
    @Config(application = HostApplication.class)
    public void filterSheetKeepsATickAcrossPauseAndResume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String tag : new String[] {"bank", "gift"}) {
            assertTrue(await(cb -> LabelDatabaseMgr.addTag(app, null, tag, cb, true)));
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActLabelFilter.start(home, new ArrayList<>(List.of("bank")), 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sheet = shadowOf(home).getNextStartedActivityForResult().intent;
        // The controller is kept so the same activity can be paused and resumed later.
        var controller = Robolectric.buildActivity(ActLabelFilter.class, sheet).setup();
        ViewGroup list = controller.get().findViewById(R.id.list);
        for (int i = 0; i < 100 && list.findViewWithTag("gift") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list.findViewWithTag("gift").performClick();
        // The current "gift" view is kept so the loop below can tell when resume has rebuilt the
        // rows.
        View before = list.findViewWithTag("gift");
        controller.pause().resume();
        // The wait ends once the view tagged "gift" is a different object, so the ticks below are
        // read from rebuilt rows.
        for (int i = 0; i < 100 && list.findViewWithTag("gift") == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Both the tapped "gift" and the preselected "bank" must survive the rebuild ticked.
        assertTrue(((android.widget.CheckBox) list.findViewWithTag("gift")).isChecked());
        assertTrue(((android.widget.CheckBox) list.findViewWithTag("bank")).isChecked());
    }

    /** The labels tab shows every label under the screen's title; a label's page, opened from its list, deletes it. */
    @Test
    @Config(application = HostApplication.class)
    public void labelsTabListsEachLabelAndItsPageDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the screen is built, so its permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        for (String tag : new String[] {"bills", "pets"}) {
            assertTrue(await(cb -> LabelDatabaseMgr.addTag(app, null, tag, cb, true)));
        }
        ActFavoriteAndLabels screen = Robolectric.buildActivity(ActFavoriteAndLabels.class).setup().get();
        assertEquals(screen.getString(R.string.favorite_label_document_title_text),
                ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);   // the Labels tab
        ViewGroup list = null;
        // The labels list is found by scanning the attached fragments for LabelMainFragment; if
        // none is attached, list stays null and the loop below throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LabelMainFragment) list = f.getView().findViewById(R.id.list);
        }
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            // idleFor moves the shadow clock 20 ms each round, so work posted with a delay also
            // runs while rows are awaited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The failure message reports laid-out rows against the adapter's item count, to tell a
        // load problem from a layout problem.
        assertTrue(list.getChildCount() + " rows of " + ((RecyclerView) list).getAdapter().getItemCount(), list.getChildCount() >= 2);

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the name with the row's CharSequence text, so only the "pets"
            // row is clicked.
            if ("pets".contentEquals(((TextView) row.findViewById(R.id.label_name)).getText())) row.performClick();
        }
        // The click on the "pets" row records an ActLabelResult start, which is built by hand.
        Activity result = Robolectric.buildActivity(ActLabelResult.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View edit = result.findViewById(R.id.buttonOne);
        // A positive width shows the button got space in layout, which a plain click would not
        // check.
        assertTrue(edit.getWidth() > 0);
        edit.performClick();
        Activity page = Robolectric.buildActivity(ActLabelModify.class, shadowOf(result).getNextStartedActivity()).setup().get();
        View delete = page.findViewById(R.id.buttonOne);
        assertTrue(delete.getWidth() > 0);
        delete.performClick();
        // Delete asks for confirmation; the dialog may appear only after the looper runs, so it is
        // polled for up to about 2 s.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        List<String> left = List.of("pets");
        // Deletion runs asynchronously, so the labels are re-queried up to 20 times, each through
        // await, until "pets" is gone.
        for (int i = 0; i < 20 && left.contains("pets"); i++) left = names(await(cb -> LabelDatabaseMgr.queryTags(app, null, cb)));
        assertTrue(left.toString(), left.contains("bills") && !left.contains("pets"));
    }

    /** A file's label sheet: a tap on a label's box links the label to the file, Apply saves the link. */
    @Test
    @Config(application = HostApplication.class)
    public void labelSheetLinksTheTappedLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String file = tmp.newFile("memo.pdf").getAbsolutePath();
        for (String tag : new String[] {"car", "gym"}) {
            assertTrue(await(cb -> LabelDatabaseMgr.addTag(app, null, tag, cb, true)));
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActLabelManagement.start(home, file, "home");
        Activity sheet = Robolectric.buildActivity(ActLabelManagement.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The sheet's rows inflate asynchronously; R.id.checked appears once the first row exists.
        for (int i = 0; i < 100 && sheet.findViewById(R.id.checked) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View box = sheet.findViewById(R.id.checked);
        // The name is read from the box's own row, so the check does not depend on which label is
        // listed first.
        String name = ((TextView) ((View) box.getParent()).findViewById(R.id.label_name)).getText().toString();
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // A real down/up touch pair is sent through the root view at the box's centre, window
        // coordinates plus half its size, so the row's touch handling is exercised instead of
        // performClick.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            box.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + box.getWidth() / 2f, at[1] + box.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The bar is the first child of floating_bottom_sheet; its child 0 opens New label and
        // child 1 is Apply.
        ViewGroup bar = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.floating_bottom_sheet)).getChildAt(0);
        assertEquals(255, bar.getBackground().getAlpha());   // the New label / Apply bar hides what lies under it
        bar.getChildAt(0).performClick();   // New label: the name dialog's OK greys out while the name is empty
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorStateList ok = ask.getButton(Dialog.BUTTON_POSITIVE).getTextColors();
        // The OK button's text colour for the enabled state must differ from its colour for the
        // empty state set.
        assertNotEquals(ok.getColorForState(new int[] {android.R.attr.state_enabled}, 0), ok.getColorForState(new int[0], 0));
        ask.dismiss();
        bar.getChildAt(1).performClick();   // Apply
        List<String> tags = List.of();
        // The link is saved asynchronously, so fileTags is retried up to 20 times until it returns
        // labels.
        for (int i = 0; i < 20 && tags.isEmpty(); i++) tags = fileTags(file);
        // Exactly the tapped label is linked, and no other.
        assertEquals(List.of(name), tags);
    }

    /**
     * Runs the query as a DatabaseQueryTask on PropertyDatabase and returns its answer through
     * await.
     */
    private List<String> fileTags(String path) throws Exception {
        List<String> tags = await(cb -> PropertyDatabase.getInstance().attachListener(
                new DatabaseQueryTask<List<String>>(cb) {
                    @Override
                    public List<String> queryInBackground(PropertyDatabase db) {
                        // Both DAOs drop their cached entities first, so rows written by the code
                        // under test are read fresh rather than from cache.
                        db.getLabelFileItemDao().detachAll();
                        db.getLabelTagItemDao().detachAll();
                        var item = db.getLabelFileItemDao().queryBuilder().where(
                                LabelFileItemDao.Properties.FullPath.eq(path)).unique();
                        // unique() gives null when no row holds the path, and that null is passed
                        // back to the caller.
                        if (item == null) return null;
                        List<String> out = new ArrayList<>();
                        // resetTags drops any cached label list, so getTags loads the current
                        // links.
                        item.resetTags();
                        for (LabelTagItem t : item.getTags()) out.add(t.getTagName());
                        out.sort(null);
                        return out;
                    }
                }));
        return tags;
    }

    /**
     * Keeps the query's order, so callers can compare the on-screen order against it.
     */
    private static List<String> names(List<LabelTagItem> items) {
        List<String> out = new ArrayList<>();
        for (LabelTagItem t : items) out.add(t.getTagName());
        return out;
    }

    /**
     * The callback stores the value and raises a flag held in an array, because the lambda cannot
     * assign a local; a null answer still counts as done.
     */
    static <T> T await(Consumer<DatabaseQueryTask.Callback<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        boolean[] done = {false};
        call.accept(value -> { result.set(value); done[0] = true; });
        // Up to 250 rounds of idling the main looper and sleeping 20 ms, about 5 s, so answers
        // posted to the main thread get delivered.
        for (int i = 0; i < 250 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A callback that never fires fails with "no answer" instead of returning null as if it
        // were a result.
        assertTrue("no answer", done[0]);
        return result.get();
    }
}
