/*
 * Fetches the current Dropbox account on a background thread and reports it on the main thread
 * through LoadCallback.
 */
package pu.pdf.doc.document.cloud.task;

import android.os.AsyncTask;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;
import com.dropbox.core.DbxException;

/**
 * Runs the client request in the background and reports its result to the callback.
 */
public class DocumentLoadTask extends AsyncTask<Void, Void, FullAccount> {
    private final DbxClientV2 client;
    private final LoadCallback listener;
    /**
     * Written in doInBackground and read in onPostExecute; a non-null value selects onError.
     */
    private Exception error;

    public interface LoadCallback {
        void onLoaded(FullAccount metadata);

        void onError(Exception error);
    }

    public DocumentLoadTask(DbxClientV2 client, LoadCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        try {
            // Only DbxException is caught; any other exception escapes the task.
            return client.users().getCurrentAccount();
        } catch (DbxException dropboxException) {
            error = dropboxException;
        }
        // Reached only after a failure, so onLoaded never receives this null.
        return null;
    }

    @Override
    protected void onPostExecute(FullAccount metadata) {
        super.onPostExecute(metadata);
        if (error != null) {
            // The listener is dereferenced without a check, so it must be non-null.
            listener.onError(error);
        } else {
            listener.onLoaded(metadata);
        }
    }
}
