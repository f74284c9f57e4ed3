/*
 * A dialog that shows up to four optional texts and reports confirm or cancel through a Callback.
 * Callers set resource ids and the callback, then call show(), which inflates a new binding,
 * applies the texts and click listeners, and blocks closing by outside touch. Back presses are
 * ignored, and any click on a view with a listener dismisses the dialog.
 */
package pu.pdf.doc.document.fileBrowse.externalDocument;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.BaseFiveTextBinding;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onConfirm(View v);

        void onCancel(View v);
    }

    /**
     * Kept so show() can inflate the layout each time it runs.
     */
    private Context context;

    private BaseFiveTextBinding binding;

    private Callback callback;

    /**
     * String resource ids; 0 means not set, and the matching view is then left untouched.
     */
    private int tipRes;

    private int contentRes;

    private int leftRes;

    private int rightRes;

    public PermissionDialog(Context context) {
        this(context, pu.pdf.doc.share.R.style.PDFCommonDialogStyle);
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 不允许触摸弹框以外的区域退出。
     *
     */
    private void disableCancelOnTouchOutside() {
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置相关的点击事件。
     *
     */
    private void bindViews() {
        binding.content.setOnClickListener(this);
        binding.leftText.setOnClickListener(this);
        binding.link.setOnClickListener(this);

        setOptionalText(binding.rightText, tipRes);
        setOptionalText(binding.title, contentRes);
        setOptionalText(binding.content, leftRes);
        setOptionalText(binding.leftText, rightRes);
    }

    /**
     * setText
     */
    private void setOptionalText(TextView view, int res) {
        // A 0 id leaves the view unchanged, so only texts that were set become visible.
        if (res != 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(res);
        }
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs after every handled click, even with no callback, and only the tv_left
        // and tv_right ids reach the callback.
        if (callback != null) {
            int id = v.getId();

            if (id == R.id.tv_left) {
                callback.onCancel(v);
            } else if (id == R.id.tv_right) {
                callback.onConfirm(v);
            }
        }

        dismiss();
    }

    @Override
    public void show() {
        // The binding is created again on every show(), so the texts and callback must be set
        // before calling it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_external_check_permission, null, false);

        setContentView(binding.getRoot());

        bindViews();
        disableCancelOnTouchOutside();
        super.show();
    }

    /**
     * An empty override, so the back key cannot dismiss the dialog; only clicks close it.
     */
    @Override
    public void onBackPressed() {
    }

    public void setTipRes(int tipRes) {
        this.tipRes = tipRes;
    }

    public void setContentRes(int tipRes) {
        this.contentRes = tipRes;
    }

    public void setRightRes(int rightRes) {
        this.rightRes = rightRes;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
