package androidx.work.impl.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 104: two work chains combined into WorkManager's combine worker: both run, their outputs reach it. */
@RunWith(RobolectricTestRunner.class)
public class CombineContinuationsTest {

    private static OneTimeWorkRequest step(String key, int value) {
        return new OneTimeWorkRequest.Builder(CombineContinuationsWorker.class)
                .setInputData(new Data.Builder().putInt(key, value).build()).build();
    }

    /** WorkManager keeps its instance process-wide: start and leave with none. */
    @After
    public void clearWorkManager() throws Exception {
        WorkManagerImpl.setDelegate(null);
        Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    @Test
    public void combinedChainsBothRunAndTheirDataIsPassedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A WorkManager of this application only; workers run on its task thread (WorkManager's synchronous executor).
        clearWorkManager();
        WorkManager.initialize(app, new Configuration.Builder()
                .setExecutor(new SynchronousExecutor()).build());
        WorkManager work = WorkManager.getInstance(app);

        OneTimeWorkRequest left = step("pages", 3);
        OneTimeWorkRequest right = step("files", 2);
        OneTimeWorkRequest combine = new OneTimeWorkRequest.Builder(CombineContinuationsWorker.class).build();
        WorkContinuation.combine(Arrays.asList(work.beginWith(left), work.beginWith(right)))
                .then(combine).enqueue().getResult().get();
        for (int i = 0; i < 250 && !work.getWorkInfoById(combine.getId()).get().getState().isFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle(); // completions are handed over on the main thread
        }

        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(left.getId()).get().getState());
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(right.getId()).get().getState());
        WorkInfo last = work.getWorkInfoById(combine.getId()).get();
        assertEquals(WorkInfo.State.SUCCEEDED, last.getState());
        // Combined inputs arrive as arrays (one entry per chain) and are passed on unchanged.
        assertArrayEquals(new int[]{3}, last.getOutputData().getIntArray("pages"));
        assertArrayEquals(new int[]{2}, last.getOutputData().getIntArray("files"));
    }
}
