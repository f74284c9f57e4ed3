package oox.work.impl.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CombineContinuationsWorker extends Worker {

    public CombineContinuationsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Always succeeds and passes its input data straight through as the output data.
     */
    @Override
    public Result doWork() {
        return Result.success(getInputData());
    }

}
