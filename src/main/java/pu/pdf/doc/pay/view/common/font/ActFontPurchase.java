/*
 * Runs the font store screen. initViews builds the toolbar, a PayController that reports back to
 * this activity, and the list adapter. initData fetches the pay scene and appends its font
 * packages on the main thread. A price click calls buy, which remembers the package in buying and
 * hands an OrderInfo to the controller. The controller's outcome comes back through the
 * PayStateListener callbacks: success returns the remembered package's font name to the caller and
 * finishes, and an error forgets the package. onDestroy releases the controller.
 */
package pu.pdf.doc.pay.view.common.font;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import okhttp3.Call;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.PayToolbarBinding;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.callback.flow.PayController;
import pu.pdf.doc.pay.model.FontItem;
import pu.pdf.doc.pay.model.SkuItem;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.common.font.fontlist.FontPurchaseAdapter;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.MainThreadHandler;

/**
 * The font store: lists the purchasable font packages of the pay scene with their prices, and buys
 * the one whose price is clicked through Google Play billing. A finished purchase returns RESULT_OK
 * with the package (font name) under EXTRA_PACKAGE_ID; callers started it with request code 10006.
 */
@Route(path = "/payPay/pay/view/common/font/FontPurchaseActivity")
public class ActFontPurchase extends BaseActivity implements PayStateListener {

    public static final String EXTRA_PACKAGE_ID = "font_package_id";
    /** The same extra, under the name the text editor reads it by. */
    public static final String pkgIdKey = EXTRA_PACKAGE_ID;
    private static final String PATH = "/payPay/pay/view/common/font/FontPurchaseActivity";
    private static final String EXTRA_SOURCE = "font_purchase_source";
    /**
     * The request code used by start; the caller's onActivityResult must match it to pick up the
     * result.
     */
    private static final int REQUEST_CODE = 10006;

    /** The fonts of the pay scene, as the scene api returns them. */
    static class FontListResponse {
        private int code;
        private List<FontItem> data;
    }

    private PayToolbarBinding binding;
    private PayController payController;
    private FontPurchaseAdapter adapter;
    private FontItem buying;

    /**
     * Navigates through ARouter without a request code, so no result comes back to the caller.
     */
    public static void launch(String source) {
        ARouter.getInstance().build(PATH).withString(EXTRA_SOURCE, source).navigation();
    }

    public static void launchForResult(Fragment fragment, String source) {
        start(fragment, source);
    }

    public static void start(Fragment fragment, String source) {
        // Without a context no Intent can be built, so nothing starts and no result arrives.
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), ActFontPurchase.class);
        intent.putExtra(EXTRA_SOURCE, source);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_pay_font_purchase);
        binding.toolbar.setTitle(getString(R.string.pdf_pay_fill_business_font));
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        // Created before the adapter because the SkuPurchaseQueue passed to the adapter takes this
        // controller; in the other order it would get null.
        payController = new PayController(false);
        payController.setStateListener(this);
        adapter = new FontPurchaseAdapter(this, new SkuPurchaseQueue(this, payController));
        adapter.setFontPayTmPurchase(new FontPayTmPurchase());
        adapter.setPriceClickListener(this::buy);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        MemberUtils.fetchPayScene(new ApiCallback<FontListResponse>(new ApiListener()) {
            @Override
            public void onResponse(final FontListResponse result) {
                // A null body or a null data list leaves the list empty. Errors and failures below
                // are ignored too, so the screen simply shows no packages.
                if (result == null || result.data == null) {
                    return;
                }
                // Posting moves the list change onto the main thread, and the isFinishing check
                // skips it once the screen is closing.
                MainThreadHandler.getInstance().post(() -> {
                    if (!isFinishing()) {
                        adapter.getItems().addAll(result.data);
                    }
                });
            }

            @Override
            public void onError(Call call, int code) {
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    /** Buys the package's sku (its discount sku when it has one) as an in-app product. */
    private void buy(FontItem item) {
        // A package without a sku cannot be bought, so the click does nothing and buying keeps its
        // previous value.
        SkuItem sku = item.getSkuItem();
        if (sku == null) {
            return;
        }
        // Set before paying because onPaySuccess reads it to build the result.
        buying = item;
        // Example: discount id "d1" and sku id "s1" orders d1 under the discount name, while an
        // empty or null discount id orders s1. Either way the quantity is 1 and the pay ways come
        // from the regular sku.
        boolean discount = !TextUtils.isEmpty(sku.getDiscountSkuId());
        OrderInfo orderInfo = new OrderInfo(discount ? sku.getDiscountSkuId() : sku.getSkuId(),
                discount ? sku.getDiscountSkuName() : sku.getSkuName(), sku.pay_ways, 1);
        payController.beginPay(this, orderInfo);
    }

    @Override
    public void onPaySuccess() {
        Intent data = new Intent();
        // With buying null the result is still RESULT_OK, just without the package extra.
        if (buying != null) {
            data.putExtra(EXTRA_PACKAGE_ID, buying.getFontName());
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onPayStart() {
    }

    @Override
    public void onPayPrepared() {
    }

    @Override
    public void onPayError(int code, String msg) {
        // Forgets the pending package. The screen stays open, so another price can be clicked.
        buying = null;
    }

    @Override
    protected void onDestroy() {
        if (payController != null) {
            payController.release();
        }
        super.onDestroy();
    }
}
