/*
 * Markup annotation with threaded replies and PDF-style date strings. Replies are fetched natively
 * on the first getReply, getReplyCount or getReplies call and wrapped by the page's
 * createAnnotation. Each reply gets a depth one greater than its parent, and the list is sorted by
 * modification date, falling back to creation date. Dates are read by normalising the string to
 * the D: pattern and written with the same pattern. remove walks the reply tree recursively before
 * the base removal.
 */
package cn.norvavio.moffice.pdf.core.annot;

import android.os.Build;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.PageRef;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MarkupAnnotation extends PDFAnnotation implements Comparable<MarkupAnnotation> {
    private static final DateFormat dateFormat2;
    private static final String logTag;

    static
    {
    	// The pattern is a literal D: prefix, 14 digits from year to second, then a numeric offset
    	// such as +0800.
    	dateFormat2 = new SimpleDateFormat("'D:'yyyyMMddHHmmssZ");
	}

	private List<MarkupAnnotation> replies;
	private int depth;

	protected MarkupAnnotation(PageRef pageRef, long handle, AnnotationType type,
                               int flags)
    {
		super(pageRef, handle, type, flags);
	}

    /**
     * Always leaves replies non-null, even when the page or handle is missing, so callers never
     * meet null. An empty list from an early return stays cached and is not fetched again.
     */
    private void loadReplies()
    {
        if (replies == null)
            replies = new ArrayList<MarkupAnnotation>();

        if ((getPage() == null) || (!getPage().isValid()) || !hasHandle())
        {
            return;
        }

        long[] replyHandles = native_getReply(getPage().getHandle(), getNativeHandle());
        if (replyHandles == null || replyHandles.length == 0)
        {
            replies = new ArrayList<MarkupAnnotation>(0);
            return;
        }

        replies = new ArrayList<MarkupAnnotation>();
        for (int i = 0; i < replyHandles.length; i++)
        {
            MarkupAnnotation annotation = (MarkupAnnotation) pageContext.getPage()
                    .createAnnotation(replyHandles[i]);

            annotation.depth = this.depth + 1;
            replies.add(annotation);
        }
        // Replies with no dates compare equal, and the sort is stable, so they keep their native
        // order.
        Collections.sort(replies);
    }

	private Date parseDate2(String date) {
		StringBuilder buffer;

        buffer = new StringBuilder(date.trim());
        // Worked example: D: takes indices 0 and 1, and the digits take 2 through 15, so the zone
        // starts at index 16. Normalised strings end up 21 characters long.
        if (buffer.length() < 21)
        {
            return null;
        }
        // Z at index 16 marks UTC: on SDKs from Gingerbread on, everything after it is cut, then
        // +0000 is appended.
        if (buffer.charAt(16) == 'Z')
        {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
				buffer.setLength(16);
            buffer.append("+0000");
        }
        else
        {
            // Worked example: an offset written +08'00' becomes +0800. The quote at index 19 is
            // removed, and setLength(21) drops the trailing quote.
            if (buffer.charAt(19) == '\'')
                buffer.deleteCharAt(19);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
				buffer.setLength(21);
        }

        try
        {
            return dateFormat2.parse(buffer.toString());
        } catch (ParseException e)
        {
            Logger2.d(MarkupAnnotation.logTag, "ParseException" + e.getLocalizedMessage());
            // Unparseable text yields null, which compareTo then treats as a missing date.
            return null;
        }
    }

    public void addReply(long replyHandle) {
		if (!hasHandle())
			return;
        native_addReply(getPage().getHandle(),getNativeHandle(), replyHandle);
		// Tells the document the page changed so it can refresh.
		getPage().getDocument().notifyRefreshed(getPage().getPageNumber());
	}

    @Override
    public int compareTo(MarkupAnnotation other) {
        Date date1 = getModificationDate();
        if (date1 == null)
            date1 = getCreationDate();

        Date date2 = other.getModificationDate();
        if (date2 == null)
            date2 = other.getCreationDate();

        // If either side has neither a modification nor a creation date, the pair compares equal.
        if (date1 == null || date2 == null)
            return 0;

        return date1.compareTo(date2);
    }

	protected String formatDate(Date date) {
		return dateFormat2.format(date);
	}

	@Override
	public Date getCreationDate() {
		if (!hasHandle())
			return null;
		return parseDate2(native_CreationDate(getNativeHandle()));
	}

	public Date getModificationDate() {
		if (!hasHandle())
			return null;
		return parseDate2(native_ModificationDate(getNativeHandle()));
	}

	@Override
	public void remove() {
		// Replies are removed first, each through its own remove, and the popup only for a
		// top-level annotation. This is skipped while updates are pending, but the base removal
		// still runs.
		if (!hasPendingUpdates()) {
			int count = getReplyCount();
			for (int i = 0; i < count; i++)
				getReply(i).remove();
			if (depth == 0)
				pageContext.getPage().removePopup(this);
		}

		super.remove();
	}

    /**
     * Synchronized with getReplyCount so the lazy load runs once per instance.
     */
    public synchronized MarkupAnnotation getReply(int index) {
        if (replies == null)
            loadReplies();

        return replies.get(index);
    }

    public synchronized int getReplyCount() {
        if (replies == null)
            loadReplies();

        return replies.size();
    }

    @Override
    public void setCreationDate(Date creationDate) {
		if (!hasHandle())
			return;
        native_setCreationDate(getNativeHandle(), formatDate(creationDate));
    }

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder(super.toString());

		buffer.append(": ");
		buffer.append("handle [").append(getNativeHandle()).append(']')
				.append("\r\n");
		buffer.append("title [").append(getTitle()).append(']').append("\r\n");
		buffer.append("content [").append(getContent()).append(']').append("\r\n");
		buffer.append("date [").append(getCreationDate()).append(']').append("\r\n");
		// Loads replies if needed and recurses into each reply's toString.
		buffer.append("replyCount [").append(getReplyCount()).append(']').append("\r\n");
		int count = getReplyCount();
		for (int i = 0; i < count; i++)
		{
			buffer.append("reply ").append(i).append(" [").append(getReply(i)).append(']').append("\r\n");
		}

		return buffer.toString();
	}

    public List<MarkupAnnotation> getReplies() {
        if (replies == null)
            loadReplies();
        return replies;
    }

    public String getTitle() {
		if (!hasHandle())
			return "";
		return native_getTitle(getNativeHandle());
	}

    public boolean isReply() {
        // Depth is only set by a parent's loadReplies; an annotation created any other way reports
        // depth 0.
        return depth > 0;
    }

    public void setModificationDate(Date modificationDate) {
		if (!hasHandle())
			return;

		native_setModificationDate(getNativeHandle(), formatDate(modificationDate));
	}

	private native long[] native_getReply(long pageHandle, long nativeHandle);

	private native void native_addReply(long pageHandle, long nativeHandle, long replyHandle);

	private native String native_getTitle(long nativeHandle);

	private native String native_CreationDate(long nativeHandle);

	private native String native_ModificationDate(long nativeHandle);

	@Override
	protected native void native_setCreationDate(long nativeHandle, String creationDate);

	protected native void native_setModificationDate(long nativeHandle, String modificationDate);

    /**
     * Static blocks run in textual order before any use, so logTag is assigned here after
     * dateFormat2.
     */
    static
    {
        logTag = null;
    }
}
