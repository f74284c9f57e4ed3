/*
 * Recent-list entry for a book, tagged TYPE_READING, whose id, name and path are written by Gson
 * under the listed names.
 */
package pu.pdf.doc.document.search.cache.entry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookFileData extends RecentItemBase {
    @Expose
    @SerializedName("bookId")
    public long bookId;
    @Expose
    @SerializedName("bookName")
    public String bookName;
    @Expose
    @SerializedName("mPath")
    public String mPath;

    /**
     * The type is fixed here, so every instance built through this constructor reports
     * TYPE_READING; modifyDate is stored exactly as given.
     */
    public BookFileData(long bookId, String name, String path, long modifyDate) {
        type = RecentItemBase.TYPE_READING;
        this.bookId = bookId;
        bookName = name;
        mPath = path;
        this.modifyDate = modifyDate;
    }

    @Override
    public String toString() {
        return "bookId = " + bookId + " , name = " + bookName + " , mPath = "
                + mPath ;
    }
}
