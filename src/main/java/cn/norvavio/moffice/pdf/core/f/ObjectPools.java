/*
 * Holds six process-wide recycling pools: rectangles, matrices, shared canvases, pages, page
 * renderers and page rasters. Each factory builds a fresh instance when its pool is empty and
 * resets an instance as it is released. Each pool caches at most 16 instances, so a released
 * object is dropped once the pool is full. prefetchPage empties only the page pool, so later page
 * acquisitions create new pages until released ones fill it again.
 */
package cn.norvavio.moffice.pdf.core.f;

import android.graphics.Matrix;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.shared.PDFCanvas;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPageRaster;
import cn.norvavio.moffice.pdf.core.std.PDFPageRender;

/**
 * 对象池
 *
 */
public class ObjectPools {
    /**
     * Released rectangles are set empty, to all-zero coordinates, before they are cached.
     */
    public static final RecyclingPool<Rect> rectPool = new RecyclingPool<Rect>(new ObjectFactory<Rect>() {
        @Override
        public Rect create() {
            return new Rect();
        }

        @Override
        public void reset(Rect obj) {
            obj.setEmpty();
        }

        @Override
        public int maxSize() {
            return 16;
        }
    });
    /**
     * Released matrices are set back to identity.
     */
    public static final RecyclingPool<Matrix> matrixPool = new RecyclingPool<Matrix>(new ObjectFactory<Matrix>() {
        @Override
        public Matrix create() {
            return new Matrix();
        }
        @Override
        public void reset(Matrix obj) {
            obj.reset();
        }

        @Override
        public int maxSize() {
            return 16;
        }
    });
    /**
     * Released canvases are cleared through resetCanvas before caching.
     */
    public static final RecyclingPool<PDFCanvas> sharedBufferPool = new RecyclingPool<PDFCanvas>(new ObjectFactory<PDFCanvas>() {
        @Override
        public PDFCanvas create() {
            return new PDFCanvas();
        }

        @Override
        public void reset(PDFCanvas obj) {
            obj.resetCanvas();
        }

        @Override
        public int maxSize() {
            return 16;
        }
    });
    /**
     * Pages, renderers and rasters are each cleared through their own reset method on release.
     */
    public static final RecyclingPool<PDFPage> pagePool = new RecyclingPool<PDFPage>(new ObjectFactory<PDFPage>() {
        @Override
        public PDFPage create() {
            return new PDFPage();
        }

        @Override
        public void reset(PDFPage obj) {
            obj.reset();
        }

        @Override
        public int maxSize() {
            return 16;
        }
    });
    public static final RecyclingPool<PDFPageRender> renderPool = new RecyclingPool<PDFPageRender>(new ObjectFactory<PDFPageRender>() {
        @Override
        public PDFPageRender create() {
            return new PDFPageRender();
        }

        @Override
        public void reset(PDFPageRender obj) {
            obj.reset();
        }

        @Override
        public int maxSize() {
            return 16;
        }
    });
    public static final RecyclingPool<PDFPageRaster> rasterPool = new RecyclingPool<PDFPageRaster>(new ObjectFactory<PDFPageRaster>() {
        @Override
        public PDFPageRaster create() {
            return new PDFPageRaster();
        }

        @Override
        public void reset(PDFPageRaster obj) {
            obj.reset();
        }

        @Override
        public int maxSize() {
            return 16;
        }
    });

    /**
     * Drops every cached page. Pages already handed out are not in the pool and are not affected,
     * and the pool stays usable.
     */
    public static void prefetchPage() {
        pagePool.clear();
    }
}
