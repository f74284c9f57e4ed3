package kwopdf;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the native side of PDFDocument: documents are PDFBox documents kept in Kwopdf.
 * Open statuses: 0 opened (also when a password is still needed: the document is then not valid
 * until reopenInPassword succeeds), -2 not a PDF; reopenInPassword: 0 ok, -3 wrong password.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.std.PDFDocument", isInAndroidSdk = false)
public class ShadowPDFDocument {

    static Kwopdf.Doc doc(long handle) {
        return Kwopdf.get(handle, Kwopdf.Doc.class);
    }

    static boolean open(Kwopdf.Doc d) {
        return d != null && d.pd != null;
    }

    @Implementation
    protected static int native_newPDF(@ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object handle) {
        Kwopdf.Doc d = new Kwopdf.Doc();
        d.pd = new PDDocument();
        Kwopdf.setHandle(handle, d.handle = Kwopdf.put(d));
        return 0;
    }

    @Implementation
    protected static int native_openPDF(String path, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object handle) {
        Kwopdf.Doc d = new Kwopdf.Doc();
        d.path = path;
        try {
            d.pd = Kwopdf.load(path, "");
        } catch (IOException e) {
            return -2;
        }
        Kwopdf.setHandle(handle, d.handle = Kwopdf.put(d));
        return 0;
    }

    @Implementation
    protected int native_reopenInPassword(long handle, String password) {
        Kwopdf.Doc d = doc(handle);
        if (d == null || d.path == null) {
            return -1;
        }
        try {
            PDDocument pd = Kwopdf.load(d.path, password);
            if (pd == null) {
                return -3;
            }
            synchronized (d) {
                d.close();
                d.pd = pd;
            }
            d.password = password == null ? "" : password;
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    @Implementation
    protected int native_reopen(long handle, String path) {
        Kwopdf.Doc d = doc(handle);
        if (d == null) {
            return -1;
        }
        try {
            String pw = d.passwordsSet ? (d.encrypt ? d.newOwnerPassword : "") : d.password;
            PDDocument pd = Kwopdf.load(path, pw);
            if (pd == null) {
                return -3;
            }
            synchronized (d) {
                d.close();
                d.pd = pd;
            }
            d.path = path;
            d.password = pw == null ? "" : pw;
            d.passwordsSet = false;
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    @Implementation
    protected int native_closePDF(long handle) {
        Kwopdf.Doc d = doc(handle);
        if (d != null) {
            d.close();
            Kwopdf.remove(handle);
        }
        return 0;
    }

    @Implementation
    protected boolean native_isValid(long handle) {
        return open(doc(handle));
    }

    @Implementation
    protected int native_getPageCount(long handle) {
        Kwopdf.Doc d = doc(handle);
        return open(d) ? d.pd.getNumberOfPages() : 0;
    }

    @Implementation
    protected int native_getPermissions(long handle) {
        Kwopdf.Doc d = doc(handle);
        return open(d) ? d.pd.getCurrentAccessPermission().getPermissionBytes() : 0;
    }

    @Implementation
    protected boolean native_isOwner(long handle) {
        Kwopdf.Doc d = doc(handle);
        return open(d) && d.pd.getCurrentAccessPermission().isOwnerPermission();
    }

    /** 1 when no page has text but some page has an image (a scanned document). */
    @Implementation
    protected int native_isScanner(long handle) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d)) {
            return 0;
        }
        boolean images = false;
        for (PDPage page : d.pd.getPages()) {
            Kwopdf.Page p = Kwopdf.page(d.pageHandle(page));
            for (Kwopdf.Chr c : Kwopdf.chars(p)) {
                if (!Character.isWhitespace(c.c)) {
                    return 0;
                }
            }
            if (page.getResources() != null) {
                for (COSName n : page.getResources().getXObjectNames()) {
                    try {
                        images |= page.getResources().getXObject(n) instanceof PDImageXObject;
                    } catch (IOException ignored) {
                        // a broken object is no image
                    }
                }
            }
        }
        return images ? 1 : 0;
    }

    @Implementation
    protected boolean native_setPasswords(long handle, String owner, String user, String hint, int permission, boolean encrypt) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d)) {
            return false;
        }
        d.newOwnerPassword = owner;
        d.newUserPassword = user;
        d.newPermissions = permission;
        d.encrypt = encrypt;
        d.passwordsSet = true;
        return true;
    }

    @Implementation
    protected String native_getUserPassword(long handle) {
        Kwopdf.Doc d = doc(handle);
        if (d == null) {
            return null;
        }
        return d.passwordsSet ? d.newUserPassword : d.password;
    }

    @Implementation
    protected boolean native_loadPrivateFonts(long handle, String folder) {
        File[] files = new File(folder).listFiles((dir, n) -> n.toLowerCase().matches(".*\\.(ttf|otf|ttc)"));
        return files != null && files.length > 0;
    }

    @Implementation
    protected void native_setInsertStatus(long handle, int status) {
        Kwopdf.Doc d = doc(handle);
        if (d != null) {
            d.insertStatus = status;
        }
    }

    @Implementation
    protected int nGetInsertStatus(long handle) {
        Kwopdf.Doc d = doc(handle);
        return d == null ? 0 : d.insertStatus;
    }

    @Implementation
    protected void native_setEditStatus(long handle, int status) {
        Kwopdf.Doc d = doc(handle);
        if (d != null) {
            d.editStatus = status;
        }
    }

    @Implementation
    protected int nGetEditStatus(long handle) {
        Kwopdf.Doc d = doc(handle);
        return d == null ? 0 : d.editStatus;
    }

    @Implementation
    protected void native_regAppCallback(long handle, @ClassName("cn.norvavio.moffice.pdf.core.std.PDFFormFillCallback") Object callback) {
        Kwopdf.Doc d = doc(handle);
        if (d != null) {
            d.appCallback = callback;
        }
    }

    @Implementation
    protected void native_unregAppCallback(long handle) {
        Kwopdf.Doc d = doc(handle);
        if (d != null) {
            d.appCallback = null;
        }
    }

    /** Removes markup annotations that hold nothing: empty rect, or ink without strokes. */
    @Implementation
    protected void native_deleteAllEmptyAnnot(long handle) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d)) {
            return;
        }
        for (PDPage page : d.pd.getPages()) {
            try {
                List<PDAnnotation> list = page.getAnnotations();
                boolean changed = false;
                for (Iterator<PDAnnotation> it = list.iterator(); it.hasNext(); ) {
                    PDAnnotation a = it.next();
                    boolean empty = a instanceof PDAnnotationMarkup && (a.getRectangle() == null
                            || a.getRectangle().getWidth() <= 0 || a.getRectangle().getHeight() <= 0);
                    empty |= a instanceof PDAnnotationInk && ((PDAnnotationInk) a).getInkList().length == 0;
                    if (empty) {
                        it.remove();
                        changed = true;
                    }
                }
                if (changed) {
                    page.setAnnotations(list);
                }
            } catch (IOException ignored) {
                // a page whose annotations cannot be read keeps them
            }
        }
    }

    /** Edits reach the PDFBox objects at once, so the page is always in sync. */
    @Implementation
    protected boolean native_syncEditPageObj(long handle, long pageHandle, boolean flag) {
        return open(doc(handle)) && Kwopdf.page(pageHandle) != null;
    }

    @Implementation
    protected boolean native_backupEditContent(long handle, long pageHandle) {
        return open(doc(handle)) && Kwopdf.page(pageHandle) != null;
    }

    @Implementation
    protected long native_getFillSign(long handle) {
        return open(doc(handle)) ? handle : 0;
    }

    @Implementation
    protected long native_getFormfill(long handle) {
        return open(doc(handle)) ? handle : 0;
    }

    /** Turns the page by i quarter turns clockwise. */
    @Implementation
    protected boolean native_rotatePage(long handle, int pageIndex, int i) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d) || pageIndex < 0 || pageIndex >= d.pd.getNumberOfPages()) {
            return false;
        }
        PDPage page = d.pd.getPage(pageIndex);
        page.setRotation((((page.getRotation() + 90 * i) % 360) + 360) % 360);
        return true;
    }

    @Implementation
    protected int native_getPdfDocInfo(long handle, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object out) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d)) {
            return -1;
        }
        Kwopdf.setHandle(out, Kwopdf.put(d.pd.getDocumentInformation()));
        return 0;
    }

    @Implementation
    protected int native_newPage(long handle, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object out, double w, double h) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d)) {
            return -1;
        }
        PDPage page = new PDPage(new PDRectangle((float) w, (float) h));
        d.pd.addPage(page);
        Kwopdf.setHandle(out, d.pageHandle(page));
        return d.pd.getNumberOfPages() - 1;
    }

    @Implementation
    protected int native_createNewPage(long handle, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object out, int index, double w, double h) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d) || index < 0 || index > d.pd.getNumberOfPages()) {
            return -1;
        }
        PDPage page = new PDPage(new PDRectangle((float) w, (float) h));
        PDPageTree pages = d.pd.getPages();
        if (index == pages.getCount()) {
            pages.add(page);
        } else {
            pages.insertBefore(page, pages.get(index));
        }
        Kwopdf.setHandle(out, d.pageHandle(page));
        return index;
    }

    @Implementation
    protected void native_deletePage(long handle, int index) {
        Kwopdf.Doc d = doc(handle);
        if (open(d) && index >= 0 && index < d.pd.getNumberOfPages()) {
            d.pd.removePage(index);
        }
    }

    @Implementation
    protected boolean native_movePage(long handle, int from, int to) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d) || from < 0 || to < 0 || from >= d.pd.getNumberOfPages() || to >= d.pd.getNumberOfPages()) {
            return false;
        }
        if (from == to) {
            return true;
        }
        PDPageTree pages = d.pd.getPages();
        PDPage page = pages.get(from);
        pages.remove(from);
        if (to >= pages.getCount()) {
            pages.add(page);
        } else {
            pages.insertBefore(page, pages.get(to));
        }
        return true;
    }

    @Implementation
    protected int native_getPage(long handle, int index, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object out) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d) || index < 0 || index >= d.pd.getNumberOfPages()) {
            return -1;
        }
        Kwopdf.setHandle(out, d.pageHandle(d.pd.getPage(index)));
        return 0;
    }

    @Implementation
    protected int native_getOutlineRoot(long handle, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object out) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d) || d.pd.getDocumentCatalog().getDocumentOutline() == null) {
            return -1;
        }
        Kwopdf.setHandle(out, d.outlineHandle(d.pd.getDocumentCatalog().getDocumentOutline().getCOSObject()));
        return 0;
    }

    /** Makes the outline (when missing) and a new top-level item in it, which is returned. */
    @Implementation
    protected int native_createOutline(long handle, @ClassName("cn.norvavio.moffice.pdf.core.NativeHandle") Object out) {
        Kwopdf.Doc d = doc(handle);
        if (!open(d)) {
            return -1;
        }
        PDDocumentOutline root = d.pd.getDocumentCatalog().getDocumentOutline();
        if (root == null) {
            root = new PDDocumentOutline();
            d.pd.getDocumentCatalog().setDocumentOutline(root);
        }
        PDOutlineItem item = new PDOutlineItem();
        root.addLast(item);
        Kwopdf.setHandle(out, d.outlineHandle(item.getCOSObject()));
        return 0;
    }

    static PDDocumentInformation info(long handle) {
        return Kwopdf.get(handle, PDDocumentInformation.class);
    }

}
