/*
 * Builds an AlertDialog that can carry a text input with an optional clear button or password
 * toggle, and restyles the dialog's title, message, button and panel views after it is shown.
 * Builder methods only record settings (button listeners, per-button colour, size, background and
 * icon resources, colours, show/dismiss/cancel listeners), and show() applies them to the created
 * dialog in a fixed order: bind a default OK button to the input, create and show, style buttons,
 * bind the input to its button, rebind clicks, attach the back-key handler, adjust spacing, then
 * apply colours. Buttons must exist before styling, so every step that touches them runs after the
 * dialog is shown. The input view and edit text are shared fields that the input-related setters
 * require to exist, so showInput or showInputWithHint must come before setInputOptions,
 * setButtonWithInput, setInputFilters and setInputEnabled. Dismiss or cancel runs cleanup, which
 * hides the keyboard and drops the input references.
 */
package pu.pdf.doc.share.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.norvavio.base.AppContext;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ResourceUtils;

/**
 * 带有输入框的Dialog Builder
 */
public final class InputAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Set by createInputView and cleared by cleanup; the spacing logic moves it by top margin.
     */
    private TextInputLayout inputLayout;
    /**
     * 是否沉浸式显示
     */
    private boolean applyImmersive;
    /**
     * 与输入框绑定的按钮
     */
    private int inputButtonWhich = Integer.MIN_VALUE;
    /**
     * Non-null exactly between createInputView and cleanup, and show() decides whether to wire
     * input behaviour by checking it.
     */
    private TextInputEditText inputEditText;
    /**
     * Holds whichever button bindButtonInput bound to the input, not only the positive one, so the
     * IME action in setInputOptions can click it without keeping the dialog's view tree alive.
     */
    private WeakReference<Button> positiveButtonRef;
    /**
     * Clear-text button from the input layout, hidden for password input and shifted together with
     * inputLayout when spacing is adjusted.
     */
    private View closeButton;

    /**
     * 点击按钮后是否自动消失
     */
    private boolean autoDismissOnClick = true;
    /**
     * Keyed by the AlertDialog button constants, which are negative, and by KeyEvent.KEYCODE_BACK
     * for the back-press listener, so the keys cannot collide.
     */
    private SparseArray<DialogInterface.OnClickListener> buttonListeners = new SparseArray<>(3);
    /**
     * The resource sparse arrays return 0 for a missing key, so the styling code treats any value
     * of 0 or below as unset.
     */
    private SparseIntArray buttonTextColors = new SparseIntArray(3);
    private SparseIntArray buttonTextSizes = new SparseIntArray(3);
    private SparseIntArray buttonBackgrounds = new SparseIntArray(3);
    private SparseIntArray buttonIcons = new SparseIntArray(3);
    /**
     * Package-private so CleanupDismissListener can call it after cleanup.
     */
    DialogInterface.OnDismissListener dismissListener;
    /**
     * Called by the cancel wrapper installed in the constructor, after cleanup.
     */
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Not applied until show() sets it on the created dialog.
     */
    private DialogInterface.OnShowListener showListener;
    /**
     * The colour fields use Integer.MIN_VALUE to mean unset, so that value can never be used as a
     * real colour.
     */
    private int panelColor = Integer.MIN_VALUE;
    private int textColor = Integer.MIN_VALUE;
    private int titleColor = Integer.MIN_VALUE;

    /**
     * Installs wrapper dismiss and cancel listeners once here; callers' listeners are kept in
     * fields and invoked by those wrappers, so setDismissListener and setCancelListener-style
     * fields never replace the cleanup step.
     */
    public InputAlertDialogBuilder(@NonNull Context context) {
        super(context, R.style.PDFCommonDialogStyle);
        super.setOnDismissListener(new CleanupDismissListener(this));
        // On Android a cancelled dialog is also dismissed, so cleanup can run twice; the null
        // check in cleanup makes the second run skip the keyboard step.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cleanup();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
    }

    /**
     * 根据Grivity 设置 view的margin
     */
    private void applyMarginByGravity(@NonNull View child, int gravity, int offset, boolean groot) {
        // Without MarginLayoutParams nothing is changed. With groot true the offset replaces the
        // margin, otherwise it is added: leftMargin 8 with offset 4 becomes 4 or 12.
        if (child.getLayoutParams() != null && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Only the exact constants START, END, TOP and BOTTOM match; any other gravity leaves
            // the margins as they were but still reassigns the params.
            switch (gravity) {
                case Gravity.START:
                    lp.leftMargin = groot ? offset : lp.leftMargin + offset;
                    break;
                case Gravity.END:
                    lp.rightMargin = groot ? offset : lp.rightMargin + offset;
                    break;
                case Gravity.TOP:
                    lp.topMargin = groot ? offset : lp.topMargin + offset;
                    break;
                case Gravity.BOTTOM:
                    lp.bottomMargin = groot ? offset : lp.bottomMargin + offset;
                    break;
            }
            // Reassigning the params makes the view request a new layout so the margin change
            // takes effect.
            child.setLayoutParams(lp);
        }
    }

    /**
     * 应用颜色
     */
    @SuppressWarnings("all")
    private void applyColors(@NonNull AlertDialog dialog) {
        // Any exception, such as a missing view making requireNonNull throw, stops the remaining
        // colour steps silently, so a colour applied earlier stays while later ones are skipped.
        try {
            if (panelColor != Integer.MIN_VALUE) {
                ((View) ObjectUtil.requireNonNull(dialog.findViewById(R.id.parentPanel))).
                        setBackgroundColor(panelColor);
            }
            // textColor covers title, message, the three buttons and the input, and is applied
            // after applyButtonStyles and bindButtonInput in show(), so it overrides their
            // per-button colours.
            if (textColor != Integer.MIN_VALUE) {
                ((TextView) ObjectUtil.requireNonNull(dialog.findViewById(R.id.alertTitle))).setTextColor(textColor);
                ((TextView) ObjectUtil.requireNonNull(dialog.findViewById(android.R.id.message))).setTextColor(textColor);
                for (int button : new int[]{
                        AlertDialog.BUTTON_POSITIVE,
                        AlertDialog.BUTTON_NEGATIVE,
                        AlertDialog.BUTTON_NEUTRAL}) {
                    Button view = dialog.getButton(button);
                    if (view != null) {
                        view.setTextColor(textColor);
                    }
                }
                if (inputEditText != null) {
                    inputEditText.setTextColor(textColor);
                }
            }
            // Runs after textColor, so titleColor wins for the title when both are set.
            if (titleColor != Integer.MIN_VALUE) {
                ((TextView) ObjectUtil.requireNonNull(dialog.findViewById(R.id.alertTitle))).setTextColor(titleColor);
            }
        } catch (Exception e) {
            // ignore exception
        }
    }

    /**
     * Called from both the dismiss and cancel wrappers; it releases the input views and the button
     * listeners so a dismissed dialog leaves no state behind in the builder.
     */
    final void cleanup() {
        // The keyboard is hidden 500 ms later through a captured local, because the fields below
        // are nulled at once and the deferred task would otherwise see null.
        if (inputEditText != null) {
            // 字段随后会被置空，先保留引用
            final TextInputEditText editText = inputEditText;
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoftKeyboardUtil.hideKeyboard(editText);
                }
            }, 500);
        }
        // Listeners registered for a dialog built from this builder are not kept after it closes;
        // a later show() without new setter calls binds no click or back listeners.
        buttonListeners.clear();
        inputLayout = null;
        inputEditText = null;
    }

    /**
     * Reads the layout's private toggle-button field by reflection; returns null when there is no
     * input layout or the field cannot be found or read, so callers must null-check.
     */
    private CheckableImageButton getPasswordToggleView() {
        if (inputLayout != null) {
            try {
                java.lang.reflect.Field mPasswordToggleViewField =
                        inputLayout.getClass().getDeclaredField("mPasswordToggleView");
                mPasswordToggleViewField.setAccessible(true);
                return (CheckableImageButton) mPasswordToggleViewField.get(inputLayout);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 创建输入的view
     *
     * @param hint        输入框的hint
     * @param isPassword  密码必须小于等于1行
     * @param singleLine  强制单行输入
     * @param defaultText 默认文本
     */
    private View createInputView(@Nullable CharSequence defaultText, @Nullable CharSequence hint,
                                     final boolean isPassword, boolean singleLine) {
        // Inflated with a null parent, and the inflated layout's params decide the input view's
        // own sizing inside the dialog.
        @SuppressLint("InflateParams") View customView = View.inflate(getContext(), R.layout.share_alert_input_layout, null);
        inputLayout = (TextInputLayout) customView.findViewById(R.id.alert_input_layout);
        closeButton = customView.findViewById(R.id.alert_input_close);
        inputEditText = inputLayout.findViewById(R.id.alert_input);
        // Password and forced single-line input share the single-line path; other input can grow
        // to 12 lines and then scrolls.
        if (isPassword || singleLine) {
            inputEditText.setSingleLine(true);
        } else {
            // 最多显示12行
            inputEditText.setMaxLines(12);
        }
        // Password mode swaps the clear button for the layout's password-visibility toggle, so
        // only one end control is visible.
        if (isPassword) {
            inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            inputLayout.setEndIconDrawable(R.drawable.public_alert_password_icon);
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            closeButton.setVisibility(View.GONE);
        } else {
            inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
            // Clearing the text also fires ButtonEnableWatcher once the input is bound, disabling
            // the bound button.
            closeButton.setOnClickListener(new ClickThrottleListener() {
                @Override
                protected void onViewClicked(View view) {
                    inputEditText.setText("");
                }
            });
        }
        // Caps input at 255 characters; setInputFilters later replaces this whole array rather
        // than adding to it.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        inputEditText.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        // Empty or null text is normalised to an empty string so setSelection below lands at 0
        // instead of failing.
        inputEditText.setText(TextUtils.isEmpty(defaultText) ? "" : defaultText);
        // 移动光标到最后
        inputEditText.setSelection(inputEditText.length());
        // 必须加这个
        inputEditText.requestFocus();
        // Focus is requested first and the keyboard opened 100 ms later, once the view is attached
        // and can receive it.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showKeyboard(inputEditText);
            }
        }, 100);
        // 确保样式正确
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the sizing below run only on the first layout pass.
                inputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int minSize = getContext().getResources().getDimensionPixelSize(
                        R.dimen.public_alert_toggle_min_size);
                if (isPassword) {
                    ImageButton passwordToggleView = getPasswordToggleView();
                    if (passwordToggleView != null) {
                        // 最小宽高
                        passwordToggleView.setMinimumHeight(minSize);
                        passwordToggleView.setMinimumWidth(minSize);
                    }
                }
                // Both the toggle and the input get the same minimum size so the end icon and text
                // field line up.
                inputEditText.setMinimumHeight(minSize);
                // 因为前面改变了CheckableImageButton的大小，需要刷新
                inputLayout.requestLayout();
            }
        });
        return customView;
    }

    /**
     * 应用按钮样式
     */
    private void applyButtonStyles(@NonNull AlertDialog dialog) {
        // Takes the parent of the first button found, which is the shared button bar.
        ViewGroup buttonLay = null;
        // Each button gets the base button appearance first, then any recorded size, colour,
        // background and icon on top of it.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE,
                AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button btn = dialog.getButton(button);
            if (btn != null) {
                btn.setTextAppearance(getContext(), R.style.AlertDialog_Button);
                // 设置文字大小
                int sizeInSp = buttonTextSizes.get(button);
                // Sizes are in sp because the one-argument setTextSize uses scaled pixels.
                if (sizeInSp > 0) {
                    btn.setTextSize(sizeInSp);
                }
                // 设置文字颜色
                int colorRes = buttonTextColors.get(button);
                // The positive button gets its own default colour when none was set; negative and
                // neutral keep the appearance's colour.
                if (colorRes > 0) {
                    btn.setTextColor(dialog.getContext().getResources().getColor(colorRes));
                } else {
                    if (button == AlertDialog.BUTTON_POSITIVE) {
                        btn.setTextColor(dialog.getContext().getResources().getColor(
                                R.color.public_alert_positive_text_color));
                    }
                }
                // 设置背景
                int drawableRes = buttonBackgrounds.get(button);
                if (drawableRes > 0) {
                    btn.setBackgroundResource(drawableRes);
                }
                // 设置图标
                int iconRes = buttonIcons.get(button);
                // Icons are placed at the end of the text, with padding between icon and label.
                if (iconRes > 0) {
                    btn.setCompoundDrawablePadding(ResourceUtils.getDimensionPixelSize(
                            R.dimen.public_alert_drawable_padding));
                    btn.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, ResourceUtils.getDrawable(iconRes), null);
                }
                // 设置中间间距
                if (button == AlertDialog.BUTTON_NEGATIVE) {
                    // The negative button's end margin is replaced, not added to, so repeated
                    // styling keeps the same gap.
                    applyMarginByGravity(btn, Gravity.END, getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.public_alert_button_midd_margin), true);
                }
                // 设置楼下的按钮与上方间距
                if (buttonLay == null && btn.getParent() != null && btn.getParent() instanceof ViewGroup) {
                    // Clipping is turned off on the bar and its parent so button shadows and
                    // rounded backgrounds are not cut at the edges.
                    buttonLay = (ViewGroup) btn.getParent();
                    buttonLay.setClipChildren(false);
                    buttonLay.setClipToPadding(false);
                    // 减少粗的圆角阴影
                    if (buttonLay.getParent() != null && buttonLay.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) buttonLay.getParent();
                        parent.setClipChildren(false);
                        parent.setClipToPadding(false);
                    }
                }
            }
        }
        // The top margin is assigned, not added, so the gap above the button bar is the dimension
        // itself.
        if (buttonLay != null) {
            ViewGroup.MarginLayoutParams buttonPan = (ViewGroup.MarginLayoutParams)
                    buttonLay.getLayoutParams();
            if (buttonPan != null) {
                buttonPan.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.public_alert_button_margin_top);
                buttonLay.setLayoutParams(buttonPan);
            }
        }
    }

    /**
     * 绑定事件，将输入绑定指定按钮触发
     *
     * @param button 按钮
     */
    private void bindButtonInput(@NonNull AlertDialog dialog, int button) {
        // Only the button whose id equals the requested one is bound; with the unset sentinel
        // nothing matches and nothing is bound.
        for (int id : new int[]{AlertDialog.BUTTON_POSITIVE,
                AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button btn = dialog.getButton(id);
            boolean gotInput = button == id;
            if (btn != null && inputEditText != null && gotInput) {
                // Stored for the IME action in setInputOptions, which clicks this button when the
                // user submits.
                positiveButtonRef = new WeakReference<>(btn);
                // Starts disabled when the input is empty; the watcher added below keeps it in
                // sync with every edit.
                btn.setEnabled(!TextUtils.isEmpty(inputEditText.getText()));
                // 设置文字大小
                int sizeInSp = buttonTextSizes.get(id);
                if (sizeInSp > 0) {
                    btn.setTextSize(sizeInSp);
                }
                // 设置文字颜色
                int colorRes = buttonTextColors.get(id);
                if (colorRes > 0) {
                    btn.setTextColor(dialog.getContext().getResources().getColor(colorRes));
                } else {
                    // The positive button is reset to a colour state list, which lets the enabled
                    // and disabled states show different colours.
                    if (id == AlertDialog.BUTTON_POSITIVE) {
                        // 恢复默认的颜色
                        btn.setTextColor(getContext().getResources().getColorStateList(
                                (R.color.public_alert_dialog_button_color)));
                    }
                }
                // A watcher is added for each show() call on the same edit text, and each one
                // keeps its own button enabled state in step.
                inputEditText.addTextChangedListener(new ButtonEnableWatcher(btn));
            }
        }
    }

    /**
     * 调整标题、消息和输入框的间距
     */
    @SuppressWarnings("all")
    private void adjustTitleSpacing(@NonNull AlertDialog dialog) {
        // Only NullPointerException is caught, so a missing view stops the remaining spacing steps
        // without failing show().
        try {
            // The four input cases depend on whether title and message are both visible and
            // non-empty; an empty title view counts as absent.
            boolean hasTitleView = false, hasMessageView = false;
            TextView titleView = dialog.findViewById(R.id.alertTitle);
            if (titleView != null) {
                // 设置Title样式
                titleView.setTextAppearance(getContext(), R.style.AlertDialog_Title);
                // 给title留一点空间
                titleView.setPadding(titleView.getPaddingLeft(),
                        titleView.getPaddingTop() + getContext().getResources().
                                getDimensionPixelOffset(R.dimen.public_alert_title_top),
                        titleView.getPaddingRight(),
                        titleView.getPaddingBottom() + getContext().getResources().
                                getDimensionPixelOffset(R.dimen.public_alert_title_bottom));
                // Computed after the extra padding above, so the title padding always grows before
                // any case adjusts it again.
                hasTitleView = titleView.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(titleView.getText());
            }
            // Minimum heights are zeroed on the content and custom panels so the dialog can shrink
            // around short messages and the input.
            View contentPanel = dialog.findViewById(R.id.contentPanel);
            if (contentPanel != null) {
                // Without this the content panel's built-in minimum height can leave a gap above
                // the input.
                contentPanel.setMinimumHeight(0);
                TextView messageView = contentPanel.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setTextAppearance(getContext(), R.style.AlertDialog_Message);
                    // 密码输入，字体暗一点
                    if (inputEditText != null && inputEditText.getInputType() == (InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        messageView.setTextColor(getContext().getResources().getColor(R.color.public_alert_gray));
                    }
                }
                // A message set to empty text is treated as no message, so the title-only spacing
                // applies.
                hasMessageView = messageView != null && messageView.getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(messageView.getText());
                // With input present, only-title adds title bottom padding, only-message and
                // title-plus-message move the input and clear button down by margin, and neither
                // moves them by the fourth offset.
                if (inputEditText != null) {
                    if (hasTitleView && !hasMessageView) {
                        // 只有标题
                        titleView.setPadding(titleView.getPaddingLeft(),
                                titleView.getPaddingTop(),
                                titleView.getPaddingRight(),
                                titleView.getPaddingBottom() + getContext().getResources().
                                        getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_1));
                    } else if (!hasTitleView && hasMessageView) {
                        // 只有消息
                        applyMarginByGravity(inputLayout, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(
                                R.dimen.public_alert_title_bottom_adjustment_2), false);
                        applyMarginByGravity(closeButton, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(
                                R.dimen.public_alert_title_bottom_adjustment_2), false);
                    } else if (hasTitleView && hasMessageView) {
                        // 标题和消息都有
                        titleView.setPadding(titleView.getPaddingLeft(),
                                titleView.getPaddingTop(),
                                titleView.getPaddingRight(),
                                titleView.getPaddingBottom() - getContext().getResources().
                                        getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_3_1));
                        applyMarginByGravity(inputLayout, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(
                                R.dimen.public_alert_title_bottom_adjustment_3_2), false);
                        applyMarginByGravity(closeButton, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(
                                R.dimen.public_alert_title_bottom_adjustment_3_2), false);
                    } else {
                        applyMarginByGravity(inputLayout, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(
                                R.dimen.public_alert_title_bottom_adjustment_4), false);
                        applyMarginByGravity(closeButton, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(
                                R.dimen.public_alert_title_bottom_adjustment_4), false);
                    }
                } else {
                    // Without input, only the message-only and both-present cases change spacing;
                    // a title-only dialog keeps the padding set above.
                    if (!hasTitleView && hasMessageView) {
                        // 有Message没有Title
                        applyMarginByGravity(messageView, Gravity.TOP,
                                getContext().getResources().getDimensionPixelOffset(
                                R.dimen.public_alert_title_bottom_adjustment_6), false);
                    } else if (hasTitleView && hasMessageView) {
                        // 都有
                        titleView.setPadding(titleView.getPaddingLeft(),
                                titleView.getPaddingTop(),
                                titleView.getPaddingRight(),
                                titleView.getPaddingBottom() - getContext().getResources().
                                        getDimensionPixelOffset(R.dimen.public_alert_title_bottom_adjustment_5));
                    }
                }
            }

            // 按钮区域顶部留白
            View buttonPanel = dialog.findViewById(R.id.buttonPanel);
            // The bottom padding is kept and only the top grows, giving the buttons room below the
            // content.
            if (buttonPanel != null) {
                buttonPanel.setPadding(buttonPanel.getPaddingLeft(),
                        buttonPanel.getPaddingTop() + getContext().getResources().
                                getDimensionPixelOffset(R.dimen.public_alert_button_top),
                        buttonPanel.getPaddingRight(),
                        buttonPanel.getPaddingBottom());
            }

            // Same zeroing as the content panel, for the panel holding the input view.
            View customPanel = dialog.findViewById(R.id.customPanel);
            if (customPanel != null) {
                customPanel.setMinimumHeight(0);
            }
        } catch (NullPointerException e) {
            // ignore
        }
    }

    /**
     * The listener receives KEYCODE_BACK as its which argument, so it can tell a back press apart
     * from a button click, whose which values are negative.
     */
    private void setBackKeyListener(@NonNull AlertDialog dialog, @NonNull final DialogInterface.OnClickListener listener) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog does not cancel itself;
                // closing is left to the listener.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    listener.onClick(dialog, keyCode);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 绑定按钮点击事件，点击后不自动消失
     */
    private void bindButtonClicks(@NonNull final AlertDialog dialog) {
        // Replacing the button's own click listener skips AlertDialog's dismissal after a click,
        // so the dialog stays open until the listener dismisses it.
        for (final int which : new int[]{AlertDialog.BUTTON_POSITIVE,
                AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            // Buttons without a recorded listener keep AlertDialog's normal click-and-dismiss
            // behaviour.
            final DialogInterface.OnClickListener listener = buttonListeners.get(which);
            if (button != null && listener != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(dialog, which);
                    }
                });
            }
        }
    }

    @Override
    public InputAlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        return (InputAlertDialogBuilder) super.setAdapter(adapter, listener);
    }

    /**
     * 设置按钮文字颜色
     */
    public InputAlertDialogBuilder setButtonTextColor(int button,
                                                          @ColorRes int colorRes) {
        // Expects a colour resource id, not a colour value; applyButtonStyles resolves it when the
        // dialog is shown.
        buttonTextColors.put(button, colorRes);
        return this;
    }

    /**
     * 设置按钮图标
     */
    public InputAlertDialogBuilder setButtonIcon(int button, @DrawableRes int drawableRes) {
        // Stores a drawable resource id, shown at the end of the button text by applyButtonStyles.
        buttonIcons.put(button, drawableRes);
        return this;
    }

    @Override
    public InputAlertDialogBuilder setCancelable(boolean cancelable) {
        return (InputAlertDialogBuilder) super.setCancelable(cancelable);
    }

    @CallSuper
    @Override
    @Deprecated
    public InputAlertDialogBuilder setCustomTitle(View customTitleView) {
        return (InputAlertDialogBuilder) super.setCustomTitle(customTitleView);
    }

    /**
     * 点击后是否消失
     */
    public InputAlertDialogBuilder setAutoDismiss(boolean dismiss) {
        // When false, show() rebinds the buttons with recorded listeners so clicking them does not
        // dismiss the dialog.
        this.autoDismissOnClick = dismiss;
        return this;
    }

    @Override
    public InputAlertDialogBuilder setIcon(Drawable icon) {
        return (InputAlertDialogBuilder) super.setIcon(icon);
    }

    /**
     * 设置输入窗口
     *
     * @param type        输入的options
     * @param ime         ime的Options
     * @param keyListener 输入检测的Options
     * @return this
     */
    public InputAlertDialogBuilder setInputOptions(int type,
                                                       int ime,
                                                       KeyListener keyListener) {
        // Throws with this message if no input view exists yet, so this must follow showInput or
        // showInputWithHint.
        inputEditText = ObjectUtil.requireNonNullWithMessage(inputEditText,
                "Please call setInputEditText method to set input view, or call " +
                        "setNegativeButton(), setPositiveButton(), setNeutralButton() to set button");
        // Negative values mean leave the current option unchanged.
        if (ime >= 0) {
            inputEditText.setImeOptions(ime);
        }
        if (type >= 0) {
            inputEditText.setInputType(type);
        }
        if (keyListener != null) {
            inputEditText.setKeyListener(keyListener);
        }
        // Single line is forced so the keyboard shows an action key instead of a new-line key.
        inputEditText.setSingleLine(true);
        // Pressing the IME action submits the input like a click on the bound button.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Triggers only for an action id equal to ime, with a bound button still alive and
                // non-empty text; otherwise returns false so the default editor handling runs.
                if (actionId == ime && positiveButtonRef != null && positiveButtonRef.get() != null
                        && !TextUtils.isEmpty(inputEditText.getEditableText())) {
                    return positiveButtonRef.get().performClick();
                }
                return false;
            }
        });
        return this;
    }

    /**
     * 设置与输入框绑定的按钮
     *
     * @param inputId 按钮的which
     * @return this
     */
    public InputAlertDialogBuilder setButtonWithInput(CharSequence buttonText,
                                                          InputClickListener inputClickListener,
                                                          int inputId) {
        // Needs the input view, so it must come after showInput or showInputWithHint.
        inputEditText = ObjectUtil.requireNonNullWithMessage(inputEditText,
                "Please call setInputEditText method to set input view, or call " +
                        "setNegativeButton(), setPositiveButton(), setNeutralButton() to set button");
        // The listener is handed the layout and edit text here so it can read the input when its
        // button is clicked.
        if (inputClickListener != null) {
            inputClickListener.setInput2(inputLayout, inputEditText);
        }
        // Recorded even when it matches none of the three buttons, in which case no button is
        // registered and show() binds none to the input.
        inputButtonWhich = inputId;
        switch (inputButtonWhich) {
            case AlertDialog.BUTTON_NEGATIVE:
                setNegativeButton(buttonText, inputClickListener);
                break;
            case AlertDialog.BUTTON_NEUTRAL:
                setNeutralButtonWithText(buttonText, inputClickListener);
                break;
            case AlertDialog.BUTTON_POSITIVE:
                setPositiveButton(buttonText, inputClickListener);
                break;
        }
        return this;
    }

    /**
     * 创建可输入对话框
     */
    public InputAlertDialogBuilder showInput(@Nullable CharSequence defValue,
                                                 @Nullable CharSequence hint) {
        // Multi-line, non-password input with no forced single line.
        return showInputWithHint(defValue, hint, false, false);
    }

    public InputAlertDialogBuilder showInputWithHint(@Nullable CharSequence defValue,
                                                         @Nullable CharSequence hint,
                                                         boolean isPassword,
                                                         boolean singleline) {
        // The inflated input view becomes the dialog's custom view, and the input fields are set
        // as a side effect of createInputView.
        return (InputAlertDialogBuilder) super.setView(createInputView(defValue, hint, isPassword, singleline));
    }

    @MainThread
    @NonNull
    @Override
    @Deprecated
    public AlertDialog create() {
        // Returns a dialog without the button binding, styling, spacing and colours that show()
        // applies after creating it.
        return super.create();
    }

    /**
     * 显示一行的输入对话框
     */
    public InputAlertDialogBuilder showSingleLineInput(@Nullable CharSequence defValue,
                                                           boolean singleLine) {
        // No hint and never password mode; single line only when requested.
        return showInputWithHint(defValue, null, false, singleLine);
    }

    /**
     * 设置输入布局过滤器
     *
     * @param filters 输入过滤
     */
    public InputAlertDialogBuilder setInputFilters(InputFilter[] filters) {
        // Requires the input view, like the other input setters.
        inputEditText = ObjectUtil.requireNonNullWithMessage(inputEditText,
                "Please call setInputEditText method to set input view, or call " +
                        "setNegativeButton(), setPositiveButton(), setNeutralButton() to set button");
        // A null or empty array keeps the current filters, including the 255-character limit from
        // createInputView.
        if (filters != null && filters.length > 0) {
            inputEditText.setFilters(filters);
        }
        return this;
    }

    /**
     * Enables or disables the input field; like setInputFilters, it needs an input view first.
     */
    public InputAlertDialogBuilder setInputEnabled(boolean enabled) {
        // Throws with this message when no input view has been created.
        inputEditText = ObjectUtil.requireNonNullWithMessage(inputEditText,
                "Please call setInputEditText method to set input view, or call " +
                        "setNegativeButton(), setPositiveButton(), setNeutralButton() to set button");
        inputEditText.setEnabled(enabled);
        return this;
    }

    @Override
    public InputAlertDialogBuilder setMessage(CharSequence message) {
        return (InputAlertDialogBuilder) super.setMessage(message);
    }

    @Override
    public InputAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        // The listener is recorded as well so that bindButtonClicks can rebind it when
        // auto-dismiss is off.
        buttonListeners.put(AlertDialog.BUTTON_NEGATIVE, listener);
        return (InputAlertDialogBuilder) super.setNegativeButton(textId, listener);
    }

    @Override
    public InputAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonListeners.put(AlertDialog.BUTTON_NEGATIVE, listener);
        return (InputAlertDialogBuilder) super.setNegativeButton(text, listener);
    }

    /**
     * Records the neutral listener the same way as the positive and negative setters.
     */
    public InputAlertDialogBuilder setNeutralButtonWithText(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonListeners.put(AlertDialog.BUTTON_NEUTRAL, listener);
        return (InputAlertDialogBuilder) super.setNeutralButton(text, listener);
    }

    /**
     * 监听键盘方法，主要用来监听返回键的
     *
     * @param listener 监听
     */
    public InputAlertDialogBuilder setOnBackPressedListener(DialogInterface.OnClickListener listener) {
        // Stored under the back key code; show() turns it into a key listener on the dialog.
        buttonListeners.put(KeyEvent.KEYCODE_BACK, listener);
        return this;
    }

    public InputAlertDialogBuilder setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Called by CleanupDismissListener after cleanup.
        dismissListener = onDismissListener;
        return this;
    }

    @Override
    public InputAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        return (InputAlertDialogBuilder) super.setOnKeyListener(listener);
    }

    public InputAlertDialogBuilder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        // Kept in a field and set on the created dialog in show().
        showListener = onShowListener;
        return this;
    }

    @Override
    public InputAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        buttonListeners.put(AlertDialog.BUTTON_POSITIVE, listener);
        return (InputAlertDialogBuilder) super.setPositiveButton(textId, listener);
    }

    @Override
    public InputAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonListeners.put(AlertDialog.BUTTON_POSITIVE, listener);
        return (InputAlertDialogBuilder) super.setPositiveButton(text, listener);
    }

    @Override
    public InputAlertDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        return (InputAlertDialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    /**
     * 设置Panel背景色
     */
    public InputAlertDialogBuilder setPanelColor(int color) {
        // Colour value for the parent panel background, applied in applyColors.
        this.panelColor = color;
        return this;
    }

    /**
     * 设置标题、消息、按钮及输入框的文字颜色
     */
    public InputAlertDialogBuilder setTextColor(int color) {
        // A colour value, not a resource id.
        this.textColor = color;
        return this;
    }

    public InputAlertDialogBuilder setIconRes(int iconId) {
        return (InputAlertDialogBuilder) super.setIcon(iconId);
    }

    @Override
    public InputAlertDialogBuilder setTitle(CharSequence title) {
        return (InputAlertDialogBuilder) super.setTitle(title);
    }

    @Deprecated
    public InputAlertDialogBuilder setViewRes(int layoutResId) {
        return (InputAlertDialogBuilder) super.setView(layoutResId);
    }

    public InputAlertDialogBuilder setTitleRes(int titleId) {
        return (InputAlertDialogBuilder) super.setTitle(titleId);
    }

    public InputAlertDialogBuilder setMessageRes(int msgId) {
        return (InputAlertDialogBuilder) super.setMessage(msgId);
    }

    @Deprecated
    public InputAlertDialogBuilder setCustomView(View customView) {
        return (InputAlertDialogBuilder) super.setView(customView);
    }

    @Override
    public AlertDialog show() {
        // An input with no bound button gets a positive OK button with an empty listener, so the
        // IME action and enable-on-text logic always have a button to work with.
        if (inputEditText != null && inputButtonWhich == Integer.MIN_VALUE) {
            setButtonWithInput(AppContext.getContext().getResources().getString(
                android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int which,
                        TextInputLayout inputLayout, CharSequence inputText) {
                    }
                }, AlertDialog.BUTTON_POSITIVE);
        }

        // The base create() is used directly so the customisations below apply to this dialog.
        AlertDialog alertDialog = super.create();
        // The show listener must be set before show() to be called for this display.
        alertDialog.setOnShowListener(showListener);
        alertDialog.show();
        // getButton returns buttons only after the dialog is shown, so all button work comes after
        // this call.
        applyButtonStyles(alertDialog);

        if (inputEditText != null) {
            // Runs after applyButtonStyles so its colours override the generic button colour.
            bindButtonInput(alertDialog, inputButtonWhich);
        }

        // Must run before the listener map is cleared below, since it reads listeners from it.
        if (!autoDismissOnClick) {
            bindButtonClicks(alertDialog);
        }

        // The back listener is read from the same map and also has to be attached before the
        // clear.
        if (buttonListeners.get(KeyEvent.KEYCODE_BACK) != null) {
            setBackKeyListener(alertDialog, buttonListeners.get(KeyEvent.KEYCODE_BACK));
        }
        // Clearing here means a second show() from this builder binds no listeners unless they are
        // set again.
        buttonListeners.clear();
        // 在清理完成后调用
        adjustTitleSpacing(alertDialog);
        // 应用颜色
        applyColors(alertDialog);
        if (applyImmersive) {
            AppUtils.setImmersiveMode(alertDialog.getWindow());
        }
        return alertDialog;
    }

    /**
     * No-op before and on-change callbacks, so subclasses only implement afterTextChanged.
     */
    private abstract class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Ties one button's enabled state to whether the input text is empty.
     */
    private class ButtonEnableWatcher extends EmptyTextWatcher {
        private final Button button;

        ButtonEnableWatcher(Button btn) {
            this.button = btn;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-evaluates the state, so deleting the last character disables the
            // button again.
            button.setEnabled(!TextUtils.isEmpty(s));
        }
    }
}
