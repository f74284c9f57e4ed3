/*
 * Broadcasts subscription changes, carrying the expiry time and pay flag, to registered listeners
 * on the caller's thread. MemberUtils fires it after each member expiry fetch.
 */
package pu.pdf.doc.pay.utils;

import android.database.Observable;

import cn.norvavio.base.color.Logger2;

public class SubscriptObservable extends Observable<SubscriptObservable.SubscriptChangeListener> {
    public void dispatchSubscriptChanged(long expireTime, boolean isPayEnabled) {
        for (SubscriptChangeListener observer : mObservers) {
            observer.onSubscriptChanged(expireTime, isPayEnabled);
        }
    }

    /**
     * Logs and returns for an observer that was never registered, instead of throwing as the base
     * class does; a null observer still throws IllegalArgumentException.
     */
    @Override
    public void unregisterObserver(SubscriptChangeListener observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized(mObservers) {
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                Logger2.d("SubscriptMemberObservable","Observer " + observer + " was not registered.");
                return;
            }
            mObservers.remove(index);
        }
    }
    public interface SubscriptChangeListener {
        void onSubscriptChanged(long expireTime, boolean _isPayEnabled);
    }
}
