/*
 * Shared, stateless Play services success listener that ignores the task result; reuse INSTANCE
 * rather than building new ones.
 */
package pu.pdf.doc.share.callback;

public final class NoOpSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {

    public static final NoOpSuccessListener INSTANCE = new NoOpSuccessListener();

    private NoOpSuccessListener() {

    }

    @Override
    public final void onSuccess(Object result) {

    }
}
