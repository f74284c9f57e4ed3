package kwopdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/** Stand-in for the page-extraction natives: copies pages, one per millisecond budget step. */
@Implements(className = "cn.norvavio.moffice.pdf.core.tools.PDFSplit", isInAndroidSdk = false)
public class ShadowPDFSplit {
    static final class Job {
        final PDDocument src;
        PDDocument out;
        String dest;
        int[] pages;
        int done;
        boolean finished;
        StandardProtectionPolicy policy;

        Job(PDDocument src) {
            this.src = src;
        }
    }

    @Implementation
    protected static long native_open(String srcPath, String password) {
        try {
            PDDocument src = Kwopdf.load(srcPath, password);
            return src == null ? 0 : Kwopdf.put(new Job(src));
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected boolean native_start(long h, String destPath, int[] pages, String owner, String user, int permissions) {
        Job j = Kwopdf.get(h, Job.class);
        if (j == null) {
            return false;
        }
        for (int p : pages) {
            if (p < 1 || p > j.src.getNumberOfPages()) {
                return false;
            }
        }
        j.dest = destPath;
        j.pages = pages.clone();
        j.out = new PDDocument();
        if (owner != null || user != null) {
            j.policy = new StandardProtectionPolicy(owner == null ? "" : owner, user == null ? "" : user,
                    permissions == -1 ? new AccessPermission() : new AccessPermission(permissions));
        }
        return true;
    }

    /** Copies pages until maxTime ms have passed, then writes the file after the last one. */
    @Implementation
    protected int native_continue(long h, int maxTime) {
        Job j = Kwopdf.get(h, Job.class);
        if (j == null || j.out == null) {
            return -1;
        }
        long end = System.currentTimeMillis() + Math.max(1, maxTime);
        try {
            while (j.done < j.pages.length && System.currentTimeMillis() <= end) {
                PDPage page = j.src.getPage(j.pages[j.done] - 1);
                j.out.importPage(page).setRotation(page.getRotation());
                j.done++;
            }
            if (j.done == j.pages.length && !j.finished) {
                if (j.policy != null) {
                    j.out.protect(j.policy);
                }
                j.out.save(new File(j.dest));
                j.finished = true;
            }
            return j.done;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected boolean native_isFinished(long h) {
        Job j = Kwopdf.get(h, Job.class);
        return j != null && j.finished;
    }

    @Implementation
    protected void native_close(long h) {
        Job j = Kwopdf.get(h, Job.class);
        Kwopdf.remove(h);
        if (j == null) {
            return;
        }
        try {
            if (j.out != null) {
                j.out.close();
            }
            j.src.close();
        } catch (IOException ignored) {
            // closing only frees memory
        }
    }
}
