/*
 * A LinearLayout toolbar that inflates one layout, reads its content from XML attributes, and runs
 * in one of two modes fixed at construction. Search mode shows an edit text and hides the title
 * and right-hand buttons. Normal mode shows a title, up to four right icon buttons and a right
 * text button, for whichever values were given. Clicks and search text changes are forwarded to
 * listener fields filled through setters, and later setters change the stored values and the views
 * directly rather than rerunning the layout pass.
 */
package pu.pdf.doc.share.ui.widgets.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.databinding.DataBindingUtil;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.binding.AbstractToolbarBinding;
import app.pdf.doc.share.util.ViewUtils;

public class KSToolbar extends LinearLayout {
    private String rightButtonTitle, title;
    private Drawable leftIcon, rightIconOne, rightIconTwo, rightIconThree, rightIconFour;
    private View rootView;
    private AbstractToolbarBinding binding;
    /**
     * showSearchView is read once from XML and decides the mode; showSearchIcon is only changed
     * through setShowSearchIcon.
     */
    private boolean showSearchIcon, showSearchView;
    private OnLeftButtonClickListener leftButtonListener;
    private OnRightButtonOneClickListener rightButtonOneListener;
    private OnRightButtonTwoClickListener rightButtonTwoListener;
    private OnRightButtonThreeClickListener rightButtonThreeListener;
    private OnRightButtonFourClickListener rightButtonFourListener;
    private OnRightButtonTextClickListener rightTextListener;
    private OnTitleEventListener titleListener;
    private OnSearchInputEventListener searchInputListener;
    private int rightButtonTitleColor;
    private boolean hasRightButtonTitleColor;

    public KSToolbar(Context context) {
        this(context, null);
    }

    public KSToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every styled attribute into fields, recycles the array, then builds the views.
     * updateViews must run before bindListeners, because it creates binding, which bindListeners
     * dereferences.
     */
    public KSToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.KSToolbar, defStyle, 0);
        showSearchView = typedArray.getBoolean(R.styleable.KSToolbar_showSearchView, false);
        leftIcon = typedArray.getDrawable(R.styleable.KSToolbar_leftButton);
        title = typedArray.getString(R.styleable.KSToolbar_title);
        rightIconOne = typedArray.getDrawable(R.styleable.KSToolbar_rightButtonIconOne);
        rightIconTwo = typedArray.getDrawable(R.styleable.KSToolbar_rightButtonIconTwo);
        rightIconThree = typedArray.getDrawable(R.styleable.KSToolbar_rightButtonIconThree);
        rightIconFour = typedArray.getDrawable(R.styleable.KSToolbar_rightButtonIconFour);
        rightButtonTitle = typedArray.getString(R.styleable.KSToolbar_rightButtonTitle);
        // When the attribute is not set, updateViews leaves the layout's text color alone.
        hasRightButtonTitleColor = typedArray.hasValue(R.styleable.KSToolbar_rightButtonTitleColor);
        // The -1 fallback only matters when the attribute is missing, and then
        // hasRightButtonTitleColor is false, so the value is never applied.
        rightButtonTitleColor = typedArray.getColor(R.styleable.KSToolbar_rightButtonTitleColor, -1);
        typedArray.recycle();
        updateViews();
        bindListeners();
    }

    /**
     * Each handler checks its listener field when the click happens, so listeners set after
     * construction still take effect, and clicks before any setter do nothing.
     */
    private void bindListeners() {
        binding.backSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(v);
                }
            }
        });

        binding.buttonOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightButtonOneListener != null) {
                    rightButtonOneListener.onClick(view);
                }
            }
        });


        // The view named buttonThree belongs to the "two" slot: it shows rightIconTwo and forwards
        // to rightButtonTwoListener, matching setRightButtonIconTwo.
        binding.buttonThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightButtonTwoListener != null) {
                    rightButtonTwoListener.onClick(view);
                }
            }
        });


        // Likewise buttonTwo is the "three" slot, paired with rightIconThree and
        // rightButtonThreeListener.
        binding.buttonTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightButtonThreeListener != null) {
                    rightButtonThreeListener.onClick(view);
                }
            }
        });

        binding.buttonFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightButtonFourListener != null) {
                    rightButtonFourListener.onClick(view);
                }
            }
        });

        binding.rightTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightTextListener != null) {
                    rightTextListener.onClick(view);
                }
            }
        });

        binding.titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleListener != null) {
                    titleListener.onClick(view);
                }
            }
        });

        // Only onTextChanged is forwarded, with its arguments unchanged; the before and after
        // callbacks are left empty.
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (searchInputListener != null) {
                    searchInputListener.onTextChanged(charSequence, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The rootView check makes inflation and binding happen once, so any later run only reapplies
     * state. In both modes a view is only switched on when its value is present, never hidden
     * otherwise, so an absent title or icon keeps whatever visibility the layout gives it.
     */
    private void updateViews() {
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.public_toolbar_layout, null);
            binding = DataBindingUtil.bind(rootView);
            addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (leftIcon != null) {
            binding.backSkip.setImageDrawable(leftIcon);
        }
        // Search mode hides the title, the whole right-hand button group and the spacer, aligns
        // the input to the left or right according to the layout direction, and gives the edit
        // text focus.
        if (showSearchView) {
            binding.searchEdit.setVisibility(VISIBLE);
            binding.menuButtonLayout.setVisibility(GONE);
            binding.titleText.setVisibility(GONE);
            binding.spaceView.setVisibility(GONE);
            binding.searchEdit.setGravity(ViewUtils.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
            requestFocusView(binding.searchEdit);
        } else {
            binding.searchEdit.setVisibility(GONE);
            binding.menuButtonLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                binding.titleText.setVisibility(VISIBLE);
                binding.titleText.setText(title);
            }
            if (rightIconOne != null) {
                binding.buttonOne.setVisibility(VISIBLE);
                binding.buttonOne.setImageDrawable(rightIconOne);
            }
            if (rightIconTwo != null) {
                binding.buttonThree.setVisibility(VISIBLE);
                binding.buttonThree.setImageDrawable(rightIconTwo);
            }
            if (rightIconThree != null) {
                binding.buttonTwo.setVisibility(VISIBLE);
                binding.buttonTwo.setImageDrawable(rightIconThree);
            }
            if (rightIconFour != null) {
                binding.buttonFour.setVisibility(VISIBLE);
                binding.buttonFour.setImageDrawable(rightIconFour);
            }
            if (!TextUtils.isEmpty(rightButtonTitle)) {
                binding.rightTitle.setVisibility(VISIBLE);
                binding.rightTitle.setText(rightButtonTitle);
            }
            // Applied even when rightButtonTitle is empty, so the color also reaches text set
            // later through setRightButtonText.
            if (hasRightButtonTitleColor) {
                binding.rightTitle.setTextColor(rightButtonTitleColor);
            }

            binding.titleText.setGravity(ViewUtils.isRtl() ? Gravity.END : Gravity.START);
        }
    }

    /**
     * Only setShowSearchIcon calls this, which keeps the flag and the first right button's
     * visibility in step on that path; setSearchIconVisibility changes the same view without
     * touching the flag.
     */
    private void updateSearchIcon() {
        binding.buttonOne.setVisibility(showSearchIcon ? VISIBLE : GONE);
    }

    /**
     * Both focusable flags are set first because requestFocus fails on a view that cannot take
     * focus, and in touch mode it also needs focusable-in-touch-mode.
     */
    private void requestFocusView(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public AppCompatImageView getBack() {
        if (binding.backSkip != null) return binding.backSkip;
        return null;
    }

    public AppCompatEditText getEditText() {
        if (binding.searchEdit != null) {
            return binding.searchEdit;
        }
        return null;
    }

    public Drawable getRightButtonIconFour() {
        return rightIconFour;
    }

    public Drawable getRightButtonIconOne() {
        return rightIconOne;
    }

    public Drawable getRightButtonIconThree() {
        return rightIconThree;
    }

    public Drawable getRightButtonIconTwo() {
        return rightIconTwo;
    }

    public TextView getRightTextView() {
        return binding.rightTitle;
    }

    /**
     * Returns an empty string rather than null when no title was given.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    /**
     * Does nothing unless the first right icon was set, either from XML or through
     * setRightButtonIconOne.
     */
    public void addRightButtonOneListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        if (rightIconOne != null) binding.buttonOne.addRippleListener(listener);
    }

    /**
     * Also a no-op while rightIconOne is null.
     */
    public void setRightButtonOneActive(boolean active) {
        if (rightIconOne != null) binding.buttonOne.setActive(active);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public void setLeftButtonClickEnabled(boolean enabled) {
        if (binding != null) {
            binding.backSkip.setEnabled(enabled);
        }
    }

    /**
     * Null is ignored, so this and the other click listener setters can replace a listener but
     * never clear it; setOnSearchInputEventListener is the one setter that accepts null.
     */
    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        if (listener == null) return;
        leftButtonListener = listener;
    }

    public void setOnRightButtonFourClickListener(OnRightButtonFourClickListener listener) {
        if (listener == null) return;
        rightButtonFourListener = listener;
    }

    public void setOnRightButtonOneClickListener(OnRightButtonOneClickListener listener) {
        if (listener == null) return;
        rightButtonOneListener = listener;
    }

    public void setOnRightButtonTextClickListener(OnRightButtonTextClickListener listener) {
        if (listener == null) return;
        rightTextListener = listener;
    }

    public void setOnRightButtonThreeClickListener(OnRightButtonThreeClickListener listener) {
        if (listener == null) return;
        rightButtonThreeListener = listener;
    }

    public void setOnRightButtonTwoClickListener(OnRightButtonTwoClickListener listener) {
        if (listener == null) return;
        rightButtonTwoListener = listener;
    }

    public void setOnSearchInputEventListener(OnSearchInputEventListener listener) {
        searchInputListener = listener;
    }

    public void setOnTitleEventListener(OnTitleEventListener listener) {
        if (listener != null) {
            titleListener = listener;
        }
    }

    /**
     * In search mode every icon setter does nothing, since the button group is hidden. This one
     * hides its button for a null drawable, while the other three icon setters always make their
     * button visible.
     */
    public void setRightButtonIconFour(Drawable drawable) {
        if (!showSearchView) {
            binding.buttonFour.setVisibility(drawable == null ? GONE : VISIBLE);
            rightIconFour = drawable;
            binding.buttonFour.setImageDrawable(rightIconFour);
        }
    }

    /**
     * Writes buttonOne directly, so it also overrides an earlier setShowSearchIcon(false).
     */
    public void setRightButtonIconOne(Drawable drawable) {
        if (!showSearchView) {
            binding.buttonOne.setVisibility(VISIBLE);
            rightIconOne = drawable;
            binding.buttonOne.setImageDrawable(rightIconOne);
        }
    }

    public void setRightButtonIconThree(Drawable drawable) {
        if (!showSearchView) {
            binding.buttonTwo.setVisibility(VISIBLE);
            rightIconThree = drawable;
            binding.buttonTwo.setImageDrawable(rightIconThree);
        }
    }

    public void setRightButtonIconTwo(Drawable drawable) {
        if (!showSearchView) {
            binding.buttonThree.setVisibility(VISIBLE);
            rightIconTwo = drawable;
            binding.buttonThree.setImageDrawable(rightIconTwo);
        }
    }

    /**
     * Makes the text view visible even for null or empty text; the color from XML, if any, was
     * applied already.
     */
    public void setRightButtonText(String text) {
        binding.rightTitle.setVisibility(VISIBLE);
        binding.rightTitle.setText(text);
    }

    /**
     * Acts on the same buttonOne view as the first right icon, without updating showSearchIcon.
     */
    public void setSearchIconVisibility(boolean visible) {
        binding.buttonOne.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShowSearchIcon(boolean show) {
        showSearchIcon = show;
        updateSearchIcon();
    }

    /**
     * ADJUST_PAN is applied only in search mode with a non-null window; any other call just logs
     * and leaves the window's input mode as it was.
     */
    public void setSoftInputNotResize(Window window) {
        if (window != null && showSearchView) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            Logger2.d("KSToolbar", " Ignore setSoftInputNotResize");
        }
    }

    /**
     * Unlike the XML title, this always shows the title view, even for an empty string and even in
     * search mode, where updateViews had hidden it.
     */
    public void setTitle(String title) {
        this.title = title;
        binding.titleText.setVisibility(VISIBLE);
        binding.titleText.setText(this.title);
    }

    /**
     * Fake bold is only changed on a visible title and is not stored, so a call made while the
     * title is hidden has no lasting effect.
     */
    public void setTitleStyle(boolean style) {
        if (binding.titleText.getVisibility() == VISIBLE)
            binding.titleText.getPaint().setFakeBoldText(style);
    }

    public interface OnTitleEventListener {
        void onClick(View view);
    }

    public interface OnRightButtonTextClickListener {
        void onClick(View view);
    }

    public interface OnRightButtonFourClickListener {
        void onClick(View view);
    }

    public interface OnRightButtonThreeClickListener {
        void onClick(View view);
    }

    public interface OnRightButtonTwoClickListener {
        void onClick(View view);
    }

    public interface OnRightButtonOneClickListener {
        void onClick(View view);
    }

    public interface OnLeftButtonClickListener {
        void onClick(View view);
    }

    /**
     * Receives the same arguments as TextWatcher.onTextChanged, passed on unchanged from the
     * search field.
     */
    public interface OnSearchInputEventListener {
        void onTextChanged(CharSequence text, int start, int before, int count);
    }


}
