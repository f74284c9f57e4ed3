/*
 * Base for recent-list entries, carrying a kind code from the TYPE_ constants and a modification
 * time, both written by Gson under their field names.
 */
package pu.pdf.doc.document.search.cache.entry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public abstract class RecentItemBase implements SerializableTag{
    public static final int TYPE_PINNED_HEAD = -1;
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_READING = 2;
    public static final int TYPE_FILERADAR = 3;
    /**
     * Set to 5; the five codes above run from -1 to 3.
     */
    public static final int TOTAL_TYPE_NUM = 5;
    
    private static final long serialVersionUID = 1L;
    
    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("modifyDate")
    public long modifyDate;    

}
