/*
 * A reusable price row built from an inflated layout, configured first through XML attributes and
 * then through setters or static helpers. The constructor chain reads the attributes into fields
 * and only then calls refreshViews to apply them to the bound child views, so attribute values
 * take effect because of that order. Later changes come through instance setters, which store the
 * value and in some cases also push it to the view, or through static helpers that write straight
 * to the binding without touching the fields.
 */
package pu.pdf.doc.pay.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.TintTypedArray;
import androidx.databinding.DataBindingUtil;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.PriceItemBinding;

public class PayButtonView extends LinearLayout {

    private PriceItemBinding binding;
    private View contentView;

    private String titleText;
    private String titleNumText;
    private int titleTextColor;
    private int titleNumTextColor;
    private int disPriceColor;
    private int defaultPriceColor;
    private int priceColor;
    private Drawable priceBackground;
    private Drawable itemBackground;

    public PayButtonView(Context context) {
        this(context, null);
    }

    public PayButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayButtonView(Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
        refreshViews();
        isInEditMode();
        initAfterInflate();
    }

    /**
     * 加载一个 xml
     */
    private void refreshViews() {
        // The contentView guard stops repeated calls from inflating and adding a second copy;
        // after the first call only the stored values are reapplied.
        if (contentView == null) {
            contentView = View.inflate(getContext(), R.layout.view_pay_button_layout, null);
            binding = DataBindingUtil.bind(contentView);
            addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Null drawables, empty strings and a color of 0 count as not set and leave the layout's
        // own value in place, so an attribute color of 0 is never applied this way.
        if (itemBackground != null)
            binding.rootLayout.setBackground(itemBackground);
        if (priceBackground != null)
            binding.llPrice.setBackground(priceBackground);
        if (!TextUtils.isEmpty(titleText))
            binding.tvDefaultPrice.setText(titleText);
        if (!TextUtils.isEmpty(titleNumText))
            binding.tvDisPrice.setText(titleNumText);
        // disPriceColor colors tvTitlePoint and defaultPriceColor colors tvTitleNum, the same
        // views that setPriceText and setDisPriceText write to.
        if (disPriceColor != 0)
            binding.tvTitlePoint.setTextColor(disPriceColor);
        if (defaultPriceColor != 0)
            binding.tvTitleNum.setTextColor(defaultPriceColor);
        if (priceColor != 0)
            binding.tvPrice.setTextColor(priceColor);
    }

    private void initAfterInflate() {
    }

    /********
     * 设置属性
     */
    public static void setDisPriceText(PayButtonView payButtonView, String priceString) {
        // setFlags replaces the paint's whole flag set, leaving only strike-through and
        // anti-aliasing, so this price is drawn crossed out.
        payButtonView.binding.tvTitleNum.setText(priceString);
        payButtonView.binding.tvTitleNum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static void setPriceText(PayButtonView payButtonView, String priceString) {
        payButtonView.binding.tvTitlePoint.setText(priceString);
    }

    public static void setDisPriceVisible(PayButtonView payButtonView, boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden text gives up its space in the row.
        payButtonView.binding.tvTitleNum.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public static void setPriceVisible(PayButtonView payButtonView, boolean isVisible) {
        payButtonView.binding.tvTitlePoint.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public static void setDefaultPriceText(PayButtonView payButtonView, String priceString) {
        payButtonView.binding.tvPrice.setText(priceString);
    }

    /**
     * 读取自定义属性
     *
     * @param attrs
     * @param defStyle
     */
    private void readAttributes(AttributeSet attrs, final int defStyle) {
        // Colors default to 0 and strings or drawables to null when an attribute is absent, which
        // refreshViews treats as unset. The typed array is recycled once all values are read.
        TintTypedArray array = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.PayButtonView, defStyle, 0);
        titleText = array.getString(R.styleable.PayButtonView_item_title_text_name);
        titleNumText = array.getString(R.styleable.PayButtonView_item_title_num_text);
        titleTextColor = array.getColor(R.styleable.PayButtonView_item_title_text_color, 0);
        titleNumTextColor = array.getColor(R.styleable.PayButtonView_item_title_num_text_color, 0);
        disPriceColor = array.getColor(R.styleable.PayButtonView_item_tv_dis_price_color, 0);
        defaultPriceColor = array.getColor(R.styleable.PayButtonView_item_tv_default_price_color, 0);
        priceColor = array.getColor(R.styleable.PayButtonView_item_tv_price_color, 0);
        priceBackground = array.getDrawable(R.styleable.PayButtonView_item_ll_price_background);
        itemBackground = array.getDrawable(R.styleable.PayButtonView_item_background);
        array.recycle();
    }

    public void setTitleName(String keyName) {
        this.titleText = keyName;
        binding.tvDefaultPrice.setText(titleText);
    }

    public void setTitleNumName(String keyName) {
        this.titleNumText = keyName;
        binding.tvDisPrice.setText(titleNumText);
    }

    public void setTitleColor(int color) {
        this.titleTextColor = color;
    }

    public void setTitleNumColor(int color) {
        this.titleNumTextColor = color;
    }

    /**
     * Applies the color at once, whereas setDefaultPriceColor and setPriceColor only store their
     * value.
     */
    public void setDisPriceColor(int disPriceColor) {
        this.disPriceColor = disPriceColor;
        binding.tvTitlePoint.setTextColor(disPriceColor);
    }

    public void setDefaultPriceColor(int defaultPriceColor) {
        this.defaultPriceColor = defaultPriceColor;
    }

    public void setPriceColor(int priceColor) {
        this.priceColor = priceColor;
    }

    /**
     * The binding exists from the constructor on, so these setters work as soon as the view is
     * built.
     */
    public void setItemBackground(Drawable itemBackground) {
        this.itemBackground = itemBackground;
        binding.rootLayout.setBackground(itemBackground);
    }

    public void setLlPriceBackground(Drawable priceBackground) {
        this.priceBackground = priceBackground;
        binding.llPrice.setBackground(priceBackground);
    }
}
