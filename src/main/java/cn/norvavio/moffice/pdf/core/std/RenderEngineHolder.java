/*
 * Process-wide holder, guarded by a read-write lock, of the StopCheck that render tasks read
 * before starting. useSerialMode installs a check that always stops, and useDefaultMode installs
 * one that never stops. PDFPageRaster.run skips rendering while the stopping check is active, and
 * the listener hears only of switches to it.
 */
package cn.norvavio.moffice.pdf.core.std;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;

public class RenderEngineHolder {
	private static final boolean logEnabled = BuildFlags.ENABLE_LOG;
	private static final PDFPageTask.StopCheck neverStop = new PDFPageTask.NeverStopCheck();
	private static final PDFPageTask.StopCheck alwaysTrue = new PDFPageTask.AlwaysTrueCheck();

	public interface RenderListener {
		void onStrategyChanged();
	}

	private static final RenderEngineHolder instance = new RenderEngineHolder();
	private RenderListener listener;
	private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
	private PDFPageTask.StopCheck strategy = neverStop;

	private RenderEngineHolder() {
		listener = null;
	}

	public static RenderEngineHolder getInstance() {
		return instance;
	}

	private void setRenderStrategy(PDFPageTask.StopCheck stopCheck) {
		// Setting the current strategy again is ignored, so no listener call repeats.
		if (stopCheck != this.strategy) {
			Asserts.assertNotNull(stopCheck);
			Lock lock = this.rwLock.writeLock();
			try {
				lock.lock();
				this.strategy = stopCheck;
				// The listener runs while the write lock is held, so readers wait until it
				// returns.
				if (stopCheck.shouldStop() && this.listener != null) {
					this.listener.onStrategyChanged();
				}
			} finally {
				lock.unlock();
			}
		}
	}

	public PDFPageTask.StopCheck getRenderStrategy() {
		Asserts.assertNotNull(this.strategy);
		Lock lock = this.rwLock.readLock();
		try {
			lock.lock();
			PDFPageTask.StopCheck stopCheck = this.strategy;
			if (stopCheck == null) {
				stopCheck = neverStop;
				this.strategy = stopCheck;
			}
			return stopCheck;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Returns the lock that guards strategy, so callers can take it themselves.
	 */
	public ReadWriteLock getLock() {
		return this.rwLock;
	}

	public void useSerialMode() {
		setRenderStrategy(alwaysTrue);
	}

	public void setListener(RenderListener renderListener) {
		this.listener = renderListener;
	}

	public void useDefaultMode() {
		setRenderStrategy(neverStop);
	}

	public void clearListener() {
		this.listener = null;
	}
}
