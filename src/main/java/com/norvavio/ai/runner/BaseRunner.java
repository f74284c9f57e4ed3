package com.norvavio.ai.runner;

import android.content.Context;

import com.norvavio.ai.KAIModelManager;
import com.norvavio.ai.ProcessResult;
import com.norvavio.ai.download.DownloadRouter;
import com.norvavio.ai.download.DownloadStateListener;
import com.norvavio.ai.download.KAIDownloadScheduler;
import com.norvavio.ai.download.StateCode;
import com.norvavio.ai.persist.KAIPersistUtil;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A base implementation of a Runner. Use RunnerFactory to create a runner then
 * generate a result with runner's process method.
 *
 * NOTE: Runner is NOT thread-safe.
 *
 */
public abstract class BaseRunner<T,R> implements Runner<T,R>{

    /**
     * application context.
     */
    private Context mContext;

    /**
     * flag indicating whether need model update. this is an immutable variabule, the constructor is the
     * only place it changes.
     */
    private boolean isOverrideModel = false;

    /**
     * callback when asynchronous process.
     */
    public ProcessResult<R> mCallback;

    /**
     * Input data for later use
     */
    private T mData;

    /**
     * A flag indicating is model is downloading
     */
    private volatile boolean isDownloading = false;

    /**
     * StateCode of the process.
     */
    protected StateCode mState = StateCode.STATE_DEFAULT;

    /**
     * create a runner for the particular aiFunc
     *
     * @param context application context
     */
    public BaseRunner(Context context){
        mContext = context;
        // The model check runs once here, and isOverrideModel keeps that answer. Later downloads
        // do not refresh it.
        isOverrideModel = shouldUpdateOrDownloadModel();
    }

    /**
     * asynchronous process method to download model
     */
    private void asyncDownloadOrUpdateModel(Context context){
        // Set before the request starts, so a later process() task sees it and does not start a
        // second download.
        isDownloading = true;
        KAIModelManager.getInstance(context).checkUpdateProcessAsync(getAiFunc(), new DownloadStateListener() {
            @Override
            public void onDownloadStarted(String id) {
                TFUtil.log("<async> model download start: " + id);
            }

            @Override
            public void onDownloadFailed(String errMsg, StateCode code) {
                TFUtil.log("<async> model download failed : " + errMsg + " with code: " + code.toString());
                // A failed download still goes through processInternalCall. That call may run with
                // a model already on disk, or report the code through the callback.
                processInternalCall(code);
                isDownloading = false;
            }

            @Override
            public void onDownloadFinish() {
                TFUtil.log("<async> model download finished");
                // making sure model download succeed, some method will check whether a model exist
                processInternalCall(StateCode.STATE_DOWNLOAD_SUCCESS);
                isDownloading = false;
            }

            @Override
            public void onDownloadSuccess(String id) {
                TFUtil.log("<async> model download success: " + id);
                // Storing the version here makes isModelUpdateNeeded false on later checks until
                // getModelVersion returns a different number.
                KAIPersistUtil.setModelCurrentVersion(getAiFunc(), getModelVersion());
                isDownloading = false;
            }
        });
    }

    /**
     * check whether model has already been downloaded on disk and parsed.
     * @param aiFunc ai function
     * @return if the model exist.
     */
    private boolean isModelExist(RunnerFactory.AiFunc aiFunc) {
        if (aiFunc == null) {
            return false;
        }
        return DownloadRouter.checkDownloadRoutine(mContext, aiFunc.toString());
    }

    /**
     * There are situations that we need to check whether need model update. e.g. model is updated online.
     *
     * @return result of this check.
     */
    private boolean isModelUpdateNeeded() {
        // Any mismatch counts as an update, whether the stored value is older or newer.
        return KAIPersistUtil.getModelCurrentVersion(getAiFunc()) != getModelVersion();
    }

    /**
     * generate result of the process. NOTE: do not call this method, it is
     * private and only be invoked when model is downloaded and de-compressed.
     *
     * @param code good old state code
     */
    private void processInternalCall(StateCode code) {
        TFUtil.log("<async> " + getAiFunc().toString() + " process start with state : " + code.toString());
        // An error is reported here only when all four hold: the code is neither success nor
        // model-exist, the model is absent, and escortModel fails. With no callback, control falls
        // through to the escortModel check below.
        if(code != StateCode.STATE_DOWNLOAD_SUCCESS &&
                code != StateCode.STATE_MODEL_EXIST &&
                !isModelExist(getAiFunc()) &&
                !escortModel()){
            // guard method to ensure model is exist or force model download is not working
            if(mCallback != null) {
                mCallback.onError(code.toString());
                return;
            }
        }
        // escortModel is checked again even after a download. A false result ends the run with
        // STATE_LOCAL_INIT_FAILED.
        if(!escortModel()){
            if(mCallback != null) {
                mCallback.onError(StateCode.STATE_LOCAL_INIT_FAILED.toString());
            }
            return;
        }
        loadModel();
        R ret = internalProcess(mData);
        // A null result from internalProcess is reported as STATE_ANALYSE_FAILED.
        if(ret == null){
            if(mCallback != null) {
                mCallback.onError(StateCode.STATE_ANALYSE_FAILED.toString());
            }
        }
        else{
            if(mCallback != null) {
                mCallback.onSuccess(ret);
            }
        }
    }

    /**
     * synchronous process method.
     *
     * @return result boolean
     */
    private boolean syncDownloadOrUpdate(Context context) {
        // mState keeps the last sync result for getErrMsg and for the failure branch of
        // syncProcess.
        mState = KAIModelManager.getInstance(context).checkUpdateProcessSync(getAiFunc()).checkUpdateProcessSync(context, getAiFunc());
        // Only STATE_DOWNLOAD_SUCCESS counts as success. Every other code, STATE_MODEL_EXIST
        // included, gives false.
        boolean result = (StateCode.STATE_DOWNLOAD_SUCCESS == mState);
        TFUtil.log("<sync> " + getAiFunc().toString() + " download result : "+ mState.toString());
        if (result) {
            KAIPersistUtil.setModelCurrentVersion(getAiFunc(), getModelVersion());
        }
        return result;
    }

    /**
     *
     * get the application context.
     *
     * @return application context
     */
    protected Context getContext() {
        return mContext;
    }

    @Override
    public String getErrMsg() {
        return mState.toString();
    }

    protected String getLogPrefix(){
        return "<" + getAiFunc().toString() + "> ";
    }

    @Override
    public boolean isModelDownloading(){

        String cacheDir = KAIDownloadScheduler.getInstance(mContext).getCacheDir();
        String path = cacheDir + File.separator + getAiFunc().toString();

        File file = new File(path);
        if(file.exists()){
            // Lock files are named "lock_<start millis>", and the part after the first underscore
            // is read as the start time. A lock stamped 30000 ms ago means a running download,
            // while one stamped 90000 ms ago does not. The first lock file found decides the
            // result.
            for(File f : file.listFiles()){
                if(f.getName().startsWith("lock")){
                    String[] parts = f.getName().split("_");
                    String downloadTime = parts[1];
                    long last = System.currentTimeMillis() - Long.valueOf(downloadTime);
                    if(last > 60 * 1000){ // a lock older than 60 s is not treated as a running download
                        TFUtil.log(getAiFunc() + " last download start before: " + last + "ms");
                        return  false;
                    }
                    else{
                        TFUtil.e(getAiFunc() + " Temporary zipped file exit when creating!!");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isOverrideModel() {
        TFUtil.log("Model " + getAiFunc().toString() + " need update: " + isOverrideModel);
        return isOverrideModel;
    }

    private synchronized boolean claimDownload() {
        if (isDownloading) {
            return false;
        }
        isDownloading = true;
        return true;
    }

    @Override
    public void process(T data, ProcessResult<R> callback) {
        // These fields are shared, so a later process() call replaces the data and callback for
        // any task still pending.
        mCallback = callback;
        mData = data;
        if(mExecutor == null){
            // Created on the first process() call and reused after that. It has three threads, and
            // the unbounded deque queues any further tasks.
            mExecutor = new ThreadPoolExecutor(3, 3, 1,
                    TimeUnit.SECONDS, new LinkedBlockingDeque<>());
            mExecutor.allowCoreThreadTimeOut(true);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When a download is needed, the result arrives through the download listener
                // instead of here. If a download is already running, this task starts nothing and
                // relies on that download's callbacks, which read the latest mData and mCallback.
                if(shouldUpdateOrDownloadModel()){
                    if(claimDownload()){
                        asyncDownloadOrUpdateModel(mContext);
                    }
                }
                else{
                    processInternalCall(StateCode.STATE_MODEL_EXIST);
                }
            }
        });
    }

    @Override
    public boolean shouldUpdateOrDownloadModel() {
        // check model is already downloaded
        boolean exist = isModelExist(getAiFunc());
        // check model integrity
        boolean esc = escortModel();
        // check model update
        boolean update = isModelUpdateNeeded();
        // A download is triggered by any one of these: a missing model, a failing escortModel, or
        // a version mismatch.
        return !exist || !esc || update;
    }

    @Override
    public R syncProcess(T input) {
        Object ret;
        // When no download is needed, this condition reduces to escortModel().
        if((shouldUpdateOrDownloadModel() ? syncDownloadOrUpdate(mContext) : true) && escortModel()){
            // 如果模型文件正常，则加载
            loadModel();
            ret = internalProcess(input);
        }
        else{
            try{
                // On failure the result is the text of mState, the last sync download state, when
                // the runner's result type R can hold it; for any other R, such as float[], it is null.
                Type type = getClass().getGenericSuperclass();
                while (!(type instanceof ParameterizedType)) {
                    type = ((Class<?>) type).getGenericSuperclass();
                }
                ret = ((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1]).cast(mState.toString());
            }
            catch(ClassCastException e){
                TFUtil.e(e.getMessage());
                ret = null;
            }
        }
        return (R)ret;
    }

    @Override
    public abstract void close();

    /**
     * check whether the local model is usable.
     *
     * @return true if the model can be loaded
     */
    public abstract boolean escortModel();

    public abstract RunnerFactory.AiFunc getAiFunc();

    /**
     * The stored version is compared against this value. Returning a different number makes
     * shouldUpdateOrDownloadModel true.
     */
    protected int getModelVersion(){
        return 1;
    }

    public abstract R internalProcess(T input);

    public abstract void loadModel();

    private ThreadPoolExecutor mExecutor;
}
