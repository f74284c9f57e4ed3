/*
 * Runs font downloads one at a time: callers enqueue FontFile entries, and each finished archive
 * goes to a background HandlerThread that extracts it into the font directory and deletes the zip.
 * enqueue adds a file to the queue and calls processNext, which starts the next download only when
 * currentFile is null. Each terminal download outcome calls finishCurrent, which clears
 * currentFile and pulls the next entry. Progress, error, download and unzip events update the
 * FontFile's download state and are posted to the main thread for the registered DownloadListener
 * set.
 */
package pu.pdf.doc.font.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.norvavio.base.color.FileStore;
import com.norvavio.ai.util.TFUtil;

import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ObjectUtil;

import okhttp3.Call;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.FileCallback;
import pu.pdf.doc.share.net.request.RequestCall;
import pu.pdf.doc.share.storage.PathManager;

public class FontDownloadManager {

	private static FontDownloadManager sInstance;
	/**
	 * Files waiting to start; the file being downloaded is held in currentFile, not here.
	 */
	private final LinkedBlockingQueue<FontFile> queue = new LinkedBlockingQueue<>();
	private final Set<DownloadListener> listeners = new HashSet<>();
	/**
	 * Non-null while a download is in flight; it is the gate that stops processNext from starting
	 * a second one.
	 */
	private FontFile currentFile;
	/**
	 * Request of the most recently started download, kept so cancelCurrent can abort it; nothing
	 * clears it when the download ends.
	 */
	private RequestCall currentTask;
	private Handler handler;

	private FontDownloadManager() {
		HandlerThread handlerThread = new HandlerThread("font_zip_thread");
		handlerThread.start();
		// Runs on font_zip_thread, which keeps unzipping off the network callback thread; each
		// message carries the FontFile under the key fontFile.
		handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				final FontFile fontFile = (FontFile) bundle.getParcelable("fontFile");

				if (fontFile == null)
					return;
				String zipName = fontFile.getZipFileName();
				try {
					// 判断压缩包类型
					if (zipName == null) {
						notifyError(fontFile, "unsupported fontFile suffix");
					} else {
						// Rebuilt from the font directory and zip name, the same location
						// FileCallback was given in startDownload.
						String zipFilePath = PathManager.getInstance().getConfig().getFontDir() + File.separator + zipName;
						unzipFile(zipFilePath);
						// Listeners hear of success before the zip is deleted; if unzipping
						// throws, neither notifyUnzipped nor the delete runs and the catch reports
						// unzip fail instead.
						notifyUnzipped(fontFile);
						// 解压完成以后，删除压缩包
						FileStore.deletePath(zipFilePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
					notifyError(fontFile, "unzip fail");
				}
			}
		};
	}

	/**
	 * Double-checked lazy creation; the first call also starts the unzip HandlerThread.
	 */
	public static FontDownloadManager getInstance() {
		if (sInstance == null) {
			synchronized (FontDownloadManager.class) {
				if (sInstance == null) {
					sInstance = new FontDownloadManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 开始下载任务
	 *
	 * @param fontFile
	 */
	private void startDownload(final FontFile fontFile) {
		// Both guards end with finishCurrent, so a rejected file frees the slot and the rest of
		// the queue still gets processed.
		String zipName = fontFile.getZipFileName();
		if (zipName == null) {
			notifyError(fontFile, "unsupported font suffix : " + fontFile.getFileName());
			finishCurrent();
			return;
		}
		String dir = PathManager.getInstance().getConfig().getFontDir();
		// Rejects zip names that resolve outside the font directory, for example ones with ..
		// segments, before any request is made.
		if (!isInsideDirectory(dir, new File(dir, zipName))) {
			notifyError(fontFile, "invalid font file name : " + fontFile.getFileName());
			finishCurrent();
			return;
		}

		// Free fonts use their own URL; paid ones use the URL of the currently selected package,
		// which enqueue already required to be non-null.
		if (fontFile.isFree()) {
			currentTask = OkHttpHelper.newRequestBuilder().url(fontFile.getFontFileUrl()).build();
		} else {
			currentTask = OkHttpHelper.newRequestBuilder().url(fontFile.getCurrentPackage().getUrl()).build();
		}
		currentTask.enqueue(new FileCallback(PathManager.getInstance().getConfig().getFontDir(), zipName) {
			@Override
			public void onError(Call call, int code) {
				notifyError(fontFile, "" + code);
				finishCurrent();
			}

			@Override
			public void onFailure(Call call, Exception e) {
				notifyError(fontFile, e.getMessage());
				finishCurrent();
			}

			@Override
			public void onProgress(float progress, long total) {
				notifyProgress(fontFile, progress, total);
			}

			@Override
			public void onResponse(File file) {
				// The slot is freed before the unzip message is sent, so the next download can run
				// while the handler thread is still extracting this one.
				notifyDownloaded(fontFile);
				finishCurrent();
				Message msg = handler.obtainMessage();
				msg.getData().putParcelable("fontFile", fontFile);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Compares canonical paths so .. segments and links are resolved; appending the separator
	 * keeps a sibling such as fonts2 from matching a base of fonts. An IOException counts as
	 * outside.
	 */
	private static boolean isInsideDirectory(String dir, File file) {
		try {
			String base = new File(dir, ".").getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void processNext() {
		if (currentFile != null) {
			return;
		}
		// With an empty queue the manager stays idle until the next enqueue.
		if (!queue.isEmpty()) {
			FontFile poll = queue.poll();
			currentFile = poll;
			startDownload(currentFile);
		}
	}

	private void finishCurrent() {
		currentFile = null;
		processNext();
	}

	/**
	 * Unlike the posted notifiers, this one and notifyStart call listeners directly on the calling
	 * thread.
	 */
	private void notifyCancel() {
		for (DownloadListener listener : listeners) {
			listener.onCancel();
		}
	}

	private void notifyError(final FontFile fontFile, final String errorCode) {
		fontFile.setDownloadState(0);
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener listener : listeners) {
					listener.onError(fontFile, errorCode);
				}
			}
		});
	}

	private void notifyProgress(final FontFile fontFile, final float progress, final long total) {
		// 正在下载
		fontFile.setDownloadState(DownloadState.PROGRESS.ordinal());
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener listener : listeners) {
					listener.onProgress(fontFile, progress, total);
				}
			}
		});
	}

	private void notifyStart(final FontFile fontFile) {
		// 下载中
		for (DownloadListener listener : listeners) {
			listener.onStart(fontFile);
		}
	}

	private void notifyDownloaded(final FontFile fontFile) {
		// 下载成功
		fontFile.setDownloadState(3);
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener listener : listeners) {
					listener.onDownloaded(fontFile);
				}
			}
		});
	}

	private void notifyUnzipped(final FontFile fontFile) {
		// 解压完成
		fontFile.setDownloadState(DownloadState.UNZIP_SUCCESS.ordinal());
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener listener : listeners) {
					listener.onUnzipped(fontFile);
				}
			}
		});
	}

	private void unzipFile(String filePath) {
		String destPath = PathManager.getInstance().getConfig().getFontDir() + File.separator;
		TFUtil.unzip(filePath, destPath);
	}

	/**
	 * 添加下载任务到队列中
	 *
	 * @param file
	 */
	public void enqueue(FontFile file) {
		// Fails fast on the file or on the URL that startDownload will read: the font URL for free
		// files, the current package URL otherwise.
		file = ObjectUtil.requireNonNull(file);
		if (file.isFree()) {
			ObjectUtil.requireNonNull(file.getFontFileUrl());
		} else {
			ObjectUtil.requireNonNull(ObjectUtil.requireNonNull(file.getCurrentPackage()).getUrl());
		}
		// A file whose download URL is already running or waiting is neither queued nor announced
		// again, but processNext still runs.
		if (!isQueued(file)) {
			queue.offer(file);
			file.setDownloadState(1);
			notifyStart(file);
		}
		processNext();
	}

	public void addListener(DownloadListener listener) {
		listeners.add(listener);
	}

	/**
	 * 取消当前下载任务
	 */
	public void cancelCurrent() {
		// Only the in-flight request is aborted; files still in the queue are untouched.
		if (currentTask != null) {
			currentTask.cancel();
		}
	}

	/**
	 * 判断文件是否在下载队列中
	 *
	 * @param file
	 * @return
	 */
	public boolean isQueued(FontFile file) {
		// Jobs are matched by getDownloadUrl, so two FontFile objects with the same URL count as
		// one; the running file is checked first, then the waiting ones.
		if (currentFile != null && ObjectUtil.objectsEqual(file.getDownloadUrl(), currentFile.getDownloadUrl())) {
			return true;
		}

		for (FontFile queued : queue) {
			if (ObjectUtil.objectsEqual(queued.getDownloadUrl(), file.getDownloadUrl()))
				return true;
		}

		return false;
	}

	public void cancelAll() {
		// Clearing the queue before cancelling means that if the running request ends and
		// finishCurrent runs, processNext finds nothing to start.
		for (FontFile file : queue)
			file.setDownloadState(0);
		queue.clear();
		cancelCurrent();
		notifyCancel();
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Stored through setDownloadState as ordinals, for example PROGRESS is 1 and UNZIP_SUCCESS is
	 * 4.
	 */
	public enum DownloadState {
		START, PROGRESS, ERROR, CANCEL, UNZIP_SUCCESS, Download_SUCCESS
	}

	/**
	 * Download and unzip events; onProgress, onError, onDownloaded and onUnzipped arrive on the
	 * main thread, onStart and onCancel on the caller's thread.
	 */
	public interface DownloadListener {
		void onStart(FontFile fontFile);

		void onProgress(FontFile fontFile, float progress, long total);

		void onError(FontFile fontFile, String errorCode);

		void onCancel();

		void onDownloaded(FontFile fontFile);

		void onUnzipped(FontFile fontFile);
	}
}
