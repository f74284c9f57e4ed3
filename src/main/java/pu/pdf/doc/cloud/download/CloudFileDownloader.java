/*
 * Downloads cloud files by four routes and reports back to callers. Dropbox and Drive downloads
 * run as AsyncTask classes that report through a DownloadListener. Direct URL downloads and group
 * files, whose URL is fetched from the service first, run through one RxJava chain: it builds a
 * CloudRecord, creates a name.download file in downloadDir and streams the body over OkHttp,
 * emitting the record to a DownloadObserver on the main thread. All Rx downloads of one instance
 * share the downloadDir and tempFile fields and the activeCalls map, and cancelDownload reaches
 * both the calls and the last started tasks.
 */
package pu.pdf.doc.cloud.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.IoUtils;
import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.cloud.item.CloudFileDetail;
import pu.pdf.doc.cloud.item.CloudRecord;
import pu.pdf.doc.cloud.item.FileInfoResponse;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.network.netUtils.CloudRequests;
import pu.pdf.doc.share.network.netUtils.TaskExecutor;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class CloudFileDownloader {

    /**
     * Local directory for the Rx route. downloadFile or downloadByGroup sets it before the chain
     * starts, and prepareTempFile and HttpDownloadSubscriber read it on the io thread.
     */
    private String downloadDir;
    /**
     * Partial file of the latest Rx download. Each prepareTempFile call replaces it, and
     * HttpDownloadSubscriber renames it or deletes it.
     */
    private File tempFile;

    /**
     * Last task started by each AsyncTask route, kept so cancelDownload can stop it; starting
     * another replaces the reference.
     */
    private HttpDownloadTask httpTask;
    private DriveDownloadTask driveTask;

    private OkHttpClient httpClient;
    /**
     * Maps a request URL to its OkHttp call while the body is read. The entry is added just before
     * execute and removed in the finally block, so isNotCached refuses a second download of that
     * URL only during this window.
     */
    private HashMap<String, Call> activeCalls = new HashMap<>();

    private CompositeDisposable disposable;

    /**
     * Each connect, read and write waits at most 10 seconds, and OkHttp retries a failed
     * connection.
     */
    public CloudFileDownloader() {
        //初始化HTTP客户端
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 不同网盘封装成同一类型的文件信息
     */
    private CloudRecord buildFileInfo(String url, CloudFile file) {
        CloudRecord fileInfo = new CloudRecord(url);
        // The url field holds the file name, which prepareTempFile and the final rename use as the
        // local name; the subscriber requests getKey() as the URL instead.
        fileInfo.setUrl(file.getFileName());
        fileInfo.setSize(file.getSize());
        fileInfo.setToken(file.getModifiedDate());
        return fileInfo;
    }

    /**
     * 创建临时下载文件
     */
    private CloudRecord prepareTempFile(CloudRecord fileInfo) throws IOException {
        File tempDir = new File(downloadDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        File targetFile = new File(tempDir, fileInfo.getUrl());
        File candidate = new File(tempDir, fileInfo.getUrl() + ".download");
        // Both the final name and the .download name are checked, so a file name whose .. or
        // separators would land outside downloadDir raises IOException, which the map step passes
        // to the observer as onError.
        if (!isInsideDir(tempDir, targetFile) || !isInsideDir(tempDir, candidate)) {
            throw new IOException("Invalid file name: " + fileInfo.getUrl());
        }
        tempFile = candidate;
        // The stream later opens in append mode, so a leftover partial file must be removed first
        // or its bytes would come before the new body.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        tempFile.createNewFile();
        return fileInfo;
    }

    /**
     * Compares canonical paths, so .. and symbolic links are resolved first. The separator is
     * appended so that /data/dl2/a does not count as inside /data/dl; a name that resolves to the
     * directory itself fails too, because its path lacks the trailing separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String url) {
        Call call = activeCalls.get(url);
        if (call != null) {
            call.cancel();
        }
        activeCalls.remove(url);
        // Task cancellation does not depend on url: whichever AsyncTask download is still running
        // is cancelled, with interruption.
        if (httpTask != null && httpTask.getStatus() == AsyncTask.Status.RUNNING) {
            httpTask.cancel(true);
        }
        if (driveTask != null && driveTask.getStatus() == AsyncTask.Status.RUNNING) {
            driveTask.cancel(true);
        }
    }


    /**
     * 使用请求工厂下载
     */
    public void downloadWithHttp(CloudFile fileInfo, String downloadDir,
                                 com.dropbox.core.v2.DbxClientV2 requestFactory,DownloadListener listener) {
        httpTask = new HttpDownloadTask(fileInfo,downloadDir, requestFactory, listener);
        TaskExecutor.execute(httpTask, new Void[0]);
    }

    /**
     * 使用HTTP客户端下载
     */
    public void downloadFile(final CloudFile fileInfo, String downloadDir, DownloadObserver observer) {
        // This must be set before the chain starts, because later steps read it on the io thread.
        this.downloadDir = downloadDir;
        String downloadUrl = fileInfo.getDownLoadUrl();
        startRxDownload(downloadUrl, observer, fileInfo);
    }

    /**
     * 使用Drive API
     */
    public void downloadWithDrive(CloudFile fileInfo, String localDir, DownloadListener listener) {
        this.driveTask = new DriveDownloadTask(localDir, fileInfo, listener);
        TaskExecutor.execute(driveTask, new Void[0]);
    }

    /**
     * 下载企业云文件
     */
    public void downloadByGroup(CloudFile fileInfo, String downloadUrl, DownloadObserver downloadObserver) {
        // The downloadUrl argument is stored as the local directory, the same way downloadFile
        // stores its directory.
        this.downloadDir = downloadUrl;

        // The URL lookup runs on the io thread with the stored session id, and its result arrives
        // on the main thread. onTerminateDetach drops the callback references once the stream ends
        // or is disposed, and the subscription joins the lazily created container that
        // disposeSubscription clears.
        Disposable subscription = Observable.create(new DownloadUrlSource(
                String.valueOf(fileInfo.getGroupId()),
                String.valueOf(fileInfo.getCloudItemId()),
                CloudPrefs.getInstance().getWpsSid()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(url -> {
                    onUrlResolved(fileInfo, downloadObserver, url);
                }, error -> {
                    onResolveError(downloadObserver, error);
                });

        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(subscription);
    }

    /**
     * 文件URL解析成功后，再继续下载
     */
    private void onUrlResolved(CloudFile info, DownloadObserver downloadObserver, String url) {
        startIfUrlPresent(url, info, downloadObserver);
    }

    private void startIfUrlPresent(String url, CloudFile info, DownloadObserver downloadObserver) {
        // An empty or null URL stops here, and the observer gets no callback at all. Otherwise the
        // URL is written back into the CloudFile before the download starts.
        if (!TextUtils.isEmpty(url)) {
            info.setDownLoadUrl(url);
            startRxDownload(url, downloadObserver, info);
        }
    }

    /**
     * 文件URL地址解析失败
     */
    private void onResolveError(DownloadObserver downloadObserver, Throwable error) {
        notifyError(error, downloadObserver);
    }

    private void notifyError(Throwable error, DownloadObserver downloadObserver) {
        downloadObserver.onError(error);
    }

    /**
     * 通过Rx链下载文件，并切换线程
     */
    private void startRxDownload(String downloadUrl, DownloadObserver observer, CloudFile cloudFile) {
        // subscribeOn runs every step, including the blocking request, on an io thread, and
        // observeOn delivers to the observer on the main thread. If a call for the URL is already
        // active, filter drops it and the observer sees only onComplete, with no record.
        Observable.just(downloadUrl)
                .filter(url -> isNotCached(url))
                .flatMap(url -> createFileInfoObservable(cloudFile, url))
                .map(fileInfo -> {
                    return prepareTempFile(fileInfo);
                })
                .flatMap(fileInfo -> {
                    return createDownloadObservable(fileInfo);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//ui线程
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//工作线程处理
                .subscribe(observer);
    }

    /**
     * 该URL没有正在进行的下载
     */
    private boolean isNotCached(String url) {
        return !activeCalls.containsKey(url);
    }

    /**
     * 创建单一的文件信息存储单元
     */
    private ObservableSource<CloudRecord> createFileInfoObservable(CloudFile fileInfo, String url) {
        return Observable.just(buildFileInfo(url, fileInfo));
    }

    /**
     * 创建下载任务
     */
    private ObservableSource<CloudRecord> createDownloadObservable(CloudRecord fileInfo) {
        return Observable.create(new HttpDownloadSubscriber(fileInfo));
    }

    /**
     * 删除订阅
     */
    public void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 下载到临时文件并发送进度，完成后重命名为目标文件
     */
    private class HttpDownloadSubscriber implements ObservableOnSubscribe<CloudRecord> {

        private CloudRecord fileInfo;
        private HttpDownloadSubscriber(CloudRecord fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public void subscribe(ObservableEmitter<CloudRecord> emitter) {
            File tempRoot = new File(downloadDir);
            if (!tempRoot.exists()) {
                tempRoot.mkdirs();
            }
            // A size of 0 or no network fails at once, before any request is made or activeCalls
            // is touched.
            long total = fileInfo.getSize();
            if (total == 0 || !NetworkUtil.checkNetworkAvailable(AppContext.getContext(),false)){
                //文件大小为空或者没网就退出
                emitter.onError(new Throwable("ETIMEDOUT"));
                return;
            }
            // The first emission carries the record before any bytes arrive; later ones carry the
            // running byte count in modifiedTime.
            emitter.onNext(fileInfo);
            String url = fileInfo.getKey();
            Request request = new Request.Builder().url(url).build();
            Call call = httpClient.newCall(request);
            // The call is registered before execute so that cancelDownload can cancel the blocking
            // call and isNotCached can reject a duplicate.
            activeCalls.put(url, call);

            boolean result = false;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            byte[] buffer = new byte[2048];//缓冲数组2kB
            int len = -1;
            long downloaded = 0;
            try {
                Response response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    inputStream = response.body().byteStream();
                } else {
                    emitter.onError(new Throwable("request is failed"));
                    return;
                }
                fos = new FileOutputStream(tempFile, true);
                // Each read of up to 2048 bytes is appended, and the same record object is emitted
                // again with the new total. For a 5000-byte file read as 2048, 2048 and 904 bytes,
                // the totals are 2048, 4096 and 5000.
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloaded += len;
                    fileInfo.setModifiedTime(downloaded);
                    emitter.onNext(fileInfo);
                }
                // Success needs at least the expected size. A stream that ends short goes to
                // onError, and its temp file is deleted below.
                result = downloaded >= total;
                fos.flush();
                if (!result) {
                    emitter.onError(new IOException("stream ended before the expected size"));
                }
            } catch (Exception e) {
                NetworkUtil.checkNetworkAvailable(AppContext.getContext(),true);
                // If the full size had already arrived when the exception was thrown, the download
                // still counts as complete. Otherwise the error goes to the observer and the temp
                // file is deleted.
                if (downloaded < total) {
                    result = false;
                    emitter.onError(e);
                } else {
                    result = true;
                }
            } finally {
                // The URL is released on every path, so a later download of it passes isNotCached.
                activeCalls.remove(url);
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(fos);
            }

            if (result) {
                // An existing file with the final name is removed so the temp file can be renamed
                // onto it, and only then does the observer get onComplete.
                File f = new File(tempRoot, fileInfo.getUrl());
                if (f.exists()) {
                    f.delete();
                }
                tempFile.renameTo(new File(tempRoot, fileInfo.getUrl()));
                emitter.onComplete();
            } else {
                tempFile.delete();
            }
        }
    }

    /**
     * 探测企业云文件URL
     */
    public class DownloadUrlSource implements ObservableOnSubscribe<String> {

        private String groupId;
        private String cloudItemId;
        private String accountId;

        public DownloadUrlSource(String groupId, String cloudItemId, String accountId) {
            this.groupId = groupId;
            this.cloudItemId = cloudItemId;
            this.accountId = accountId;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) {
            // Observable.create routes an exception from the request or the JSON parsing to
            // onError. A response without file detail emits nothing, and onComplete is never
            // called, so the subscriber in downloadByGroup hears only of a URL or an error.
            String json = CloudRequests.downloadGroupFile(groupId, cloudItemId, accountId);
            FileInfoResponse response = JsonUtils.getGson().fromJson(json, FileInfoResponse.class);
            CloudFileDetail detail = response.getFileInfo();
            if (detail != null) {
                emitter.onNext(detail.getDownloadUrl());
            }
        }
    }
}
