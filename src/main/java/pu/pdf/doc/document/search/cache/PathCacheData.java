/*
 * Serializable holder mapping an integer key to a set of path strings; the map starts null.
 */
package pu.pdf.doc.document.search.cache;

import java.util.HashMap;
import java.util.HashSet;

import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class PathCacheData implements SerializableTag {
    private static final long serialVersionUID = 1L;

    public HashMap<Integer, HashSet<String>> mCachePathPool = null;
    
}
