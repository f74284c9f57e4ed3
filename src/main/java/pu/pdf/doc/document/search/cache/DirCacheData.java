/*
 * Serializable holder for a map from directory string to a long, null until assigned.
 */
package pu.pdf.doc.document.search.cache;

import java.util.HashMap;

import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class DirCacheData implements SerializableTag{
    private static final long serialVersionUID = 1L;

    public HashMap<String, Long> mCacheDirPool = null;

}
