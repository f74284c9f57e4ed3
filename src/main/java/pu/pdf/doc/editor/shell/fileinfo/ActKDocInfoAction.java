/*
 * Bottom-sheet screen that shows a PDF's name, path, size and modification time. When the document
 * loads and was not repaired, it also shows the author and page count. The need_open_file extra
 * chooses between two modes. With it, the file at fill_path is opened here and that document is
 * disposed in onDestroy. Without it, the document and path already held by DocumentManager are
 * shown and left open. start routes with no extras, so screens launched through it always take the
 * second mode.
 */
package pu.pdf.doc.editor.shell.fileinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.Date;

import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.DocInfoBinding;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.document.DocumentManager;

/**
 * This route path must match the one built in start, or navigation finds no target.
 */
@Route(path = "/editor/fileinfo/KDocInfoActionActivity")
public class ActKDocInfoAction extends BaseBottomSheetActivity {

    private DocInfoBinding docInfoBinding;
    /**
     * Set only when this screen opened the file itself. onDestroy disposes this field and never
     * the DocumentManager document.
     */
    private PDFDocument document;

    public static void start(Context context) {
        ARouter.getInstance().build("/editor/fileinfo/KDocInfoActionActivity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .navigation(context);
    }

    private String getFillPath() {
        return getIntent().getStringExtra("fill_path");
    }

    private boolean needOpenFile() {
        return getIntent().getBooleanExtra("need_open_file", false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdf_doc_info;
    }

    /**
     * Any exception, including one from module setup, gives null. showDocInfo then hides the
     * author and page rows instead of failing.
     */
    private PDFDocument openDocument(String path) {
        PDFDocument pdfDocument;
        try {
            PDFModuleMgr moduleMgr = new PDFModuleMgr();
            moduleMgr.initialize();
            pdfDocument = PDFDocument.open(path);
        } catch (Exception e) {
            pdfDocument = null;
        }
        return pdfDocument;
    }

    private void showDocInfo(PDFDocument doc, String path) {
        // An empty or null path closes the sheet, because there is nothing to describe.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        File srcFile = new File(path);
        // Files that pass StorageChecker.isFileAllowed show the sample document name as the
        // heading instead of their own name.
        if (StorageChecker.isFileAllowed(AppContext.getContext(), srcFile)) {
            docInfoBinding.docHeading.setText(new SpannableString(ResourceUtils.getString(R.string.sample_pdf_name)));
        } else {
            docInfoBinding.docHeading.setText(srcFile.getName());
        }

        // Author and page count are read only from a loaded document that was not repaired;
        // otherwise both rows and their dividers are hidden. An empty or null author hides only
        // the author row.
        if ((doc != null) && (!doc.isRepaired())) {
            String author = doc.getDocInfo().getAuthor();
            if (author == null || author.isEmpty()) {
                docInfoBinding.docAuthorLayout.setVisibility(View.GONE);
                docInfoBinding.docAuthorLine.setVisibility(View.GONE);
            } else {
                docInfoBinding.docAuthorLayout.setVisibility(View.VISIBLE);
                docInfoBinding.docAuthorLine.setVisibility(View.VISIBLE);
                docInfoBinding.docAuthor.setText(author);
            }
            int pageCount = doc.getPageCount();
            String pages = String.format(getString(R.string.pdf_doc_info_pages), pageCount);
            docInfoBinding.docPages.setText(pages);
        } else {
            docInfoBinding.docAuthorLayout.setVisibility(View.GONE);
            docInfoBinding.docAuthorLine.setVisibility(View.GONE);
            docInfoBinding.docPageLayout.setVisibility(View.GONE);
            docInfoBinding.docPageLine.setVisibility(View.GONE);
        }
        // Path, size and time come from the file on disk, so they appear even when the document
        // could not be opened.
        docInfoBinding.docPath.setText(srcFile.getPath());
        String size = FileStore.formatFileSize(srcFile);
        docInfoBinding.docSize.setText(size);
        long modifyTime = srcFile.lastModified();
        Date date = new Date(modifyTime);
        docInfoBinding.docModifyTime.setText(DateUtil.formatDateWithPattern(date, "yyyy-MM-dd   HH:mm"));
        docInfoBinding.docHeading.setGravity(ViewUtils.getAbsoluteGravity(docInfoBinding.docHeading));
        docInfoBinding.docAuthor.setGravity(ViewUtils.getAbsoluteGravity(docInfoBinding.docAuthor));
        docInfoBinding.docSize.setGravity(ViewUtils.getAbsoluteGravity(docInfoBinding.docSize));
        docInfoBinding.docModifyTime.setGravity(ViewUtils.getAbsoluteGravity(docInfoBinding.docModifyTime));
        docInfoBinding.docPages.setGravity(ViewUtils.getAbsoluteGravity(docInfoBinding.docPages));
        docInfoBinding.docPath.setGravity(ViewUtils.getAbsoluteGravity(docInfoBinding.docPath));
    }

    @Override
    protected void contentLayout(View contentView) {
        docInfoBinding = DataBindingUtil.bind(contentView);
        // If the content view has no binding, the sheet stays empty instead of touching null
        // views.
        if (docInfoBinding == null) {
            return;
        }
        if (needOpenFile()) {
            String fillPath = getFillPath();
            // A missing or nonexistent path closes the sheet before any document is opened.
            if (!TextUtils.isEmpty(fillPath) && new File(fillPath).exists()) {
                document = openDocument(fillPath);
                showDocInfo(document, fillPath);
            } else {
                finish();
            }
        } else {
            PDFDocument documentFromManager = DocumentManager.getInstance().getDocument();
            // type holds the manager's source path, which becomes the path shown.
            String type = DocumentManager.getInstance().getSourcePath();
            showDocInfo(documentFromManager, type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an opened document that this screen opened itself is disposed.
        if (document != null && document.isOpened()) {
            document.dispose2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, 22362);
    }

}
