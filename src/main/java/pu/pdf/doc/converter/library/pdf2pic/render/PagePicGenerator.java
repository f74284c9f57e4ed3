/*
 * Renders each selected page into its own image file, one task per page on the IO thread pool.
 * generate() submits a PageRenderTask for every page, then waits on the futures in submission
 * order, so results follow page order even if tasks finish out of order. cancel() sets a volatile
 * flag that both the tasks and the waiting loop read, and cancels futures not yet done without
 * interrupting running ones. A cache name is used for the path when the request asks to save;
 * otherwise a hash of the class name, route code and page is used.
 */
package pu.pdf.doc.converter.library.pdf2pic.render;

import android.graphics.Bitmap;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.std.TilePageRender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.utils.BitmapUtils;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.PdfRenderManager;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.share.BaseApplication;
import app.pdf.doc.share.util.FileHashUtils;

public class PagePicGenerator implements PictureTask<List<File>> {
    private static final String TAG = "Convert2PicsTool";
    private static boolean debug = BuildFlags.ENABLE_LOG;
    private List<Integer> pageIndexes = null;
    /**
     * Set by generate(); before that, cancel() only sets the flag.
     */
    private List<Future<File>> futures = null;
    private volatile boolean cancelled = false;
    private final String baseName;
    private final boolean nameByPages;
    private File outputDir = null;
	private List<ConvertListener> listeners = null;

    public PagePicGenerator(ConvertOptions request, String routeCode, List<ConvertListener> listeners) {
        List<Integer> pageIndexList = request.getPageIndexes();
        if (null == pageIndexList || pageIndexList.isEmpty()) {
            throw new IllegalArgumentException(" the pageIndex list is null or empty ");
        }
        int size = pageIndexList.size();
        pageIndexes = new ArrayList<Integer>(size);
        for (Integer t: pageIndexList) {
            pageIndexes.add(t + 1); // convert to 1-based page numbers
        }
        // The route code only feeds the hashed file name.
        baseName = routeCode;
        nameByPages = request.isNeedSave();
		this.listeners = listeners;
		outputDir = Convert2PicManager.getInstance().getFile();
    }


    private File saveBitmap(String filePath, Bitmap drawBitmap) {
        // Returns null without writing when cancelled. Otherwise the File is returned whatever
        // saveSucceed was; success is only logged.
        if(cancelled) {
            return null;
        }
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		boolean saveSucceed = BitmapUtils.saveBitmap(drawBitmap, filePath);
		if (debug) {
			Logger2.debug(TAG, "export: saveSucceed = " + saveSucceed);
		}
		TilePageRender.BitmapPool.getInstance().clear();
		return file;
	}

	@Override
	public void cancel() {
        cancelled = true;
        if (null != futures) {
            for (Future<File> t : futures) {
                if (!t.isDone()) {
                    // false means running tasks are not interrupted; they continue unless they
                    // check cancelled themselves.
                    t.cancel(false);
                }
            }
        }
	}

	@Override
	public List<File> generate() {
        futures = new ArrayList<Future<File>>(pageIndexes.size());
        for (Integer t : pageIndexes) {
            // Page numbers passed to tasks are 1-based.
            Future<File> future = ThreadPools.submitIoCallable(new PageRenderTask(t.intValue(), baseName));
            futures.add(future);
        }
        List<File> files = new ArrayList<File>(pageIndexes.size());
        try {
            for (Future<File> t : futures) {
                // Checked before each wait; the InterruptedException reaches the caller unchecked
                // through sneakyThrow.
                if (cancelled) {
                    throw new InterruptedException("some one cancel the tasks");
                }
                // get() blocks. A cancelled future throws CancellationException, which is caught
                // below and rethrown; a task that saw cancelled returns null, and that null is
                // added as is.
                File tmp = t.get();
                files.add(tmp);
            }
        } catch (ExecutionException e) {
            Logger2.error(TAG, "generatePicture: Exception", e);
            throw sneakyThrow(e);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        if (files.size() != pageIndexes.size()) {
            Logger2.warn(TAG, "generatePicture: error state, the result count is not same as target size ");
        }
        return files;
	}

    private String buildOutputPath(int pageNum, String baseName, boolean needSave) {
        return needSave ? buildPageOutputPath(pageNum) : buildHashedOutputPath(pageNum, baseName);
    }

    private String buildPageOutputPath(int pageNum) {
        String cacheDirName = Convert2PicManager.getCacheDir(outputDir);
        StringBuilder tmp = new StringBuilder(cacheDirName);
        cacheDirName = tmp.append(Convert2PicManager.buildCacheName(false, pageNum, outputDir)).toString();
        return cacheDirName;
    }

    private String buildHashedOutputPath(int pageNum, String baseName) {
        String sdCacheDir = ((BaseApplication) AppContext.getContext()).getSDCardManager().getBmpDir();
        String key = buildFileKey(pageNum, baseName);
        return sdCacheDir + key;
    }

    /**
     * Example: route code abc and page 3 give PagePicGenerator#abc#3 before hashing.
     */
    private String buildFileKey(int pageIndex, String baseName) {
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append(PagePicGenerator.class.getSimpleName())
                .append("#")
                .append(baseName)
                .append("#")
                .append(pageIndex);
        return FileHashUtils.hash(sb.toString());
    }

    /**
     * Same formula as in LongPicGenerator: the 876-wide height rounded to nearest, plus 12.
     */
    private int calcPageHeight(int pageIndex) {
        int basePageWidth = 876;
        float pageZoom = PdfRenderManager.getInstance().getPageZoom(pageIndex);
        float pageDensity = PdfRenderManager.getInstance().getPageDensity(pageIndex);
        float ratio = pageDensity / (float) basePageWidth;
        return (int) (pageZoom / ratio + 0.5F) + 12;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs on a pool thread and reads the outer cancelled and nameByPages fields.
     */
    private class PageRenderTask implements Callable<File> {

        private int pageNum = 0;
        private String baseName = null;

        public PageRenderTask(int pageNum, String baseName) {
            this.pageNum = pageNum;
            this.baseName = baseName;
        }

        @Override
        public File call() {
            if (cancelled) {
                return null;
            }
            if (debug) {
                Logger2.debug(TAG, "draw mPageNum = " + pageNum);
            }
            Convert2PicManager picman = Convert2PicManager.getInstance();
            // renderFitPage receives the 0-based index, while calcPageHeight and the file path use
            // the 1-based number.
            Bitmap drawBitmap = picman.renderFitPage(pageNum - 1, 876, calcPageHeight(pageNum));
            String path = buildOutputPath(pageNum, baseName, nameByPages);
            return saveBitmap(path, drawBitmap);
        }
    }
}
