/*
 * Process-wide entry point that starts a background scan unless one is flagged as running, and
 * answers path queries from the engine's cache as it stands at the moment of the call. startScan
 * decides on the calling thread whether a full reload is needed. The thread then runs either the
 * full initial scan or the incremental refresh, saves the caches and clears the scanning flag.
 */
package pu.pdf.doc.document.scan;

import cn.norvavio.base.color.Logger2;

import java.util.HashSet;

public class ScanManager {

	private static ScanManager instance;
	private boolean needReload;
	private boolean scanning = false;
	private boolean initialized = false;
	private Thread scanThread;
	private FileScanEngine fileEngine = new FileScanEngine();

	private ScanManager() {

	}

	public static ScanManager getInstance() {
		if (instance == null) {
			synchronized (ScanManager.class) {
				if (instance == null) {
					instance = new ScanManager();
				}
			}
		}

		return instance;
	}

	private void runScan() {
		if (fileEngine != null) {
			if (needReload) {
				fileEngine.scanInitial();
			} else {
				fileEngine.refreshCache();
			}

			fileEngine.saveCaches();
		}

		scanning = false;
	}

	public HashSet<String> getPathsByTypes(int[] types) {
		if (fileEngine != null) {
			return fileEngine.getPathsByTypes(types);
		}
		return null;
	}

	public HashSet<String> getPathsByType(int type) {
		if (fileEngine != null) {
			return fileEngine.getPathsByType(type);
		}
		return null;
	}

	public boolean isScanning() {
		return scanning;
	}

	public boolean isNeedReload() {
		return needReload;
	}

	public void startScan() {
		// A call made while a scan is flagged as running does nothing.
		if (!scanning) {
			scanning = true;
			needReload = fileEngine.isReloadNeeded();
			Logger2.info("DataCenterLoader", "[Browser] FileScanEngine mIsNeedReload: " + needReload);
			scanThread = new Thread(() -> runScan());
			scanThread.start();
		}
	}
}
