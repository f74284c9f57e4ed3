/*
 * Keeps one shared, ordered list of RotationState pictures and tells registered listeners when a
 * picture is removed or discarded. getInstance creates the instance on first use. getPictures
 * hands out the live list, while getPictureCopies and getOriginalPaths build new lists from it.
 * None of the add or set methods notify listeners.
 */
package pu.pdf.doc.picture.config;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.picture.data.RotationState;

public class PictureListManager {
    public static final String TAG = "k";
    private static PictureListManager instance;
    private List<RotationState> pictures = new ArrayList<>();
    private SparseArray<RotationState> pictureById = new SparseArray<>();
    private List<String> paths = new ArrayList<>();
    private List<PictureListManager.PictureListener> listeners = new ArrayList<>();

    public static PictureListManager getInstance() {
        if (instance == null) {
            instance = new PictureListManager();
        }

        return instance;
    }

    /**
     * Event codes: 0 calls onAdded, 1 calls onRemoved and 3 calls onDiscarded; any other code is
     * only logged. This class itself sends only 1 and 3.
     */
    private void notifyListeners(int wat, RotationState picture) {
        Iterator<PictureListManager.PictureListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            PictureListManager.PictureListener li = iterator.next();
            Logger2.debug(TAG,"type : " + wat + "; orignalPath : " + picture.getOriginalPath()+ "; editPath : " + picture.getEditPath());
            if (li != null) {
                if (wat == 0) {
                    li.onAdded(picture);
                } else if (wat == 1) {
                    li.onRemoved(picture);
                }else if (wat == 3) {
                    li.onDiscarded(picture);
                }
            }
        }

    }

    /**
     * Skips items already held, by equals. Repeats inside the given list are skipped too, because
     * each added item is seen by the later checks.
     */
    public void addPictures(List<RotationState> pictures) {
        Iterator<RotationState> iterator = pictures.iterator();

        while(iterator.hasNext()) {
            RotationState picture = iterator.next();
            if (!this.pictures.contains(picture)) {
                this.pictures.add(picture);
            }
        }

    }

    public void addListener(PictureListManager.PictureListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    /**
     * Accepts only pictures whose original path passes FileStore.isValidFile, and does no
     * duplicate check.
     */
    public void addPicture(RotationState picture) {
        if (FileStore.isValidFile(picture.getOriginalPath())) {
            this.pictures.add(picture);
        }

    }

    /**
     * Listeners stay registered.
     */
    public void clear() {
        if (this.pictures != null) {
            this.pictures.clear();
        }

        if (this.pictureById != null) {
            this.pictureById.clear();
        }

    }

    /**
     * Returns the live list, so changes a caller makes show up in the manager.
     */
    public List<RotationState> getPictures() {
        if (this.pictures == null) {
            this.pictures = new ArrayList<>();
        }

        return this.pictures;
    }

    public int getCount() {
        return this.pictures == null ? 0 : this.pictures.size();
    }

    /**
     * Puts a copy() of each element into a new list, so reordering or growing the result leaves
     * the stored list unchanged.
     */
    public List<RotationState> getPictureCopies() {
        List<RotationState> copys = new ArrayList<>();
        Iterator<RotationState> iterator = this.pictures.iterator();

        while(iterator.hasNext()) {
            RotationState picture = iterator.next();
            copys.add(picture.copy());
        }

        return copys;
    }

    /**
     * Out-of-range indexes are ignored.
     */
    public void removePictureAt(int index) {
        if (index < this.pictures.size() && index >= 0) {
            this.removePicture(this.pictures.get(index));
        }

    }

    /**
     * Listeners get onRemoved even when the picture was not in the list.
     */
    public void removePicture(RotationState picture) {
        this.pictures.remove(picture);
        this.notifyListeners(1, picture);
    }

    public void removeListener(PictureListManager.PictureListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    /**
     * Keeps the same list object, so lists obtained earlier from getPictures see the new contents.
     */
    public void setPictures(List<RotationState> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
    }

    public ArrayList<String> getOriginalPaths() {
        ArrayList<String> paths = new ArrayList<>();

        RotationState picture;
        // The path is added in the loop's update step, after next(), which gives one path per
        // picture in list order.
        for(Iterator<RotationState> iterator = this.pictures.iterator(); iterator.hasNext(); paths.add(picture.getOriginalPath())) {
            picture = iterator.next();
        }

        return paths;
    }


    /**
     * Only notifies; the picture stays in the list. Pictures that are not held are ignored.
     */
    public void discardPicture(RotationState picture) {
        if (!this.pictures.contains(picture)) return;
        this.notifyListeners(3, picture);
    }

    public interface PictureListener {

        void onRemoved(RotationState picture);

        void onAdded(RotationState picture);

        void onDiscarded(RotationState picture);
    }
}
