/*
 * Caches PictureData view models under string keys in one instance created on first use. The first
 * request for a key gets the model from ViewModelProviders for the given activity, sets the key on
 * it and stores it. Later requests for that key return the stored model, whatever activity is
 * passed. clear2 empties every model and drops the instance, so the next getInstance starts fresh.
 */
package pu.pdf.doc.picture.config;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.picture.data.PictureData;
import pu.pdf.doc.picture.data.RotationState;

public class PictureViewModelCache {
   public static final String TAG = "l";
   private static PictureViewModelCache instance;
   private HashMap<String, PictureData> viewModels = new HashMap<>();
   private ArrayList<ViewModelListener> listeners = new ArrayList<>();
   private ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         return null;
      }
   };

   public static PictureViewModelCache getInstance() {
      if (instance == null) {
         instance = new PictureViewModelCache();
      }
      return instance;
   }

   public void clearViewModelData(PictureData viewModel) {
      if (viewModel != null) {
         viewModel.getItems().clear();
         viewModel.getSelectedItems().clear();
      }
   }

   /**
    * Empties the items and selections of each cached model before forgetting it, so anyone still
    * holding a model sees it empty.
    */
   public void clear2(){
      Iterator<PictureData> iterator = this.viewModels.values().iterator();
      while(iterator.hasNext()) {
         clearViewModelData(iterator.next());
      }
      viewModels.clear();
      instance = null;
   }

   /**
    * Keys by simple class name, so two classes with the same simple name share a model. A null
    * class gives null.
    */
   public PictureData getViewModel(FragmentActivity activity,Class clazz) {
      if (clazz == null) {
         return null;
      } else {
         String key = clazz.getSimpleName();
         return getViewModelByKey(activity,key);
      }
   }

   public PictureData getViewModelByKey(FragmentActivity activity,String key) {
      Logger2.debug(TAG, "get  key : " + key);
      PictureData viewModel = this.viewModels.get(key);
      if (viewModel == null) {
         viewModel = ViewModelProviders.of(activity).get(key, PictureData.class);
         viewModel.setKey(key);
         this.viewModels.put(key, viewModel);
      }
      return  viewModel;
   }

   public interface ViewModelListener {
      void onItemAdded(RotationState item);

      void onItemRemoved(RotationState item);
   }
}
