package pu.pdf.doc.share.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * 与输入框绑定的按钮点击监听: 点击时把输入框所在的 TextInputLayout (用于显示错误) 和当前输入内容交给
 * {@link #onInput}. 输入框由 {@link InputAlertDialogBuilder#setButtonWithInput} 绑定.
 */
public abstract class InputClickListener implements DialogInterface.OnClickListener {
    private TextInputLayout inputLayout;
    private EditText editText;

    /** 绑定输入框 */
    void setInput2(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CharSequence text = editText == null ? "" : editText.getText();
        onInput(dialog, which, inputLayout, text == null ? "" : text);
    }

    /**
     * 按钮被点击
     *
     * @param inputLayout 输入框所在的布局, 可用来显示错误
     * @param text        输入的内容
     */
    public abstract void onInput(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence text);
}
