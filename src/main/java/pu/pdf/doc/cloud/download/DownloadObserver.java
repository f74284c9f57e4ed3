package pu.pdf.doc.cloud.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import pu.pdf.doc.cloud.item.CloudRecord;

/**
 * 使用网络请求时对应的响应的回调监听
 */
public  class DownloadObserver implements Observer<CloudRecord> {

    /**
     * Holds the latest emitted record so subclasses can read progress. Errors are only printed
     * unless overridden.
     */
    protected Disposable disposable;
    protected CloudRecord fileInfo;

    @Override
    public void onNext(CloudRecord fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    /**
     * Nothing to do once the stream ends; subclasses that react to the end override this.
     */
    @Override
    public void onComplete() {
    }
}
