/*
 * Abstract RxJava observer base for downloads: onSubscribe keeps the Disposable in d so subclasses
 * can dispose it, onNext keeps the latest DownloadManagerInfo, onError only prints the stack trace
 * and onComplete does nothing, so subclasses override what they need.
 */
package pu.pdf.doc.document.clouddocument.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import pu.pdf.doc.document.clouddocument.download.downloadUtils.DownloadManagerInfo;

public abstract class DownLoadObserver implements Observer<DownloadManagerInfo> {
    /**
     * 下载进度
     */
    protected DownloadManagerInfo downloadInfo;

    /**
     * 下载过程中的错误信息
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * 当把Observable传入subscribe()方法，即观察者’订阅‘了被观察者后，在这个方法中回调
     */
    protected Disposable d;
    @Override
    public void onSubscribe(Disposable d) {
        this.d=d;
    }

    /**
     * 当下载完成后回调
     */
    @Override
    public void onComplete() {
    }

    /**
     * 下载进度,在onSubscribe之后
     *
     * @param downLoadObject
     */
    @Override
    public void onNext(DownloadManagerInfo downLoadObject) {
        downloadInfo=downLoadObject;
    }

}
