/*
 * Stores one saved reading position as JSON through Gson's exposed fields and turns it back into a
 * page request. The mode field picks which position object holds the data: normal and crop modes
 * use normalData, and reflow uses reflowData. restore switches on mode to build a destination,
 * page-range or zoom request from that object.
 */
package pu.pdf.doc.viewer.cache.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRangeRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;

public class CacheEntry {
    private static final int MODE_NORMAL = 0;
    private static final int MODE_REFLOW = 1;
    private static final int MODE_CROP_ONE_PAGE = 2;

    /**
     * Serialized as "mode". Values 0, 1 and 2 match the constants above; restore returns null for
     * any other value.
     */
    @Expose
    @SerializedName("mode")
    public int mode = 0;

    @Expose
    @SerializedName("saveTime")
    public long saveTime = 0;

    @Expose
    @SerializedName("normalData")
    public ViewPosition normalData;

    @Expose
    @SerializedName("reflowData")
    public ReflowPosition reflowData;

    public CacheEntry(ViewPosition data) {
        this(data, MODE_NORMAL);
    }

    /**
     * The one-argument constructor passes mode 0. Passing mode 2 here makes restore build a
     * ZoomRequest from the same ViewPosition.
     */
    public CacheEntry(ViewPosition data, int mode) {
        this.mode = mode;
        this.normalData = data;
    }

    public CacheEntry(ReflowPosition data) {
        this.mode = MODE_REFLOW;
        this.reflowData = data;
    }

    /**
     * Expects the field that matches mode to be non-null, because each case reads it without a
     * check.
     */
    public PageRequest restore() {
        PageRequest request = null;
        switch (mode) {
            case MODE_NORMAL: {
                ViewPosition position = this.normalData;
                DestinationRequest.Builder builder = DestinationRequest.obtain();
                builder.zoom(position.scale)
                        .left(position.offsetX)
                        .top(position.offsetY)
                        .withPageIndex(position.pageNum);
                request = builder.build();
                break;
            }
            case MODE_REFLOW: {
                ReflowPosition position = this.reflowData;
                PageRangeRequest.Builder builder = PageRangeRequest.obtain();
                builder.firstPage(position.charPos).withPageIndex(position.pageNum);
                request = builder.build();
                break;
            }
            case MODE_CROP_ONE_PAGE: {
                ViewPosition position = this.normalData;
                // The transform is set on the ZoomRequest returned by the builder chain, with
                // rotation fixed at 1, before build is called.
                ZoomRequest.Builder builder = ZoomRequest.obtain();
                ZoomRequest zoomRequest = builder.rotation(1)
                        .withPageIndex(position.pageNum);
                zoomRequest.setTransform(position.scale, position.offsetX, position.offsetY);
                request = builder.build();
                break;
            }
        }
        return request;
    }

    @Override
    public String toString() {
        // Both fields are appended with no separator, so an unset one prints as null. A reflow
        // entry for page 3 at CP 40, font 16 gives "Mode:1Data:nullpageNum:3 CP:40 font:16.0".
        return "Mode:" + mode + "Data:" + normalData + reflowData;
    }
}
