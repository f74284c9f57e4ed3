package pu.pdf.doc.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallanor.pdf.database.LabelFileItemDao;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.user.R;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;

/** Job 65: the profile of nobody signed in, its account settings, and clearing the history there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ProfileSettingsTest {
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    private static Intent nextStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        return started;
    }

    /** Runs work on the database's own thread, as the app's queries do, and waits for its answer. */
    private static Boolean onDatabase(Function<PropertyDatabase, Boolean> work) throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<Boolean>(result::set) {
            @Override
            public Boolean queryInBackground(PropertyDatabase db) {
                return work.apply(db);
            }
        });
        for (int i = 0; i < 250 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void guestProfileLeadsToSettingsWhereClearingHistoryDropsFavourites() throws Exception {
        ActUserInfo profile = Robolectric.buildActivity(ActUserInfo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = profile.findViewById(R.id.ll_user_info_content);
        // Account, user id and nickname lines are empty: nobody is signed in.
        assertEquals("", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(3)).getText().toString());
        assertEquals("", ((TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(1)).getText().toString());
        rows.getChildAt(4).performClick(); // account settings
        assertEquals(ActSettingUser.class.getName(), nextStarted().getComponent().getClassName());

        // A favourite document, then "clear history" in the settings.
        onDatabase(db -> db.getLabelFileItemDao().insert(
                new LabelFileItem(null, "/sdcard/Documents/a.pdf", true, 1L, null, null, null)) > 0);
        ActSettingUser settings = Robolectric.buildActivity(ActSettingUser.class).setup().get();
        settings.findViewById(R.id.clear_history).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(onDatabase(db -> {
            db.getLabelFileItemDao().detachAll();
            return db.getLabelFileItemDao().queryBuilder()
                    .where(LabelFileItemDao.Properties.FullPath.eq("/sdcard/Documents/a.pdf")).unique().getFavorite();
        }));

        // Deleting the account opens its own screen.
        settings.findViewById(R.id.delete_account).performClick();
        assertEquals(ActClearUser.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!settings.isFinishing());
    }
}
