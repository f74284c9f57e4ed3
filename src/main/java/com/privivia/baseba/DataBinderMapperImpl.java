/*
 * Data binding mapper for a module that registers no layouts, binders or bindable properties of
 * its own. collectDependencies hands the framework two other mappers, the base adapters one and
 * the one in pu.pdf.doc.share, which resolve the real bindings. The lookups here all use empty
 * tables, so getDataBinder returns null and getLayoutId returns 0.
 */
package com.privivia.baseba;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty, and nothing shown adds entries, so every lookup falls back to SparseIntArray's
     * default of 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A missing key yields 0, so the tag check runs only for a mapped layout id.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns early so views[0] is never read from a null or empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This module declares no bindable properties.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A missing tag maps to 0, the same value used for a null tag.
        Integer layoutId = ViewIdHolder.ids.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Nested holder, so the map is created only when getLayoutId first reaches it.
     */
    private static class ViewIdHolder {
        static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
    }

}
