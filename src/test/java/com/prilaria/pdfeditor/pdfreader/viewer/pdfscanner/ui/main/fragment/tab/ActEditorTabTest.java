/*
 * Exercises the tab manager screen, which lists section titles and tab rows. Tapping a row's
 * content or its action icon moves a tab into or out of the selected section. Each change is
 * written to TemporaryState as two comma-separated id lists, the selected tabs and the removed
 * ones. A freshly launched home activity reads those lists to build its tabs. A drag through
 * TabDragCallback checks that the fixed tabs keep their places.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab.order.TabDragCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.share.database.setting.TemporaryState;

/** Job 7: in the tab manager, adding or removing the Google Drive tab changes the saved home tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ActEditorTabTest {
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Works only for rows the RecyclerView has laid out; for any other position the view holder
     * lookup gives null and this throws.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void addThenRemoveDriveTabSavesOrder() {
        // No tab order is saved beforehand, so the manager starts from its defaults with Drive in
        // the second section.
        ActEditorTab act = Robolectric.buildActivity(ActEditorTab.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // rows: title, Recent, Starred, title, Google Drive
        assertEquals(5, list.getAdapter().getItemCount());
        // Drive's title is read from the row itself so the later position check compares the same
        // text.
        String drive = title(list, 4);

        // Tapping the row content adds the tab: ids 1,2,3 become selected, the removed list is
        // empty, and Drive moves up to position 3 under the first title.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,2,3", TemporaryState.getEditorTabSelected(act));
        assertEquals("", TemporaryState.getEditorTabMove(act));
        assertEquals(drive, title(list, 3));

        // Recent and Starred keep their places: dragging Drive onto Starred changes nothing
        new TabDragCallback().onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(2));
        assertEquals("1,2,3", TemporaryState.getEditorTabSelected(act));

        // the home screen shows the saved tabs
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.getBinding().tabLayout.getTabCount());
        assertEquals(main.getString(R.string.home_tab_google_drive), main.getBinding().tabLayout.getTabAt(2).getText().toString());

        // The action icon on the selected Drive row removes it: id 3 leaves the selected list and
        // is recorded as removed.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.action_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,2", TemporaryState.getEditorTabSelected(act));
        assertEquals("3", TemporaryState.getEditorTabMove(act));
    }
}
