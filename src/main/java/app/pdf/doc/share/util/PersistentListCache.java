/*
 * Keeps a most-recent-first list, persisted as JSON through FileStore under fileName and held in
 * memory only through a SoftReference. getList loads the file on first use or after the reference
 * is cleared. Each mutator edits that list, passes evicted or removed elements to onRemoved and
 * writes the whole list back. Public methods are synchronized on the instance.
 */
package app.pdf.doc.share.util;

import cn.norvavio.base.color.FileStore;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A persisted list cache.
 * <p>
 * Subclasses must supply the element type as a type argument.
 */
public class PersistentListCache<T> {
    private SoftReference<List<T>> cache;
    private boolean allowDuplicates;

    protected String fileName;

    private int maxSize;

    public PersistentListCache(String fileName, int maxSize) {
        this.fileName = fileName;
        this.maxSize = maxSize;
    }

    private Type resolveElementType() {
        Type superCls = getClass().getGenericSuperclass();
        // A direct instance has Object as its generic superclass, a Class and not a
        // ParameterizedType; a subclass such as new PersistentListCache<Foo>(name, 10){} yields
        // Foo. getList catches this exception, so the list then starts empty.
        if (superCls instanceof Class<?>) { // sanity check
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superCls;
        return parameterized.getActualTypeArguments()[0];
    }

    private void trimToSize(List<T> list) {
        // Drops from the tail: with maxSize 3 and [D,B,A,C], C is removed and passed to onRemoved.
        for (int i = list.size() - 1; i >= maxSize; i--) {
            T t = list.remove(i);
            onRemoved(t);
        }
    }

    public synchronized void add(T obj) {
        List<T> list = getList();
        // An equal element is found with equals and moved to the front, so [A,B,C] plus B gives
        // [B,A,C].
        if (!allowDuplicates && list.contains(obj)) {
            list.remove(obj);
        }
        list.add(0, obj);
        trimToSize(list);
        save(list);
    }

    public synchronized void clear() {
        List<T> list = getList();
        // Clears only the soft reference; the local list is emptied and saved below, and the next
        // getList reloads from the file.
        cache.clear();
        if (list != null && list.size() > 0) {
            list.clear();
            save(list);
        }
    }

    public synchronized List<T> getList() {
        if (cache == null || cache.get() == null) {
            List<T> list;
            try {
                list = (List<T>) app.pdf.doc.share.util.JsonUtils.fromJson(FileStore.readText(fileName),
                        ArrayList.class, resolveElementType());
            } catch (Exception e) {
                list = null;
            }
            // Any exception or a null result ends here, so callers get an empty list rather than
            // null.
            if (list == null) {
                list = new ArrayList<T>();
            }
            cache = new SoftReference<List<T>>(list);
        }
        return cache.get();
    }

    protected void save(List<T> list) {
        saveWith(list, app.pdf.doc.share.util.JsonUtils.getGson());
    }

    protected void saveWith(List<T> list, Gson jsonUtil) {
        String json = jsonUtil.toJson(list);
        try {
            // Write failures are ignored, so memory and file can differ until the next successful
            // save.
            FileStore.writeText(fileName, json);
        } catch (Exception e) {
        }
    }

    public synchronized void removeAt(int index) {
        List<T> list = getList();
        if (index < 0 || index >= list.size()) {
            return;
        }
        T obj = list.remove(index);
        onRemoved(obj);
        save(list);
    }

    public synchronized void remove(T obj) {
        List<T> list = getList();
        if (list.remove(obj)) {
            onRemoved(obj);
            save(list);
        }
    }

    public synchronized void set(int index, T obj) {
        List<T> list = getList();
        if (index < 0 || index >= list.size()) {
            // An index outside the list falls back to add, which puts obj at the front and removes
            // an equal element.
            add(obj);
        } else {
            // replace the element at index
            if (list.get(index) != obj) {
                // The reference check skips the swap for the same object, but the save still runs
                // and persists in-place changes to it.
                list.remove(index);
                list.add(index, obj);
            }
            save(list);
        }
    }

    protected void onRemoved(T t) {
    }
}
