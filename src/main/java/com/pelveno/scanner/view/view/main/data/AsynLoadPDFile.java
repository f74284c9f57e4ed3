/*
 * Loads the list of PDF files off the UI thread and hands it to a listener. onPreExecute calls
 * OnPreLoad on the UI thread, doInBackground builds a UtilsFile and runs its scan and query, and
 * onPostExecute logs each path and passes the list to loadFinish.
 */
package com.pelveno.scanner.view.view.main.data;

import android.content.Context;
import android.os.AsyncTask;

import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.view.main.object.PdfDTOs;
import com.pelveno.scanner.view.view.main.utils.UtilsFile;

import java.util.ArrayList;

public class AsynLoadPDFile extends AsyncTask<Void, Void, ArrayList<PdfDTOs>> {

    public interface onLoadFileFinish {
        void loadFinish(ArrayList<PdfDTOs> listFilePDF);

        void OnPreLoad();
    }

    private final onLoadFileFinish mOnLoadFileFinish;
    private Context mContext;

    public AsynLoadPDFile(Context mContext, onLoadFileFinish onLoadFileFinish) {
        this.mOnLoadFileFinish = onLoadFileFinish;
        this.mContext = mContext;
    }


    /**
     * Runs on a worker thread and returns the list that loadFile filled. The list starts out
     * empty, so a query that finds nothing or fails gives an empty list.
     */
    @Override
    protected ArrayList<PdfDTOs> doInBackground(Void... voids) {
        UtilsFile utilsFile = new UtilsFile(mContext);
        utilsFile.loadFile();
        return utilsFile.mAllFilePdf;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mOnLoadFileFinish.OnPreLoad();
    }

    @Override
    protected void onPostExecute(ArrayList<PdfDTOs> listFilePDF) {
        for (PdfDTOs pdfDTOs : listFilePDF) {
            LogUtils.logCustom("loadingCB: " + pdfDTOs.getPdfFile().getPath());
        }
        if (mOnLoadFileFinish != null) {
            mOnLoadFileFinish.loadFinish(listFilePDF);
        }
    }
}
