/*
 * Backs the thumbnail screen's header actions. It forwards a column click to a callback that the
 * fragment sets, and it sends back presses to the hosting activity. convertMode is read once, at
 * construction, from the render parameters' needSave flag.
 */
package pu.pdf.doc.converter.library.pdf2pic.thumbnail2;

import android.app.Activity;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

import cn.norvavio.base.color.Logger2;

import java.lang.ref.SoftReference;

import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.grid.SimpleCallback;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;

public class ThumbnailViewModel extends AndroidViewModel {

  private SimpleCallback callback;
  /**
   * The activity is held only softly, so this view model does not keep it from being collected.
   */
  private SoftReference<Activity> activityRef = null;
  public ObservableBoolean convertMode = new ObservableBoolean(false);

  public ThumbnailViewModel(Activity activity) {
    super(activity.getApplication());
    activityRef = new SoftReference<>(activity);
    convertMode.set(Convert2PicManager.getInstance().getRenderParams().isNeedSave());
  }

  /**
   * Returns null when the reference was cleared or the activity is not a BaseFragmentActivity.
   * Callers then do nothing.
   */
  private BaseFragmentActivity getBaseActivity() {
    Activity activity = null;
    if (activityRef != null && activityRef.get() != null) {
      activity = activityRef.get();
      if (activity instanceof BaseFragmentActivity) {
        return (BaseFragmentActivity) activity;
      }
    }
    Logger2.d("ThumbnailVM", "getActivity is null");
    return null;
  }

  public void goBack() {
    BaseFragmentActivity activity = getBaseActivity();
    if (activity == null) {
      return;
    }
    activity.onBackPressed();
  }


  /**
   * Reads the callback once into a local variable, so the null check and the call use the same
   * value.
   */
  public void notifyColumnClick() {
    SimpleCallback listener = callback;
    if (listener == null) {
      Logger2.d("ThumbnailVM", " onColumnClicked mCallback is null ");
      return;
    }
    listener.onCallback();
  }


  public void setCallback(SimpleCallback callback) {
    this.callback = callback;
  }
}
