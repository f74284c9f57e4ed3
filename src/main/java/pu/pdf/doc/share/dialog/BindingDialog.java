package pu.pdf.doc.share.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * 使用 DataBinding 布局的对话框基类: onCreate 时按 {@link #getLayoutId()} 创建 binding 并设为内容,
 * 然后调用 {@link #initViews()}.
 *
 * @param <T> 布局的 binding 类型
 */
public abstract class BindingDialog<T extends ViewDataBinding> extends android.app.Dialog {
    protected T binding;

    public BindingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** 对话框的布局 */
    protected abstract int getLayoutId();

    /** binding 创建后初始化视图 */
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        initViews();
    }
}
