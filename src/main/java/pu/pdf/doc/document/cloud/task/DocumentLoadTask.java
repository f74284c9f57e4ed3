package pu.pdf.doc.document.cloud.task;

import android.os.AsyncTask;

import d.c.a.a0.a_2;
import d.c.a.a0.n.c_2;
import d.c.a.h_2;

/**
 * Runs the client request in the background and reports its result to the callback.
 */
public class DocumentLoadTask extends AsyncTask<Void, Void, c_2> {
    private final a_2 client;
    private final LoadCallback listener;
    /**
     * Set on the background thread and read in onPostExecute; when non-null, the request failed
     * and the result passed on is null.
     */
    private Exception error;

    public interface LoadCallback {
        void onLoaded(c_2 metadata);

        void onError(Exception error);
    }

    public DocumentLoadTask(a_2 client, LoadCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected c_2 doInBackground(Void... params) {
        try {
            return client.b().a();
        } catch (h_2 dropboxException) {
            error = dropboxException;
        }
        return null;
    }

    @Override
    protected void onPostExecute(c_2 metadata) {
        super.onPostExecute(metadata);
        // An error always wins, so onLoaded runs only when nothing was caught, and metadata may
        // still be null if the call returned null.
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onLoaded(metadata);
        }
    }
}
