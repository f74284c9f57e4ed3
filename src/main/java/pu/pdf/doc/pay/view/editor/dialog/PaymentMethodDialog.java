/*
 * Fills the change-payment layout with one row per name in R.array.editor_pay_method_arrays,
 * pairing each name with an icon from METHOD_ICONS by position. The pay page's button text is
 * shown above the rows when it is not empty. A row click marks only that row as selected,
 * dismisses the dialog, and passes the row's name to the PaySelectListener if one is set.
 */
package pu.pdf.doc.pay.view.editor.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.BasePayBinding;
import pu.pdf.doc.pay.sku.PayIcon;
import pu.pdf.doc.pay.view.editor.changepay.ChangePayAdapter;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.dialog.BindingDialog;

/**
 * Lets the user pick how to pay (the methods of R.array.editor_pay_method_arrays, with their
 * icons); the button text of the pay page is shown above them. A pick marks the method, tells the
 * listener its name and closes the dialog.
 */
public class PaymentMethodDialog extends BindingDialog<BasePayBinding> {

    public interface PaySelectListener {
        void onPayMethodSelected(String methodName);
    }

    /**
     * Matched to the method names by index: the first name gets the first icon, and names past the
     * end of this array get no icon.
     */
    private static final int[] METHOD_ICONS = {R.drawable.google_pay, R.drawable.paytm};

    private final String buttonText;
    private PaySelectListener paySelectListener;

    public PaymentMethodDialog(Activity activity, String buttonText) {
        super(activity, R.style.BaseDialogStyle);
        this.buttonText = buttonText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_payment_method_layout;
    }

    @Override
    protected void initViews() {
        // Empty or null text hides the line rather than showing a blank row.
        binding.freeTrialText.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        binding.freeTrialText.setText(buttonText);
        final ChangePayAdapter adapter = new ChangePayAdapter(getContext());
        String[] names = getContext().getResources().getStringArray(R.array.editor_pay_method_arrays);
        for (int i = 0; i < names.length; i++) {
            PayIcon icon = new PayIcon();
            icon.setText(names[i]);
            if (i < METHOD_ICONS.length) {
                icon.setIcon(getContext().getResources().getDrawable(METHOD_ICONS[i]));
            }
            adapter.getItems().add(icon);
            // Every row starts unselected, so the selection map has an entry for each item before
            // any click.
            adapter.getSelectionMap().put(icon, false);
        }
        adapter.setOnItemClickListener(new BindingAdapter.OnItemClickListener<PayIcon>() {
            @Override
            public void onItemClick(PayIcon item, View view, int position) {
                // The row is marked before the dialog closes and the listener is told. The
                // listener gets the display name, not an index, so callers must compare against
                // the same string array.
                adapter.selectOnlyMatching(item);
                dismiss();
                if (paySelectListener != null) {
                    paySelectListener.onPayMethodSelected(item.getText());
                }
            }

            @Override
            public void onItemLongClick(PayIcon item, View view, int position) {
            }
        });
        binding.payRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.payRecycler.setAdapter(adapter);
    }

    public void setPaySelectListener(PaySelectListener paySelectListener) {
        this.paySelectListener = paySelectListener;
    }
}
