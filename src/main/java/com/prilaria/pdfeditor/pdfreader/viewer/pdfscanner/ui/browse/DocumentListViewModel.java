/*
 * Loads the documents for the conversion list off the main thread and publishes them through two
 * LiveData fields. loadDocuments hands this object to the IO pool. run then marks loading, queries
 * BrowserManager sorted by last modification, converts the result with FavoriteConverter and
 * finally clears loading.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.browse;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.document.favorite.labelfile.FavoriteConverter;
import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.sort.FileSorter;

public class DocumentListViewModel extends AndroidViewModel implements Runnable {

    MutableLiveData<Boolean> loading = new MutableLiveData<>();
    MutableLiveData<List<FileEntry>> documents = new MutableLiveData<>();

    /**
     * Defaults to 2. The value 5 selects files by the ids 1, 3 and 2; any other value uses
     * getSortedFiles with 0.
     */
    int action = 2;

    public DocumentListViewModel(Application application) {
        super(application);
    }

    @Override
    public void run() {
        loading.postValue(true);

        List<FileEntry> files;
        if (action == 5) {
            files = BrowserManager.getInstance().getSortedFilesByIds(
                    new int[]{1, 3, 2},
                    FileSorter.LastModifiedComparator.lastModifiedComparator);
        } else {
            files = BrowserManager.getInstance().getSortedFiles(0, FileSorter.LastModifiedComparator.lastModifiedComparator);
        }
        // A null result becomes an empty list, so observers get an empty list rather than null.
        if (files == null) {
            files = new ArrayList<>();
        }

        documents.postValue(FavoriteConverter.convertItems(files));

        loading.postValue(false);
    }

    void loadDocuments() {
        // Skips the request while a load is marked running. loading is set with postValue from the
        // worker, so it reads true only after that posted value reaches the main thread.
        if (loading.getValue() != null && loading.getValue()) {
            return;
        }

        ThreadPools.executeOnIoPool(this);
    }

    void setAction(int action) {
        this.action = action;
    }
}
