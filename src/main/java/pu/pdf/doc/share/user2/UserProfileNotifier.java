/*
 * Broadcasts profile changes to registered observers through one lazily created shared instance;
 * registration comes from android.database.Observable, which rejects null and duplicate observers.
 */
package pu.pdf.doc.share.user2;

import android.database.Observable;

public class UserProfileNotifier extends Observable<UserProfileNotifier.UserProfileObserver> {

    private static UserProfileNotifier instance;

    public static UserProfileNotifier getInstance() {
        if (instance == null) {
            instance = new UserProfileNotifier();
        }
        return instance;
    }

    public void notifyUserInfoChanged(UserProfile profile) {
        // Walking from the last observer to the first lets an observer unregister itself during
        // its callback without the others being skipped.
        for (int i = this.mObservers.size() - 1; i >= 0; i--) {
            this.mObservers.get(i).onUserInfoChanged(profile);
        }
    }

    @Override
    public void unregisterObserver(UserProfileObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized(mObservers) {
            int index = this.mObservers.indexOf(observer);
            // The base class throws for an observer that is not registered; this override returns
            // silently instead.
            if (index == -1) {
                return;
            }
            this.mObservers.remove(index);
        }
    }

    public interface UserProfileObserver {
        void onUserInfoChanged(UserProfile profile);
    }
}
