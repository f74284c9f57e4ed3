/*
 * Covers two stores. The first is PropertyDatabase's static put/get helpers, which go through the
 * settings content provider. The second is the greenDAO database, reached through
 * PropertyDatabase.init and a DatabaseQueryTask. setUp hands the test application to AppContext
 * before either is used. The DAO test waits on a latch while running the main looper, where the
 * answer is posted. The upgrade test builds an older-version table by hand and lets
 * UpgradeOpenHelper migrate it on open.
 */
package pu.pdf.doc.share.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.dallanor.pdf.database.AccountCloudItemDao;
import com.dallanor.pdf.database.DaoMaster;
import com.dallanor.pdf.database.LabelTagItemDao;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;

/** Job 87: the settings content provider and the greenDAO app database on SQLite. */
@RunWith(RobolectricTestRunner.class)
public class PropertyDatabaseTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Must run before the database code, which the upgrade test shows takes its context from
        // AppContext.
        AppContext.init(app);
    }

    @Test
    public void settingsRoundTripThroughTheProvider() {
        assertTrue(PropertyDatabase.putString(app, "theme", "dark"));
        assertTrue(PropertyDatabase.putInt(app, "pages", 12));
        // A second put of the same key updates the row instead of adding one.
        assertTrue(PropertyDatabase.putString(app, "theme", "light"));

        // The second put replaced the first value: "light", not "dark".
        assertEquals("light", PropertyDatabase.getStringOrDefault(app, "theme", "none"));
        assertEquals(12, PropertyDatabase.getInt(app, "pages", 0));
        // Missing keys fall back to the caller's default for strings and for ints alike.
        assertEquals("none", PropertyDatabase.getStringOrDefault(app, "missing", "none"));
        assertEquals(5, PropertyDatabase.getInt(app, "missing", 5));
    }

    @Test
    public void daoTaskRunsOnTheDatabaseThreadAndAnswersOnMain() throws Exception {
        // init must succeed before getInstance() is called; the rest of the test depends on that
        // order.
        assertTrue(PropertyDatabase.init(app));
        PropertyDatabase database = PropertyDatabase.getInstance();
        assertTrue(database.isAvailable());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<LabelTagItem> found = new AtomicReference<>();
        // The constructor's callback is the answer path; the overridden method is the work done on
        // the database thread.
        database.attachListener(new DatabaseQueryTask<LabelTagItem>(value -> {
            found.set(value);
            done.countDown();
        }) {
            @Override
            public LabelTagItem queryInBackground(PropertyDatabase db) {
                LabelTagItemDao dao = db.getLabelTagItemDao();
                // A null id lets greenDAO assign the key, which is checked as non-null at the end.
                dao.insert(new LabelTagItem(null, "work", 1L, 2L, 0L));
                // unique() expects at most one row named "work".
                return dao.queryBuilder().where(LabelTagItemDao.Properties.TagName.eq("work")).unique();
            }
        });

        // The result is posted to the main looper once the database thread has run the task.
        long deadline = System.currentTimeMillis() + 5000;
        // Up to 5 seconds: each round runs main-looper work, where the answer is posted, then
        // waits 20 ms on the latch.
        while (done.getCount() > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(found.get());
        assertEquals("work", found.get().getTagName());
        assertNotNull(found.get().getTagId());
    }

    /** Issue 53: upgrading from the previous schema version recreates the cloud account table with its new column. */
    @Test
    public void upgradeGivesTheAccountTableItsNewColumn() {
        // the helper's Application is the first one given to AppContext in this class's tests
        UpgradeOpenHelper.instance().close();
        // Deleting first makes the hand-built schema below the only one in the file.
        AppContext.getContext().deleteDatabase("wps_pdf.db");
        SQLiteDatabase old = AppContext.getContext().openOrCreateDatabase("wps_pdf.db", 0, null);
        // Builds the account table without the cloudJson column that the current schema has.
        old.execSQL("CREATE TABLE " + AccountCloudItemDao.TABLENAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, cloudType INTEGER NOT NULL, account TEXT NOT NULL)");
        // One version below the current schema makes the open helper take its upgrade path on the
        // next open.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        try (Cursor c = UpgradeOpenHelper.instance().getWritableDatabase()
                .rawQuery("SELECT cloudJson FROM " + AccountCloudItemDao.TABLENAME, null)) {
            // The query compiles only if cloudJson exists; zero rows is what an empty recreated
            // table gives.
            assertEquals(0, c.getCount());
        } finally {
            // Closed in finally so the singleton helper doesn't keep the file open for later
            // tests.
            UpgradeOpenHelper.instance().close();
        }
    }
}
