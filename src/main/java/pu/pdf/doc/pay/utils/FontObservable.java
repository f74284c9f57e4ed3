/*
 * Broadcasts font purchase events, each carrying a product id, to registered listeners on the
 * caller's thread. MemberUtils fires it after a purchase posted with font notification, and
 * unregistering tolerates observers that were never added.
 */
package pu.pdf.doc.pay.utils;

import android.database.Observable;

import cn.norvavio.base.color.Logger2;

public class FontObservable extends Observable<FontObservable.FontChangeListener> {
   private static final String TAG = FontObservable.class.getSimpleName();

   public void dispatchEvent(String productId) {
      for (FontChangeListener observer : mObservers) {
         observer.onEvent(productId);
      }
   }

   /**
    * Unlike the base class, which throws for an unknown observer, this logs and returns; a null
    * observer still throws IllegalArgumentException.
    */
   @Override
   public void unregisterObserver(FontChangeListener observer) {
      if (observer == null) {
         throw new IllegalArgumentException("The observer is null.");
      }
      synchronized (mObservers) {
         int index = mObservers.indexOf(observer);
         if (index == -1) {
            Logger2.d(TAG, "Observer " + observer + " was not registered.");
            return;
         }
         mObservers.remove(index);
      }
   }

   public interface FontChangeListener {
      void onEvent(String productId);
   }
}
