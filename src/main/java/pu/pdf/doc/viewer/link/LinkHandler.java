/*
 * A singleton reader plugin that routes link URLs. Web links open through an app chooser, and
 * mailto links go to the email helper with any subject taken from the URL. Any other URL returns
 * false so the caller can handle it.
 */
package pu.pdf.doc.viewer.link;

import android.content.Intent;
import android.net.Uri;

import app.pdf.doc.share.util.ShareUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

public class LinkHandler extends ReaderPlugin {
    private static LinkHandler instance;

    /**
     * Created lazily under the class lock; onDetach clears it, so the next call builds a fresh
     * plugin.
     */
    public static synchronized LinkHandler getInstance() {
        if (instance == null) {
            instance = new LinkHandler();
        }
        return instance;
    }

    @Override
    protected void onDetach() {
        instance = null;
    }

    public boolean handleUrl(String url) {
        if (url.startsWith("http") || url.startsWith("www.")) {
            if (url.startsWith("www.")) {
                url = "http://" + url;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            reader.startActivity(Intent.createChooser(intent, reader.getText(R.string.pdf_hyperlink_link_to)));
            return true;
        }
        if (url.startsWith("mailto:")) {
            int position;
            if ((position = url.indexOf("?subject=")) == -1) {
                ShareUtils.sendEmail(reader, Uri.parse(url), "");
            } else {
                // Subject is the text after "?subject="
                ShareUtils.sendEmail(reader, Uri.parse(url), url.substring(position + 9));
            }
            return true;
        }
        // False tells the caller that this handler did not consume the URL.
        return false;
    }
}
