/*
 * Answers data-binding lookups for a module that has no bound layouts of its own. Lookups for
 * other layouts go through the three mappers returned by collectDependencies. Both lookup tables
 * are empty, so each getDataBinder overload returns null for every layout, and getLayoutId returns
 * 0 for every tag.
 */
package pu.pdf.doc.logic;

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
       * This table is empty, so get() falls back to 0 for any layout id and the tag checks below
       * never run.
       */
      private static final SparseIntArray emptyIds = new SparseIntArray(0);

      public DataBinderMapperImpl()
      {
            
      }

      @Override
      public List<DataBinderMapper> collectDependencies()
      {
            // The capacity of 3 matches the three dependency mappers added below.
            ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
            result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            result.add(new pu.pdf.doc.share.DataBinderMapperImpl());
            result.add(new pu.pdf.doc.viewer.DataBinderMapperImpl());
            return result;
      }

      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
      {
            if (emptyIds.get(layoutId) > 0) {
                  if (view.getTag() == null) {
                        throw new RuntimeException("view must have a tag");
                  } else {
                        switch(layoutId) {
                        }
                  }
            }
            return null;
      }

      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
      {
            // A null or empty array returns null before views[0] is read, so no index error can
            // occur.
            if (views == null || views.length == 0) {
                  return null;
            }
            if (emptyIds.get(layoutId) > 0) {
                  if (views[0].getTag() == null) {
                        throw new RuntimeException("view must have a tag");
                  } else {
                        switch(layoutId) {
                        }
                  }
            }
            return null;
      }

      @Override
      public int getLayoutId(String tag)
      {
            if (tag == null) {
                  return 0;
            }
            // The map is empty, so the lookup yields null and the method returns 0 for any
            // non-null tag.
            Integer tmpVal = IdLookup.nameToId.get(tag);
            return tmpVal == null ? 0 : tmpVal;
      }
      /**
       * This module declares no data-binding ids of its own.
       */
      @Override
      public String convertBrIdToString(int localId)
      {
            return null;
      }

      /**
       * Holder class: its map is built only when getLayoutId first reads it.
       */
      private static class IdLookup {
            final static HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);
      }
}
