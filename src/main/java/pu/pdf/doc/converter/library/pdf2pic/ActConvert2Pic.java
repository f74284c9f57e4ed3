/*
 * Runs the PDF-to-picture flow for one file whose path comes in the launching intent. initViews
 * resets the shared render parameters, checks that the file exists and opens it through
 * DocumentManager. On success, the document goes to Convert2PicManager and PdfRenderManager and
 * the preview fragment is added; any failure finishes the activity. onDestroy closes the file and
 * disposes both managers only if the open succeeded, and it deletes the file when the intent
 * marked it as coming from the cloud.
 */
package pu.pdf.doc.converter.library.pdf2pic;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.converter.ConvertManager;
import pu.pdf.doc.converter.library.document.DocumentManager;
import pu.pdf.doc.converter.library.password.PdfOpenTask;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.PdfRenderManager;
import pu.pdf.doc.converter.library.pdf2pic.preview.PreviewFragment2;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/converterLibrary/Convert2PicActivity")
public class ActConvert2Pic extends BaseActivity {

    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    private static final String TAG = "Convert2PicActivity";
    /**
     * Controls cleanup in onDestroy: the file is closed and the managers disposed only when an
     * open has actually succeeded.
     */
    private volatile boolean documentOpened = false;
    /**
     * When true, onDestroy deletes the file at the intent path, even if the open failed or never
     * started.
     */
    private volatile boolean fromCloud = false;

    @Override
    protected void initViews() {
        // 直接使用参数中传递的文件路径
        String filePath = getIntent().getStringExtra("key_convert2pic_file_path");
        boolean needSave = getIntent().getBooleanExtra("key_convert2pic_need_save", false);
        fromCloud = getIntent().getBooleanExtra("key_convert2pic_cloud", false);
        // Convert2PicManager is reached as a singleton, so these writes replace any render
        // settings left from an earlier run before the new document is loaded.
        Convert2PicManager.getInstance().getRenderParams().setNeedSave(needSave);
        // 初始转换为长图标识符清零
        Convert2PicManager.getInstance().getRenderParams().setLongPic(false);
        Convert2PicManager.getInstance().getRenderParams().setCacheEnabled(false);
        // 检查本地文件是否存在
        if (!FileStore.exists(filePath)) {
            if (DEBUG) {
                Logger2.d(TAG, "initView: failed file path is not exist");
            }
            // Returning here skips the open, so documentOpened stays false and onDestroy at most
            // deletes a cloud file.
            finish();
            return;
        }
        DocumentManager.getInstance().openPDF(filePath, null, this, new PdfOpenTask.OpenListener() {
            @Override
            public void onError(int errorCode) {
                if (DEBUG) {
                    Logger2.debug(TAG, "openFail" + "  reason : " + ConvertManager.errorName(errorCode));
                }
                // 文档打开失败时，关闭当前Activity，返回上一级界面
                finish();
            }

            @Override
            public void onOpened(PDFDocument pdfDocument) {
                // A null document is handled like an error: the activity finishes without touching
                // either manager, and documentOpened stays false.
                if (pdfDocument == null) {
                    Logger2.debug(TAG, "openSuccess: finish , because of pdfDocument is null");
                    finish();
                    return;
                }
                if (DEBUG) {
                    Logger2.debug(TAG, "openSuccess pdfDocument.isValid() = " + pdfDocument.isValid());
                }
                // 初始化Convert2PicManager
                Convert2PicManager.getInstance().init(ActConvert2Pic.this.getApplicationContext(), pdfDocument, filePath);
                // 将打开的文档绑定到渲染器管理器
                PdfRenderManager.getInstance().setDocument(pdfDocument);
                // 文件打开后，显示页面选择界面
                openSelectFragment();
                // Set last, after both managers hold the document and the fragment was requested,
                // so onDestroy cleans up only what was set up.
                documentOpened = true;
            }
        });
    }

    @Override
    protected void initData() {
        DataBindingUtil.setContentView(this, R.layout.pdf_converter_convert2pic_activity);
    }


    /**
     * 打开设置页面选择界面
     */
    private void openSelectFragment() {
        if (DEBUG) {
            Logger2.debug(TAG, "openSelectFragment ");
        }
        // 判断fragment是否已经添加
        PreviewFragment2 fragment = findFragment(PreviewFragment2.class);
        if (fragment == null) {
            // 如果fragment没有被创建
            fragment = (PreviewFragment2) createDialogBuilder("/convert2pic/Convert2PicPreviewFragment").navigate();
            addFragment(R.id.pdf_converter_content, fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 together with result code 18 leads to the main activity; every
        // other result is ignored here.
        if (requestCode == 16) {
            if (resultCode == 18) {
                ARouter.getInstance()
                        .build("/converter/main/mainActivity")
                        .withTransition(R.anim.push_right_in, R.anim.push_right_out)
                        .navigation(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (documentOpened) {
            // 关闭打开的待处理文件
            DocumentManager.getInstance().closeFile(getIntent().getStringExtra("key_convert2pic_file_path"));
            // 销毁资源
            disposeResources();
        }
        if (fromCloud) {
            // Runs after the closeFile call above, so an opened document is released before its
            // file is removed.
            final String filePath = getIntent().getStringExtra("key_convert2pic_file_path");
            FileStore.deleteFile(filePath);
        }
    }

    /**
     * 释放资源
     */
    private void disposeResources() {
        if (DEBUG) {
            Logger2.d(TAG, " dispose: ");
        }
        Convert2PicManager.getInstance().dispose();
        PdfRenderManager.getInstance().destroy();
    }
}
