/*
 * Receives a file URI in its launching intent, works out a path for it, forwards it to
 * SplashActivity, and then finishes itself. The path is tried in up to three ways: the DATA column
 * of a document-provider URI, the same query on the raw URI, and finally the URI string itself. A
 * display name is worked out alongside and falls back to the URI's last path segment. The original
 * URI travels on as the new intent's data, and the path as the PATH_FILE_FROM_DEVICE extra.
 */
package com.pelveno.scanner.view.view.main.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.view.SplashActivity;

import java.util.Objects;

import androidx.documentfile.provider.DocumentFile;

public class PDFDirectorAct extends Activity {

    private String path = "";
    private String name = "";
    /**
     * The getString calls below depend on this order: index 0 is DATA and index 1 is DISPLAY_NAME.
     */
    private String queryColumns[] = {MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            try {
                // Only document-provider URIs take this branch. Any exception is caught and leaves
                // path empty, including the one thrown when a null DATA value reaches contains.
                if (DocumentFile.isDocumentUri(this, getIntent().getData())) {
                    Uri selectedImageUri = Objects.requireNonNull(DocumentFile.fromSingleUri(this, getIntent().getData())).getUri();
                    Cursor cursor = getContentResolver().query(selectedImageUri,
                            queryColumns, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToNext()) {
                            this.name = cursor.getString(1);
                            this.path = cursor.getString(0);
                            // A DATA value with no slash is not treated as a path. It becomes the
                            // name, and path is cleared so the later fallbacks run.
                            if (!this.path.contains("/")) {
                                this.name = path;
                                this.path = "";
                            }
                            LogUtils.logCustom("log1: " + path);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logCustom("log1: ex" + path);
                this.path = "";
            }

            // Second attempt: the same query made directly on the intent URI, which covers content
            // URIs that are not document URIs.
            if (this.path.equals("") || this.path.isEmpty()) {
                try {
                    Cursor cursor = getContentResolver().query(getIntent().getData(),
                            queryColumns, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToNext()) {
                            this.name = cursor.getString(1);
                            this.path = cursor.getString(0);
                            if (!this.path.contains("/")) {
                                this.name = path;
                                this.path = "";
                            }
                            LogUtils.logCustom("log2: " + path);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logCustom("log2: ex" + path);
                    this.path = "";

                }
            }
            try{
                // For a last segment of primary:Download/a.pdf this gives Download/a.pdf. A URI
                // with no path segments throws here, the exception is caught, and the name stays
                // empty.
                if (this.name.isEmpty()) {
                    this.name = getIntent().getData().getLastPathSegment().replace("primary:", "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Last fallback: the whole URI string, so whenever the intent has data, a non-empty
            // path reaches SplashActivity.
            if (this.path.equals("") || this.path.isEmpty()) {
                try {
                    this.path = getIntent().getData().toString();
                    LogUtils.logCustom("log3: " + path);

                } catch (Exception e) {
                    LogUtils.logCustom("log3: ex" + path);
                    e.printStackTrace();

                }
            }
            LogUtils.logCustom(path);


            // finish() removes this activity from the back stack, so pressing back from
            // SplashActivity does not return here.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setData(getIntent().getData());
            intent.putExtra("PATH_FILE_FROM_DEVICE", path);
            startActivity(intent);
            finish();
        }
    }
}
