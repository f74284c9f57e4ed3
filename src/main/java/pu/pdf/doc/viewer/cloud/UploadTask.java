/*
 * Runs a sequence of Task objects off the main thread and reports one overall result to an
 * UploadListener. Tasks run in the order they were passed to execute. The first task whose
 * execute() returns false stops the run, so later tasks never start.
 */
package pu.pdf.doc.viewer.cloud;

import android.os.AsyncTask;

import pu.pdf.doc.viewer.stamp.Task;

public class UploadTask extends AsyncTask<Task, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Task... tasks) {
        for (Task task : tasks) {
            if (!task.execute())
                return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    /**
     * Must be set before the task completes, because onPostExecute calls it without a null check.
     */
    private UploadListener listener;

    public interface UploadListener {
        void onSuccess();

        void onFailure();
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
}
