/*
 * Background loader that pages through the images of the selected album, 64 at a time, into one
 * shared list. On its first run it fills the album list from BucketLoader. It then either resolves
 * the album for albumId through a per-id cache (loadMode 0) or continues the current album
 * (loadMode 1). switchAlbum resets the list and offset and reloads; loadMore asks for the next
 * page while rows remain. Each result is the whole accumulated list, not just the new page.
 */
package pu.pdf.doc.picture.data;

import android.content.Context;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.picture.config.BucketLoader;
import pu.pdf.doc.picture.config.BucketLoader.Bucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalImageLoader extends androidx.loader.content.AsyncTaskLoader<List<LocalImage>> {
    private ArrayList<Bucket>            albums     = new ArrayList<Bucket>();
    /**
     * Keeps one AlbumImages per bucket id, so switching back reuses its cached row count.
     */
    private HashMap<Integer, AlbumImages>      albumCache = new HashMap<>();
    private AlbumImages                  currentAlbum;
    private List<LocalImage>              images     = new ArrayList<>();
    private int                          albumId    = BucketLoader.ALL_BUCKET_ID;
    private int                          offset     = 0;
    /**
     * 0 resolves the album from albumId before loading; 1 keeps currentAlbum and loads its next
     * page. The value stays 1 after loadMore until switchAlbum sets it back.
     */
    private int                          loadMode   = 0;


    public LocalImageLoader(Context context) {
        super(context);
    }

    public void loadMore() {
        // Needs currentAlbum to be set already; once offset reaches the album's row total, no
        // further load starts.
        if (offset < currentAlbum.getCount()) {
            loadMode = 1;
            forceLoad();
        }
    }

    public Bucket findAlbum(int targetAlbumId) {
        for (Bucket album : albums) {
            if (album.bucketId == targetAlbumId) {
                return album;
            }
        }
        return null;
    }

    public AlbumImages getCurrentAlbum() {
        return currentAlbum;
    }

    public ArrayList<Bucket> getAlbums() {
        return albums;
    }

    @Override
    public List<LocalImage> loadInBackground() {
        Logger2.d("@@@", "loadInBackground");
        if (albums == null) {
            albums = new ArrayList<>();
        }
        if (albums.isEmpty()) {
            ArrayList<Bucket> r = BucketLoader.loadBuckets(getContext());
            if (r != null) {
                albums.addAll(r);
            }
        }
        // Read once, so the page requested and the advance below share the same starting point.
        int offset = this.offset;
        if (loadMode == 0) {
            AlbumImages album = albumCache.get(albumId);
            if (album == null) {
                Bucket bucket = findAlbum(albumId);
                if (albums.size() > 0) {
                    // The first bucket in the list is passed as the cover target, so AlbumImages
                    // updates that bucket's coverPath when loading all albums. No album is created
                    // while the bucket list is empty.
                    album = new AlbumImages(getContext(), albumId, bucket != null ? bucket.name : null, albums.get(0));
                    albumCache.put(album.getBucketId(), album);
                }
            }
            currentAlbum = album;
        }
        if (currentAlbum == null) {
            return images;
        }
        Logger2.d("@@@", "album name : " + currentAlbum.getAlbumName());
        List<LocalImage> result = currentAlbum.loadImages(offset, 64);
        // Advances by the number of images returned: 64 images from offset 0 leave offset at 64.
        this.offset = offset + result.size();
        // Locked because switchAlbum clears this same list under the same monitor.
        synchronized (images) {
            images.addAll(result);
            Logger2.d("@@@", "size : " + images.size());
        }
        return images;
    }

    public void switchAlbum(int albumId) {
        // Choosing the album that is already selected does nothing.
        if (this.albumId != albumId) {
            this.loadMode = 0;
            this.albumId = albumId;
            synchronized (images) {
                images.clear();
            }
            offset = 0;
            forceLoad();
        }
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

}
