/*
 * Binds each font row: its data, a two-column grid of preview images, and a price label that also
 * records ownership. When a row with a SKU has no price yet and the font isn't in the stored
 * editor list, it queues a store price lookup through SkuPurchaseQueue and asks FontPayTmPurchase
 * for a PayTm price, which is shown only without Play Services. With a session id it also asks
 * MemberUtils whether the account owns the font and, if so, turns the label into the acquired
 * text. Taps on the label pass the row's FontItem to OnPriceClickListener.
 */
package pu.pdf.doc.pay.view.common.font.fontlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.FontPreviewItemBinding;
import pu.pdf.doc.pay.binding.FontPurchaseItemBinding;
import pu.pdf.doc.pay.commonPay.google.billing.model.ProductInfo;
import pu.pdf.doc.pay.core.paytm.data.entity.PayTmPriceResponse;
import pu.pdf.doc.pay.model.FontItem;
import pu.pdf.doc.pay.model.SkuItem;
import pu.pdf.doc.pay.sku.SkuInfo;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.common.font.DisallowInterceptTouchListener;
import pu.pdf.doc.pay.view.common.font.FontPayTmPurchase;
import pu.pdf.doc.pay.view.common.font.SkuPurchaseQueue;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.MainThreadHandler;

public class FontPurchaseAdapter extends BindingAdapter<FontItem, FontPurchaseItemBinding> implements View.OnClickListener {
    private SoftReference<Activity> activityRef;
    private SkuPurchaseQueue purchaseQueue;
    private FontPayTmPurchase fontPayTmPurchase;
    private OnPriceClickListener priceClickListener;


    public FontPurchaseAdapter(Activity activity, SkuPurchaseQueue purchaseQueue) {
        super(activity, R.layout.pdf_pay_font_purchase_font_item);
        this.activityRef = new SoftReference<>(activity);
        this.purchaseQueue = purchaseQueue;
    }


    /**
     * Builds a new FontPreviewAdapter on every bind; a null list leaves the nested view as it was.
     */
    private void bindPreviewList(RecyclerView recyclerView, List<String> previews) {
        if (previews == null) {
            return;
        }
        BindingAdapter<String, FontPreviewItemBinding> adapter = new FontPreviewAdapter(getContext());
        adapter.getItems().addAll(previews);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new DisallowInterceptTouchListener());
    }

    /**
     * Ownership is read from the label text itself: the row counts as acquired only when tvPrice
     * shows the acquire string set in onResult.
     */
    private boolean isAcquired(FontPurchaseItemBinding binding) {
        return getContext().getResources().getString(R.string.pdf_pay_fill_business_font_acquire).contentEquals(binding.tvPrice.getText());
    }

    private boolean isFontInEditorList(String fontName) {
        // The stored value is a JSON array of font names; when it parses to no list, the font
        // counts as absent.
        String editorFontJson = DefaultPrefs.getPref("_editor_font_key", "");
        List<String> editorFontList = JsonUtils.getGson().fromJson(editorFontJson, new TypeToken<List<String>>() {
        }.getType());
        if (editorFontList != null) {
            for (String font : editorFontList) {
                if (font.equals(fontName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadSkuPrice(SkuItem item, FontPurchaseItemBinding binding) {
        // Type 1 is passed through to OrderInfo.channel. Each callback returns early once the row
        // shows the acquire text, so a price arriving after the ownership check can't overwrite
        // it.
        purchaseQueue.enqueue(item, new SkuPurchaseQueue.PurchaseCallback() {
            @Override
            public void onSuccess(ProductInfo sku, SkuItem item) {
                if (isAcquired(binding)) {
                    return;
                }
                binding.tvPrice.setText(String.format(Locale.getDefault(), getContext().getString(R.string.pdf_pay_fill_business_font_price_format), sku.getOriginalPrice()));
                binding.tvDiscount.setVisibility(View.GONE);
                binding.tvPrice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPriceInfo(SkuInfo skuInfo, SkuItem item) {
                if (isAcquired(binding)) {
                    return;
                }
                // skuInfo.discount is the whole percent computed in SkuPurchaseQueue and is shown
                // in the badge.
                binding.tvPrice.setText(String.format(Locale.getDefault(), getContext().getString(R.string.pdf_pay_fill_business_font_price_format), skuInfo.price));
                binding.tvDiscount.setVisibility(View.VISIBLE);
                binding.tvDiscount.setText(String.format(getResources().getString(R.string.pdf_pay_fill_subscript_price_discount), skuInfo.discount));
                binding.tvPrice.setVisibility(View.VISIBLE);
            }

            // A failed lookup leaves the label unchanged.
            @Override
            public void onFailure() {

            }
        }, 1);
    }

    public void setFontPayTmPurchase(FontPayTmPurchase fontPayTmPurchase) {
        this.fontPayTmPurchase = fontPayTmPurchase;
    }

    /**
     * The label shows the currency symbol from the INR price entry joined directly to the amount,
     * with no space.
     */
    private void showPayTmPrice(FontPurchaseItemBinding binding, PayTmPriceResponse skuInfo) {
        binding.tvPrice.setText(String.format(Locale.getDefault(), getContext().getString(R.string.pdf_pay_fill_business_font_price_format),
                skuInfo.getPayTmSkuPriceResponse().getINRPayTmSkuPrice().getCurrencySymbol()
                        + skuInfo.getPayTmSkuPriceResponse().getINRPayTmSkuPrice().getAmount()));
        binding.tvDiscount.setVisibility(View.GONE);
        binding.tvPrice.setVisibility(View.VISIBLE);
    }

    private void loadPayTmPrice(FontPurchaseItemBinding binding, PayTmPriceResponse skuInfo) {
        // The PayTm price is shown only when Play Services are unavailable, and the update is
        // posted to the main thread because it changes views.
        if (!EditorPayHelper.isPlayServicesAvailable()) {
            MainThreadHandler.getInstance().post(() -> showPayTmPrice(binding, skuInfo));
        }
    }

    private void requestPayTmPrice(SkuItem skuItem, FontPurchaseItemBinding binding) {
        fontPayTmPurchase.fetchSkuDetail(skuItem.skuType, skuInfo -> loadPayTmPrice(binding, skuInfo));
    }

    @Override
    public void bindItem(FontPurchaseItemBinding binding, FontItem item, int position) {
        binding.setItem(item);
        // Prices are requested only while the label is empty; an already filled tvPrice or a font
        // already in the editor list skips both lookups.
        if (item.getSkuItem() != null && TextUtils.isEmpty(binding.tvPrice.getText()) && !isFontInEditorList(item.getFontName())) {
            loadSkuPrice(item.getSkuItem(), binding);
            requestPayTmPrice(item.getSkuItem(), binding);
        }
        // The divider shows on every row except position 0.
        binding.divider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        binding.tvPrice.setOnClickListener(this);
        // The tag carries the FontItem that onClick hands to the listener.
        binding.tvPrice.setTag(item);
        // The ownership check is skipped when there is no session id or the label already shows
        // acquired.
        if (TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid()) || isAcquired(binding)) {
        } else {
            String account = CloudPrefs.getInstance().getAccountEmail();
            MemberUtils.requestPurchase(account, item.getFontName(), new MemberUtils.PurchaseCallback() {
                @Override
                public void onError3(Call error, int purchaseType) {
                }

                @Override
                public void onResult(long expiredTime, boolean hasPerForFont) {
                    // For an owned font the label becomes non-clickable acquired text with no
                    // background, which also stops later price callbacks from replacing it.
                    if (hasPerForFont) {
                        binding.tvPrice.setText(R.string.pdf_pay_fill_business_font_acquire);
                        binding.tvPrice.setBackground(null);
                        binding.tvPrice.setTextColor(getContext().getResources().getColor(R.color.pdf_business_font_size_color));
                        binding.tvPrice.setClickable(false);
                        binding.tvPrice.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        bindPreviewList(binding.rvPreview, item.getFontFamilies());
    }

    public void setPriceClickListener(OnPriceClickListener priceClickListener) {
        this.priceClickListener = priceClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks reach the listener only from tv_price views with a FontItem tag, and only once a
        // listener is set.
        if (v.getId() == R.id.tv_price) {
            if (priceClickListener != null) {
                if (v.getTag() != null) {
                    FontItem item = (FontItem) v.getTag();
                    priceClickListener.onPriceClick(item);
                }
            }
        }
    }

    public interface OnPriceClickListener {
        void onPriceClick(FontItem item);
    }
}
