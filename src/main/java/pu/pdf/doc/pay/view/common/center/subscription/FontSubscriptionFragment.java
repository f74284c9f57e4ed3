/*
 * Font-purchase variant of the member-center summary. It hides the privilege block, shows the
 * font-order entry and colours the summary background by whether a font package was bought. On
 * start, refreshStatus uses the cached first font package if there is one. Otherwise it fetches
 * the product list, caches it at index 0 of FontPackageCache, and checks purchases one SKU at a
 * time. Checking stops at the first owned SKU or when the list runs out. The host's progress
 * dialog is shown before the fetch and hidden in each callback.
 */
package pu.pdf.doc.pay.view.common.center.subscription;

import android.view.View;

import java.util.List;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.FontPurchaseResponse;
import pu.pdf.doc.pay.model.FontPurchaseResponse.FontPurchaseItem;
import pu.pdf.doc.pay.utils.FontPackageCache;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.common.center.ActMemberCenter;
import pu.pdf.doc.pay.view.common.font.ActFontPurchase;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import app.pdf.doc.share.util.ToastUtil;

public class FontSubscriptionFragment extends MemberCenterBaseFragment {
    private void fetchFontPurchases() {
        // The casts here and below expect the host activity to be ActMemberCenter.
        if (getActivity() != null) {
            ((ActMemberCenter) getActivity()).showProgressDialog(true);
        }
        MemberUtils.fetchPayProducts(new ApiCallback<FontPurchaseResponse>(new ApiListener()) {
            @Override
            public void onError(okhttp3.Call errorInfo, int httpCode) {
                if (getActivity() != null) {
                    ((ActMemberCenter) getActivity()).hideProgressDialog();
                }
            }

            @Override
            public void onFailure(okhttp3.Call errorInfo, Exception e) {
                if (getActivity() != null) {
                    ((ActMemberCenter) getActivity()).hideProgressDialog();
                }
            }

            @Override
            public void onResponse(FontPurchaseResponse data) {
                if (getActivity() != null) {
                    ((ActMemberCenter) getActivity()).hideProgressDialog();
                }
                // A null response or null list leaves the cache and background unchanged.
                if (data == null || data.getData() == null) {
                    return;
                }
                FontPackageCache.getInstance().set(0, data);
                List<FontPurchaseItem> purchases = data.getData();
                verifyFontPurchases(purchases);
            }
        });
    }

    /**
     * Logs the click, then opens the font purchase screen with source "me_font" only if a
     * navigator was set.
     */
    private void onFontPurchaseClick(View view) {
        EventTracker.getInstance().trackMyFontClick();
        if (callback != null) {
            ActFontPurchase.launch("me_font");
        }
    }

    /**
     * Works through the list from the front and mutates it. Each SKU the account does not own is
     * removed and the next is checked, and the background follows the latest result. Example:
     * items A, B, C with only B owned; A is checked and removed, then B is checked and the
     * recursion ends, leaving [B, C].
     */
    private void verifyFontPurchases(List<FontPurchaseItem> purchases) {
        if (purchases.isEmpty()) {
            return;
        }
        FontPurchaseItem item = purchases.get(0);
        MemberUtils.requestPurchase(CloudPrefs.getInstance().getAccountEmail(),
                item.getSkuId(),
                new MemberUtils.PurchaseCallback() {
                    @Override
                    public void onResult(long expiredTime, boolean hasPurchase) {
                        updateBackground(hasPurchase);
                        if (getActivity() != null) {
                            ((ActMemberCenter) getActivity()).hideProgressDialog();
                        }
                        // An expiry before now shows the not-recoverable toast even when
                        // hasPurchase is true. getContext is checked because the fragment may be
                        // detached.
                        if (expiredTime < System.currentTimeMillis()) {
                            if (getContext() != null) {
                                ToastUtil.show(getContext(), getString(R.string.pdf_pay_member_permission_no_recoverable));
                            }
                        }
                        if (!hasPurchase) {
                            purchases.remove(0);
                            verifyFontPurchases(purchases);
                        }
                    }

                    @Override
                    public void onError3(okhttp3.Call errorInfo, int httpCode) {
                        if (getActivity() != null) {
                            ((ActMemberCenter) getActivity()).hideProgressDialog();
                        }
                    }
                });
    }

    @Override
    public String getFragmentTag() {
        // SubscriptionOrderFragment compares its "from" argument with this simple name to decide
        // whether to load font orders.
        return FontSubscriptionFragment.class.getSimpleName();
    }


    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        binding.tvFontOrder.setOnClickListener(v -> onFontPurchaseClick(v));
        // Set after the base class attached its listener, because setOnClickListener makes a view
        // clickable again.
        binding.tvSubscriptionPrivilege.setClickable(false);
    }

    @Override
    public void refreshStatus() {
        // Without a cached first font package, status comes from the network; otherwise from the
        // cached purchase flag.
        if (MemberUtils.getFirstFontPackage() == null) {
            fetchData2();
        } else {
            // 是否已经支付过
            updateBackground(MemberUtils.hasPurchasedFonts());
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Swaps the privilege block for the font-order entry.
        binding.privilegeLayout.setVisibility(View.GONE);
        binding.tvFontOrder.setVisibility(View.VISIBLE);
    }

    @Override
    public void fetchData2() {
        fetchFontPurchases();
    }
}
