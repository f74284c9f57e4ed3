/*
 * Helper used by SignLoginViewModel for stored signature pictures, the date dialog and opening the
 * drawing screen, delegating to SignFiles, AlertDialogHelper and ARouter.
 */
package pu.pdf.doc.editor.sign.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.shell.fill.sign.render.SignPageDelegate;
import app.pdf.doc.share.util.DateUtil;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.viewer.sign.io.SignFiles;

public class SignHelper {

    /**
     * Returns whatever SignFiles.deleteSignPic returns for the type; SignLoginViewModel calls it
     * to drop the stored picture before reloading that type.
     */
    public boolean hasSignature(Context context, String signType) {
        return SignFiles.deleteSignPic(context, signType);
    }


    /**
     * Returns the bitmap from SignFiles.loadSignPic; SignLoginViewModel treats null as having no
     * stored picture.
     */
    public Bitmap loadSignature(Context activity, String name) {

        return SignFiles.loadSignPic(activity, name);
    }

    public void showAddDateDialog(View v, SignPageDelegate delegate) {
        AlertDialogHelper.createWithOptions(v.getContext(),
                v.getContext().getString(R.string.write_current_date), "",
                -1).withInput()
                .setCancelable(false).showSingleLineInput(DateUtil.getCurrentDateString(), true)
                .setButtonWithInput(v.getContext().getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int which,
                                        TextInputLayout textInputLayout, CharSequence input) {

                        // Blank or whitespace-only input returns without dismissing, so the dialog
                        // stays open; the 32-character length filter caps what can be typed.
                        if (TextUtils.isEmpty(input.toString().trim())) {
                            return;
                        }
                        Bitmap bitmap = SignFiles
                                .createTextBitmap(input.toString());
                        // The date text is rendered to a bitmap and placed like a signature, with
                        // null where drawn signatures pass their stored representation.
                        delegate.addSignature(bitmap, null);
                        dialog.dismiss();
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)})
                .show();
    }

    public void navigateToSign(String path, String signType) {
        // The extra key must match the one read in SignMainActivity.initViews.
        ARouter.getInstance().build(path).withString("current_sign_type", signType)
                .navigation(AppContext.getContext());
    }
}
