/*
 * Runs Storage Access Framework pickers from a headless fragment and turns their result into a
 * list of URIs for a SafResultListener. SafLauncher attaches the fragment, sets the listener and
 * then calls one of the create or open methods. These start the system picker with request code 2
 * for create and 1 for open. onActivityResult gathers the picked URIs, tries to keep lasting
 * access to them, reports to the listener and then removes the fragment, so each instance serves
 * one request.
 */
package saf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SafFragment extends Fragment {
    /**
     * Main-thread handler used to defer the fragment's own removal until the current callback has
     * returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SafResultListener listener;

    private boolean isActivityAlive(Activity activity) {
        return ((activity != null) && (!activity.isFinishing()) && (!activity.isDestroyed()));
    }

    /**
     * Liveness is checked again when the posted task runs, since the activity may finish between
     * posting and running. executePendingTransactions makes the removal take effect at once.
     */
    private void removeFragment() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (isActivityAlive(activity)) {
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    fragmentManager.beginTransaction().remove(SafFragment.this).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            }
        });
    }

    /**
     * Takes the part after the last dot: "report.pdf" gives "pdf" and "a.tar.gz" gives "gz". A
     * name with no dot is returned whole, and a name made only of dots splits to an empty array
     * and gives null.
     */
    private String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String[] dots = fileName.split("\\.");
        if (dots != null && dots.length > 0) {
            return dots[dots.length - 1];
        }

        return null;
    }

    /**
     * Asks for lasting read and write access so the URI stays usable later. Failures, such as a
     * grant that is not persistable, are ignored.
     */
    private void takeUriPermission(Uri uri) {
        Activity activity = getActivity();
        if (isActivityAlive(activity)) {
            if (activity.getContentResolver() != null) {
                try {
                    activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    }

    public void createDocument(String fileName) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        String extension = getExtension(fileName);
        String mimeType = MimeTypes.getMimeType(extension);
        if (!TextUtils.isEmpty(mimeType)) {
            intent.setType(mimeType);
        }

        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        // EXTRA_INITIAL_URI exists only from API 26, so older devices open the picker at its
        // default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 默认定位到Documents目录
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/document/primary:Documents"));
        }
        startActivityForResult(intent, 2);
    }

    public void createDocumentInDownloads(String fileName) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        String extension = getExtension(fileName);
        String mimeType = MimeTypes.getMimeType(extension);
        if (!TextUtils.isEmpty(mimeType)) {
            intent.setType(mimeType);
        }

        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 默认定位到Download目录
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload"));
        }
        startActivityForResult(intent, 2);
    }

    public void openDocument(
            String[] mimeTypes,
            final String initial) {
        openDocuments(mimeTypes, initial, false);
    }

    public void openDocuments(
            String[] mimeTypes,
            final String initial,
            boolean allowMultiple) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // Flags the picker intent so code using SafLauncher.isIntentFromSaf can tell it apart.
            SafLauncher.markIntentFromSaf(intent);

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            if (mimeTypes != null) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            if (allowMultiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(initial)) {
                // 指定初始目录
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(initial));
            }

            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Log.e("SaFFragment", e.getLocalizedMessage());
        }
    }

    public void setCallback(SafResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // If the activity is gone, the listener is not called at all.
        if (!isActivityAlive(getActivity())) {
            removeFragment();
            return;
        }

        if (requestCode == 2 || requestCode == 1) {
            if (resultIntent != null && resultCode == Activity.RESULT_OK) {
                List<Uri> uris = new ArrayList<>();
                if (listener != null) {
                    // A multi-selection comes back as ClipData and a single pick as getData. With
                    // no listener, no URIs are gathered and no access is kept.
                    if (resultIntent.getClipData() != null) {
                        for (int i = 0, count = resultIntent.getClipData().getItemCount(); i < count; i++) {
                            Uri uri = resultIntent.getClipData().getItemAt(i).getUri();
                            uris.add(uri);
                            takeUriPermission(uri);
                        }
                    } else {
                        uris.add(resultIntent.getData());
                        takeUriPermission(resultIntent.getData());
                    }
                    listener.onResult(resultIntent, uris);
                }
            } else if (listener != null) {
                // A non-OK result or a missing intent counts as a cancel. Request codes other than
                // 1 and 2 reach neither callback but still remove the fragment.
                listener.onCancel();
            }
        }
        removeFragment();
    }
}
