/*
 * Drives one conversion job through its phase states and reports to listeners. start installs a
 * PreUploadState, runs it by pause then resume, tells listeners onStart and begins a main-thread
 * progress timer. States move on through transitionTo and report work through onUpdate, which adds
 * weighted progress (upload 20, query 50, download 30) to the task. The timer shows tick-based
 * progress capped at 99 until the task reaches 100, then sends 100 and the result. Completion,
 * onError and cancel all end in dispose, which tells ConvertManager the item is finished and
 * clears the listeners.
 */
package pu.pdf.doc.converter.library.converter.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentLinkedQueue;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.ConvertManager;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.converter.library.converter.core.model.progress.FileTimeEstimator;
import pu.pdf.doc.converter.library.converter.core.model.progress.ProgressCalculator;
import pu.pdf.doc.converter.library.converter.core.model.state.CancelState;
import pu.pdf.doc.converter.library.converter.core.model.state.PreUploadState;

public class StateContext<T extends ConvertInfo>
{
    private static final boolean DEBUG                      = BuildFlags.ENABLE_LOG;

    /**
     * Current phase. It stays null until start installs the pre-upload state.
     */
    private ConvertState state                               = null;
    private T task                                           = null;
    private boolean started                                 = false;
    /**
     * Set only by cancel. Once set, setState, runState, onUpdate and notifyComplete do nothing,
     * and the tick stops.
     */
    private volatile boolean disposed                       = false;
    /**
     * Set by dispose so that it runs only once. It also stops the progress tick.
     */
    private boolean cancelled                               = false;

    private ConcurrentLinkedQueue<ConvertListener> listeners = new ConcurrentLinkedQueue<>();

    private ProgressCalculator progressEstimator = new ProgressCalculator();
    private long updateIntervalMs = 500;
    /**
     * Last percentage sent, so repeats are skipped. startPreUpload sets it to -1 so that the first
     * 0 still goes out.
     */
    private int lastProgress = 0;
    private int tickCount = 0;
    /**
     * Bound to the main looper, so ticks and their listener progress calls run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                tickCount++;
                scheduleProgressTick();
            }
        }
    };

    public StateContext(T task)
    {
        this.task = task;
    }

    private String stateName(int state)
    {
        switch (state)
        {
            case 1:
                return "CONVERT_STATE_PRE_UPLOAD";
            case 2:
                return "CONVERT_STATE_UPLOAD";
            case 3:
                return "CONVERT_STATE_COMMIT";
            case 4:
                return "CONVERT_STATE_QUERY";
            case 5:
                return "CONVERT_STATE_PRE_DOWNLOAD";
            case 6:
                return "CONVERT_STATE_DOWNLOAD";
            case 7:
                return "CONVERT_STATE_CANCEL";
            default:
                return "Unknown State - " + state;
        }
    }

    /**
     * When the job never started or has no state, this only reports the error. Otherwise it
     * cancels the running phase and swaps in a CancelState built from that phase number. It
     * assigns the field directly because cancel has already set disposed, and setState would
     * ignore the change.
     */
    private void switchToErrorState(ConvertState state)
    {
        if(!started || state == null) {
            onError(ErrorCode.CONVERT_FAILED_CANCEL_ERROR);
            return;
        }
        state.cancel();
        int current = state.getState();
        this.state = new CancelState(this, current);

        this.state.pause();
        this.state.resume();
        onError(ErrorCode.CONVERT_FAILED_CANCEL_ERROR);
    }

    private void startPreUpload()
    {
        // Clears any earlier dispose mark so the new run can be disposed again.
        cancelled = false;
        lastProgress = -1;
        PreUploadState preUploadState = new PreUploadState(this);
        setState(preUploadState);
    }
    /**
     * Removing pending ticks first keeps at most one tick queued. While the task is below 100, the
     * shown value is min(tickCount, 99), so it can never reach 100 on its own. For example, tick
     * 28 shows 28 and waits 3000 ms instead of the normal interval. After 100 ticks it stops
     * rescheduling and the display stays at 99 until onUpdate pushes the task to 100.
     */
    private void scheduleProgressTick() {
        handler.removeMessages(1);
        if (this.disposed || this.cancelled) return;
        int p = getTask().getProgress();
        if (p >= 100) {
            Asserts.checkCondition(p == 100);
            notifyProgress(100);
            notifyComplete();
            return;
        }
        notifyProgress(Math.min(tickCount, 99));
        if (tickCount >= 100) return;
        long delay = updateIntervalMs;
        switch (tickCount) {
            case 28: delay = 3000; break;
            case 55: delay = 5000; break;
            case 91: delay = 4000; break;
            case 97: delay = 3000; break;
            case 98: delay = 2000; break;
        }
        handler.sendEmptyMessageDelayed(1, delay);
    }

    private void notifyProgress(int percentage) {
        // Each listener gets a new progress object tagged with the current phase number.
        if (percentage == lastProgress) return;
        for(ConvertListener listener: listeners) {
            ConvertListener.ConvertProgress progress = new ConvertListener.ConvertProgress.ProgressBuilder()
                    .setProgress(percentage)
                    .setPhase(state.getState())
                    .build();
            if (DEBUG) Logger2.info("NetConvert_StateContext", "notifyUpdate ProgressInfo = " + progress);
            listener.onProgress(progress);
        }
        lastProgress = percentage;
    }

    private void notifyComplete() {
        if (DEBUG) Logger2.info("NetConvert_StateContext", "onComplete ++++++++++++++++++++++++++++ ");

        // A cancel has already set disposed, so a late completion sends no result.
        if (listeners.isEmpty() || disposed) return;

        String extra = "";
        if (task instanceof NetConvertInfo) {
            // Only NetConvertInfo carries serverJobId. Other task types send an empty extra.
            extra = ((NetConvertInfo) task).getServerJobId();
        }
        ConvertListener.ConvertResult result = new ConvertListener.ConvertResult.ResultBuilder()
                .setSourceFile(getTask().getSrcFile())
                .setTargetFile(getTask().getDstFile())
                .setExtra(extra)
                .setDeviceId(getTask().getJobId())
                .setUserId(getTask().getOutputKey())
                .setParam(getTask().getItem()).build();
        for (ConvertListener l: listeners){
            l.onResult(result);
        }

        // Clears the listeners and tells ConvertManager the item is done.
        dispose();
    }

    private void startProgressTimer() {
        // The tick interval is twice FileTimeEstimator's interval for the source file. The
        // estimator is started with twice the estimated timeout as its expected duration.
        updateIntervalMs = FileTimeEstimator.estimateInterval(getTask().getSrcFile()) * 2;
        long totalTimeMs = FileTimeEstimator.estimateTimeout(getTask().getSrcFile());
        long estimatedTimeMs = totalTimeMs * 2;
        long currentTime = System.currentTimeMillis();
        progressEstimator.start(currentTime, estimatedTimeMs, 0);
        tickCount = 0;
        scheduleProgressTick();
    }
    // 外部调用
    public void cancel()
    {
        if (cancelled || disposed)
        {
            if (DEBUG) Logger2.warn("NetConvert_StateContext", "cancel Ignore , already cancel or mDisposed");
            return;
        }

        if (DEBUG) Logger2.info("NetConvert_StateContext", "cancel " + getTask().getItem());

        disposed = true;
        switchToErrorState(state);
        dispose();
    }

    public void dispose()
    {
        // Makes teardown run once per start, so ConvertManager.onFinished is called only once.
        if (cancelled)
        {
            Logger2.info("NetConvert_StateContext", "dispose Ignore");
            return;
        }

        cancelled = true;

        ConvertManager.getInstance().onFinished(getTask().getItem());

        if (listeners != null && !listeners.isEmpty())
        {
            listeners.clear();
        }
    }

    /**
     * Listeners hear the error before dispose clears them, so any later error reaches no one.
     */
    public void onError(@ErrorCode int errCode)
    {
        if (DEBUG)
        {
            String state = this.state == null ? "not started task " : stateName(this.state.getState());
            Logger2.error("NetConvert_StateContext", "doErrorState, convertState = " + state + " , "  + ConvertManager.errorName(errCode) + " , id = " + System.identityHashCode(this), new Exception());
        }


        for (ConvertListener listener : listeners)
        {
            listener.onError(errCode);
        }
        dispose();
    }

    /**
     * Needs a current state, as start installs one. It stores the new state, calls start on the
     * previous one, then runs the new one. If the job is disposed, setState ignores the new state
     * and runState returns early.
     */
    public void transitionTo(ConvertState state)
    {
        Asserts.assertNotNull(state);

        ConvertState prev = this.state;
        setState(state);
        prev.start();
        runState();
    }

    public T getTask()
    {
        return task;
    }

    /**
     * A state is run by calling pause and then resume.
     */
    public void runState()
    {
        if(state == null || disposed)
            return;
        state.pause();
        state.resume();
    }

    public void addListener(ConvertListener listener)
    {
        if(listener == null)
            return;

        listeners.add(listener);
    }

    public synchronized void setState(ConvertState state)
    {
        // 这个方法是 线程不安全的，一定要加锁，否则 state 可能为空
        if(disposed)
        {
            Logger2.info("NetConvert_StateContext", "setState Ignore , reason : the state is cancel");
            return;
        }
        this.state = state;
    }

    /*****************************start************************************/
    public void start(pu.pdf.doc.converter.library.conversion.ConvertTask convertTask)
    {
        if (started)
        {
            Asserts.assertNotEmpty(" has already init , do not init again");
            return;
        }

        if (DEBUG)
            Logger2.warn("NetConvert_StateContext", "start task: " + getTask().getItem());

        // CANCEL 是一种状态 , 状态都只能执行一次
        started = true;
        startPreUpload();
        runState();
        for(ConvertListener listener : listeners)
        {
            listener.onStart(convertTask);
        }
        startProgressTimer();
    }
    /*****************************update*************************************/
    public void onUpdate(int convertState, float percent, boolean isFinalUpdate)
    {
        // For example, with the task at 20, a query update (weight 50) at 0.4 gives 20 + 20 = 40.
        // If it is not final, 40 becomes the task's progress and baseProgress goes back to 0. If
        // it is final, progress is left unchanged and 40 is stored as baseProgress unless an
        // earlier final update was higher. Totals above 100 are dropped.
        if (listeners.isEmpty() || disposed) return;

        int weight = weightOf(convertState);
        if(weight == 0)
        {
            return;
        }
        int progress = (int)(weight * percent);

        int totalProgress;
        synchronized (this)
        {
            totalProgress = getTask().getProgress() + progress;

            if(DEBUG)
                Logger2.info("NetConvert_StateContext", "onUpdate " + stateName(convertState) + " , " + task.getSrcFile().getName() + " ......." + totalProgress);

            if (totalProgress > 100)
            {
                Asserts.assertNotEmpty("Error, Reason: totalProgress is more than 100");
                return;
            }

            if(!isFinalUpdate)
            {
                getTask().setProgress(totalProgress);
                getTask().setBaseProgress(0);

            }
            else
            {
                if(totalProgress < getTask().getBaseProgress())
                {
                    if(DEBUG)
                        Logger2.warn("NetConvert_StateContext", "onUpdate @@@ " + stateName(convertState) + " ......." + totalProgress);

                    return;
                }
                getTask().setBaseProgress(totalProgress);
            }

            // Reaching 100 restarts the tick, which sends 100 and then the result.
            if (getTask().getProgress() >= 100) {
                scheduleProgressTick();
            }
        }
    }

    /**
     * The three weights add up to 100, so finishing all weighted phases in full brings progress to
     * exactly 100.
     */
    public int weightOf(int convertState)
    {
        if (convertState == 2)
            return 20;
        if (convertState == 4)
            return 50;
        if (convertState == 6)
            return 30;

        // 'preUpload', 'commit', 'preDownload' 这三个状态是没有进度的
        return 0;
    }

}
