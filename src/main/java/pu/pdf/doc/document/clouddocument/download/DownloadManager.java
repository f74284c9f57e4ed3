/*
 * Downloads a cloud file over HTTP into a local directory through an RxJava chain and reports
 * progress to a DownLoadObserver. A caller invokes downloadWPSCloud or downloadOneDrive on the
 * singleton, which stores the item, context, path and sid and then calls loading. loading builds a
 * DownloadManagerInfo from the stored item, recreates an empty temp file, then runs
 * DownloadSubscribe, which streams the response into that temp file and renames it to the real
 * file name on success. downCalls maps each running URL to its OkHttp Call, so cancel can stop it
 * and a second request for the same URL is skipped.
 */
package pu.pdf.doc.document.clouddocument.download;

import android.app.Activity;

import cn.norvavio.base.color.IoUtils;
import cn.norvavio.base.color.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import pu.pdf.doc.document.clouddocument.download.downloadUtils.DownloadManagerInfo;
import pu.pdf.doc.document.clouddocument.uploadAws.CloudFile;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.net.HttpClientFactory;
import app.pdf.doc.share.util.NetworkUtil;

public class DownloadManager {
    private static String TAG = "DownloadManager";
    /**
     * Holds the one shared instance, which is set only by the compare-and-set in getInstance.
     */
    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<DownloadManager>();
    /**
     * Compared with "oneDrive" in DownloadSubscribe to choose a request without sid headers; any
     * other value is passed to CloudConfig.buildSidHeaders.
     */
    private String mSid = " ";
    private Activity mContext;
    private OkHttpClient mClient;
    private CloudFileItem cloudFileItem;
    private DownloadManagerInfo downloadInfo;
    private String mLocalPath;
    private CloudFile mOneDriveItem;
    /**
     * An entry is put when a request is created and removed when it ends or is cancelled, so a URL
     * key is present only while that download runs; loading uses this to drop repeats.
     */
    private HashMap<String, Call> downCalls = new HashMap<>();//用来存放各个下载的请求

    private DownloadManager() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every download shares this client; the read timeout limits the wait for each read, not
        // the length of the whole transfer.
        mClient = builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Checks cloudFileItem first, then mOneDriveItem, and returns null when neither is set, for
     * example after cancel has cleared both.
     */
    private DownloadManagerInfo createDownInfo(String url) {
        if (cloudFileItem != null) {
            downloadInfo = new DownloadManagerInfo(url);
            downloadInfo.setFileName(cloudFileItem.fname);
            downloadInfo.setStartTime(cloudFileItem.getStartTime());
            downloadInfo.setFileSize(cloudFileItem.fsize);

            return downloadInfo;
        }

        if (mOneDriveItem != null) {
            downloadInfo = new DownloadManagerInfo(url);
            downloadInfo.setFileName(mOneDriveItem.getFname());
            downloadInfo.setStartTime(mOneDriveItem.getStartTime());
            downloadInfo.setFileSize(mOneDriveItem.getSize());

            return downloadInfo;
        }

        return null;
    }

    /**
     * Rejects ".", ".." and any name containing '/' or the platform separator, so the temp file
     * and the final file stay directly inside the target directory; a null name passes this check.
     */
    private static void checkFileName(String name) throws IOException {
        if (name != null && (name.equals(".") || name.equals("..")
                || name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0)) {
            throw new IOException("Invalid file name: " + name);
        }
    }

    /**
     * Returns the same info unchanged; its effect is on disk. It makes sure the directory exists
     * and leaves an empty "<name>.download" file there, deleting any earlier partial file, so the
     * appending writer in DownloadSubscribe starts from zero bytes.
     */
    private DownloadManagerInfo createTempFile(DownloadManagerInfo info, String localPath) throws IOException {
        checkFileName(info.getFileName());
        //创建缓存目录
        File dir = new File(localPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tempFile = new File(dir, info.getFileName() + ".download");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        tempFile.createNewFile();
        return info;
    }

    /**
     * Lock-free lazy singleton: when two threads race, both may construct a manager, but only the
     * one whose compare-and-set succeeds is stored, and the other thread loops once more and
     * returns the stored one.
     */
    public static DownloadManager getInstance() {
        for (; ; ) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }

            instance = new DownloadManager();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    private void loading(String url, final DownLoadObserver observer) {
        // Taken now, on the calling thread: the next download call replaces these fields.
        final Activity context = mContext;
        final String localPath = mLocalPath, sid = mSid;
        // subscribeOn runs these steps on an io thread, while observeOn delivers every onNext,
        // onError and onComplete to the observer on the Android main thread.
        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // A URL already in downCalls is filtered out; the observer then gets
                        // onSubscribe and onComplete with no progress, and no second request is
                        // made.
                        return !downCalls.containsKey(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<DownloadManagerInfo>>() {
                    @Override
                    public ObservableSource<DownloadManagerInfo> apply(String s) throws Exception {
                        return Observable.just(createDownInfo(s));
                    }
                })
                .map(new Function<DownloadManagerInfo, DownloadManagerInfo>() {
                    @Override
                    public DownloadManagerInfo apply(DownloadManagerInfo downInfo) throws Exception {
                        return createTempFile(downInfo, localPath);
                    }
                })
                .flatMap(new Function<DownloadManagerInfo, ObservableSource<DownloadManagerInfo>>() {
                    @Override
                    public ObservableSource<DownloadManagerInfo> apply(DownloadManagerInfo downloadInfo) {
                        // Observable.create runs DownloadSubscribe.subscribe once for this
                        // subscription, so the blocking request happens on the io thread.
                        return Observable.create(new DownloadSubscribe(downloadInfo, context, localPath, sid));

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe(observer);
    }

    /**
     * Cancelling the Call makes the blocking execute or read in DownloadSubscribe throw, which
     * lands in its catch block. The stored items are also cleared, so createDownInfo returns null
     * until a download method stores a new item.
     */
    public void cancel(String url) {
        Call call = downCalls.get(url);
        if (call != null) {
            call.cancel();
        }
        cloudFileItem = null;
        mOneDriveItem = null;
        downCalls.remove(url);//移除
    }
    /**
     * ondrive文件下载
     *
     * @param mContext
     * @param oneDriveItem
     * @param sid
     * @param mLocalPath
     * @param observer
     */
    public void downloadOneDrive(Activity mContext, CloudFile oneDriveItem, String sid, String mLocalPath, DownLoadObserver observer) {
        // These fields live on the singleton, so each call replaces the previous call's context,
        // item, path and sid; a download already started keeps its own context, path and sid.
        this.mContext = mContext;
        this.mOneDriveItem = oneDriveItem;
        this.mLocalPath = mLocalPath;
        this.mSid = sid;
        String urlDown = oneDriveItem.getDownLoadUrl();
        loading(urlDown, observer);
    }

    /**
     * wps cloud文件下载
     * @param saveCheckActivity
     * @param cloudFileItem
     * @param sid
     * @param mLocalPath
     * @param observer
     */
    public void downloadWPSCloud(Activity saveCheckActivity, CloudFileItem cloudFileItem, String sid, String mLocalPath, DownLoadObserver observer) {

        // Same sequence as downloadOneDrive, but loading reaches this cloud item through
        // createDownInfo.
        this.mContext = saveCheckActivity;
        this.cloudFileItem = cloudFileItem;
        this.mLocalPath = mLocalPath;
        this.mSid = sid;
        String urlDown = cloudFileItem.getDownloadUrl();
        loading(urlDown, observer);
    }

    /**
     * Performs one blocking transfer when subscribed: it checks the size and the network, requests
     * the URL, appends the body to the temp file while emitting progress, then renames the file on
     * success.
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadManagerInfo> {
        private DownloadManagerInfo downloadInfo;
        // This download's own copies, hiding the singleton's fields that a later download replaces.
        private final Activity mContext;
        private final String mLocalPath, mSid;
        private final File tempFile;

        private DownloadSubscribe(DownloadManagerInfo downloadInfo, Activity context, String localPath, String sid) {
            this.downloadInfo = downloadInfo;
            mContext = context;
            mLocalPath = localPath;
            mSid = sid;
            // Points at the same "<name>.download" file that createTempFile emptied, inside the
            // captured path.
            tempFile = new File(new File(localPath), downloadInfo.getFileName() + ".download");
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadManagerInfo> subscriber) {
            InputStream is = null;
            FileOutputStream fos = null;
            File direct = new File(mLocalPath);
            if (!direct.exists()) {
                direct.mkdirs();
            }
            long total = 0; //当前进度
            long totalLength = downloadInfo.getFileSize();  //总长度
            boolean isSucess=false;

            // A size of zero is handled like a missing network, with onError("ETIMEDOUT") before
            // any request, because the success test below compares the bytes read with this size.
            if (totalLength == 0 || !NetworkUtil.checkNetworkAvailable(mContext, false)) {
                subscriber.onError(new Throwable("ETIMEDOUT"));
                return;
            }

            // The first onNext carries the progress set before the transfer, which is zero for a
            // fresh info, so the observer learns that the download has started.
            subscriber.onNext(downloadInfo);
            String baseUrl = downloadInfo.getDownloadUrl();

            Request request = null;

            // Requests whose sid is "oneDrive" go out without extra headers; all others get
            // headers built from the sid.
            if(mSid.equals("oneDrive")) {
                request = new Request.Builder().url(baseUrl).build();
            } else {
                request = HttpClientFactory.newRequest(baseUrl,
                        CloudConfig.buildSidHeaders(mSid)).build();
            }

            //存放call便于取消下载
            Call call = mClient.newCall(request);
            // Registered before execute so that cancel can find the Call during the transfer; it
            // is removed again after the copy and in finally.
            downCalls.put(baseUrl, call);

            try {
                Response response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    is = response.body().byteStream();

                    // Opened in append mode on the file that createTempFile left empty, so the
                    // file holds only this transfer's bytes.
                    fos= new FileOutputStream(tempFile, true);
                    byte[] buffer = new byte[2048];
                    int len;
                    // Each read writes up to 2048 bytes, adds them to total and re-emits the same
                    // DownloadManagerInfo object with the new progress. A 5000-byte body read in
                    // full chunks gives progress 2048, 4096, then 5000.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        downloadInfo.setProgress(total);
                        subscriber.onNext(downloadInfo);
                    }
                    // Success means at least the expected size arrived: with fsize 5000, a total
                    // of 5000 or more passes, while 4999 fails.
                    isSucess=total<totalLength?false:true;
                    fos.flush();
                    // 下载完成
                    downCalls.remove(baseUrl);
                }else{
                    isSucess=false;
                    subscriber.onError(new Throwable("request is failed"));
                }
            } catch (Exception e1) {
                Logger2.error(TAG,"subscribe()> catch Exception> e1="+e1);
                // Its result is ignored here.
                NetworkUtil.checkNetworkAvailable(mContext, true);
                // An exception that comes after all expected bytes have arrived still counts as
                // success, so the file is renamed and onComplete is sent; otherwise the exception
                // goes to onError.
                isSucess=total<totalLength?false:true;
                if(!isSucess)
                subscriber.onError(e1);
            } finally {
                IoUtils.closeQuietly(is); IoUtils.closeQuietly(fos);
                // Runs on every path, so a finished, failed or cancelled download no longer blocks
                // a new request for the same URL.
                downCalls.remove(baseUrl);
            }
            if(isSucess){
                Logger2.info(TAG,"subscribe()> if (isSucess)> fileName ="+downloadInfo.getFileName()+" 下载完成"+ " totalLength= "+totalLength);
                // An existing file with the target name is deleted first, so the renamed temp file
                // can take its place.
                File file=new File(direct,downloadInfo.getFileName());
                if(file.exists())
                    file.delete();
                tempFile.renameTo(new File(direct,downloadInfo.getFileName()));
                subscriber.onComplete();
            }
        }
    }

}
