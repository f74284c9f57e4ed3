/*
 * Shows the member privilege table on the subscription screen. buildPrivilegeList makes one
 * PayFlags per title in a string array, applyPaymentStatus fills in each entry's flags by matching
 * its title against resource strings, and SubscriptionAdapter draws each entry as a row with two
 * icons. The layout binding is created in initData and given a SubscriptionViewModel in initViews,
 * so initData must run first. The view model's click handlers change its title and inrCurrency
 * when they swap in fragments, and onBackPressed puts them back.
 */
package pu.pdf.doc.user.subscription;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.sku.PayFlags;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.SubscriptionBinding;

@Route(path = "/login/MySubscriptionActivity")
public class ActMySubscription extends BaseActivity {

    /**
     * Null until initData runs; initViews and onBackPressed both dereference it.
     */
    private SubscriptionBinding binding;

    /**
     * Caches the three views of one row so that binding does not search the layout again.
     */
    private static class SubscriptionItemHolder extends RecyclerView.ViewHolder {
        private final ImageView vipIcon;
        private final ImageView freeIcon;
        private final TextView nameView;

        public SubscriptionItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            freeIcon = itemView.findViewById(R.id.free);
            vipIcon = itemView.findViewById(R.id.vip);
        }
    }

    /**
     * Keeps its own copy of the list given at construction, so later changes to the caller's list
     * do not show up.
     */
    private static class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionItemHolder> {

        private final List<PayFlags> privileges = new ArrayList<>();
        private final Context context;

        public SubscriptionAdapter(Context context, List<PayFlags> privileges) {
            this.context = context;
            this.privileges.addAll(privileges);
        }

        @NonNull
        @Override
        public SubscriptionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SubscriptionItemHolder(LayoutInflater.from(context).inflate(R.layout.my_subscription_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SubscriptionItemHolder holder, int position) {
            PayFlags payFlags = privileges.get(position);
            // Even rows are white and odd rows use the #F5F7F9 shade, e.g. position 0 white, 1
            // shaded, 2 white.
            holder.itemView.setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#F5F7F9"));
            holder.nameView.setText(payFlags.getName());
            // The free column follows isPending and the vip column follows isFree; in both, true
            // picks me_icon_base and false picks me_icon_senior.
            holder.freeIcon.setImageResource(payFlags.isPending() ? R.drawable.me_icon_base : R.drawable.me_icon_senior);
            holder.vipIcon.setImageResource(payFlags.isFree() ? R.drawable.me_icon_base : R.drawable.me_icon_senior);
        }

        @Override
        public int getItemCount() {
            return privileges.size();
        }
    }

    /**
     * Builds entries in the order of the title array, so rows appear in that order, and an empty
     * array gives an empty list. Each entry starts disabled before its flags are applied.
     */
    private List<PayFlags> buildPrivilegeList() {
        List<PayFlags> privileges = new ArrayList<>();
        final String[] stringArray = AppContext.getContext().getResources().getStringArray(R.array.pdf_editor_member_privilege_title_arrays);
        for (int i = 0; i < stringArray.length; i++) {
            PayFlags payFlags = new PayFlags();
            payFlags.setName(stringArray[i]);
            payFlags.setEnabled(false);
            applyPaymentStatus(payFlags);
            privileges.add(payFlags);
        }
        return privileges;
    }

    /**
     * Compares the title with each resource string in turn and applies only the first branch that
     * matches, so if two compared strings have the same text the earlier branch decides. A title
     * that matches none keeps the PayFlags defaults. Most branches copy the named payment-status
     * flag into pending.
     */
    private void applyPaymentStatus(PayFlags payFlags) {
        if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pdf_member_privilege_title_pdf_to_word))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2doc"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pdf_member_privilege_title_pdf_to_ppt))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2ppt"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pdf_member_privilege_title_pdf_to_excel))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2xls"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_subscription_doc_excel_ppt_to_pdf))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_convert2pdf"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_member_privilege_title_free_advertising))
                || TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_member_privilege_title_pdf_to_word))
                || TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_member_privilege_title_large_file_conversion))
                || TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_member_privilege_title_pdf_to_ppt))
                || TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_member_privilege_title_fast_conversion))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdfedit"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_subscription_pages_management)) || TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_page_pdf_extract_title))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pagemanage"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_subscription_cloud_space))) {
            // Cloud space sets desc to 1GB and label to 20GB and marks the entry not free;
            // recurring then comes out true because desc was just set non-empty.
            payFlags.setDesc("1GB");
            payFlags.setLabel("20GB");
            payFlags.setFree(false);
            payFlags.setRecurring(!TextUtils.isEmpty(payFlags.getDesc()));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_page_no_ads_title))) {
            // The no-ads entry is always pending, whatever the payment status.
            payFlags.setPending(true);
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_subscription_scan))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_scan"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_subscription_fill_pdf_form))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_fill"));
        } else if (TextUtils.equals(payFlags.getName(), getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_member_page_pdf_saignature_title))) {
            payFlags.setPending(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_sign"));
        }
    }

    /**
     * The privilege list and its payment flags are built once here, and nothing shown rebuilds the
     * adapter later.
     */
    @Override
    protected void initViews() {
        binding.setViewModel(new SubscriptionViewModel(getApplication()));
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        SubscriptionAdapter subscriptionAdapter = new SubscriptionAdapter(this, buildPrivilegeList());
        binding.list.setAdapter(subscriptionAdapter);
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_subscription_layout);
    }

    /**
     * Checks the fragment back stack after the default back handling; when it is empty, the title
     * returns to the order title the view model starts with. inrCurrency is cleared on every back
     * press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            binding.getViewModel().title.set(getString(R.string.pdf_pay_member_wps_subscription_order_title));
        }
        binding.getViewModel().inrCurrency.set(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This screen asks the base activity for no storage permission.
     */
    @Override
    protected boolean needsStoragePermission() {
        return false;
    }
}
