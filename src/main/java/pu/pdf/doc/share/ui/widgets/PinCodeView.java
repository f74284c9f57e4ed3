/*
 * Builds a fixed-length numeric code entry: a hidden EditText with zero-size text fills the view
 * beneath a row of TextViews, one per digit, separated by 1-pixel dividers. Typing goes into the
 * hidden EditText, whose TextWatcher copies each character into the matching cell, reports the
 * trimmed text on every change, and reports completion when the length reaches pwdSize. Focus
 * changes on the EditText swap the backgrounds and recolour the dividers. The digit count is read
 * once in the constructor, so the arrays and child views are sized then and never rebuilt.
 */
package pu.pdf.doc.share.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.ui.widgets.view.InputTransformationMethod;

/**
 * 密码输入框
 */
public class PinCodeView extends RelativeLayout {
    private LinearLayout pwdContainer;
    private AppCompatEditText pwdEditText;
    private Context context;

    /**
     * Defaults apply when the XML attribute is absent; pwdSize sets the input length limit, the
     * number of digit cells and the number of dividers (pwdSize - 1), so it must be at least 1 or
     * creating the divider array throws.
     */
    private int pwdSize = 6;
    private int pwdColor = Color.BLACK;
    private int focusBackground = R.drawable.edit_focus_bg;
    private int unfocusBackground = R.drawable.edit_unfocus_bg;
    private float pwdTextSize = 10.0f;
    private TextView[] pwdViews;
    private View[] dividers;
    private OnTextFinishListener textFinishListener;

    public PinCodeView(Context context) {
        this(context, null);
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // 读取XML中定义的属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.PinCodeView, 0, 0);
        // 设置XMl定义的尺寸大小
        pwdSize = ta.getInteger(R.styleable.PinCodeView_pwdSize, 6);
        pwdColor = ta.getColor(R.styleable.PinCodeView_pwdColor, Color.BLACK);
        pwdTextSize = ta.getDimension(R.styleable.PinCodeView_pwdTextSize, 10.0f);

        // initViews reads pwdSize, pwdColor and pwdTextSize, so it has to run after they are taken
        // from XML; otherwise the cells would be built with the defaults.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
// 动态添加EditText
        pwdEditText = new AppCompatEditText(context);
// 设置不显示光标
        pwdEditText.setCursorVisible(false);
// 设置不可长按
        pwdEditText.setLongClickable(false);
// 设置字号为0，使输入的文字不可见
        pwdEditText.setTextSize(0);
// 设置为数字输入
        pwdEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
// 设置最大输入长度为取出的数字
        pwdEditText
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        this.pwdSize)});

// 增加字符变化监听
        pwdEditText.addTextChangedListener(new TextWatcher() {

            // Fires on every edit, deletions included, before afterTextChanged refreshes the
            // cells.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (textFinishListener != null) {
                    textFinishListener.onTextChanged(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
// 移动光标到末尾
                Editable text = pwdEditText.getText();
                // Moves the caret to the end before each edit, so with the cursor hidden and
                // long-press off, typed digits are appended and backspace removes the last one.
                Selection.setSelection(text, text.length());

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDots(s);
// 如果长度正好等于pwdsize
                if (s.length() == pwdSize) {
// 接口操作
                    if (textFinishListener != null) {
                        textFinishListener.onTextFinished(s.toString().trim());
                    }
                }
            }
        });

// 最先添加EditText，位于最底层
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, aligning the EditText to the parent bottom; it is added
        // before the container, so the digit row is drawn on top of it.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        addView(pwdEditText, lp);

// 初始化底层显示
// 创建容器
        pwdContainer = new LinearLayout(context);

// 容器的LayoutParams，宽高均为MATCH_PARENT
        LayoutParams containerlp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        pwdContainer.setLayoutParams(containerlp);
// 设置水平状态
        pwdContainer.setOrientation(LinearLayout.HORIZONTAL);

// 在RelativeLayout中加入容器
        addView(pwdContainer);
// 根据PWDSIZE创建textview数组
        pwdViews = new TextView[this.pwdSize];
// 根据PWDSIZE创建分割线数组
        dividers = new View[this.pwdSize - 1];

// 根据PWDSIZE创建textview的LayoutParams
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 gives every cell an equal share of the width left after the
        // dividers; for example, 6 cells and 5 one-pixel dividers in 305 px leave 50 px per cell.
        tvlp.weight = 1;
        tvlp.gravity = Gravity.CENTER;

// 为分割线创建LayoutParams
        LinearLayout.LayoutParams dividerlp = new LinearLayout.LayoutParams(1,
                LayoutParams.MATCH_PARENT);

// 创建TEXTVIEW
        for (int i = 0; i < this.pwdViews.length; i++) {
            TextView pwdView = new TextView(context);
            pwdView.setGravity(Gravity.CENTER);
            pwdViews[i] = pwdView;

// 设置TEXTSIZE
            this.pwdViews[i].setTextSize(this.pwdTextSize);
// 设置TextColor
            pwdViews[i].setTextColor(this.pwdColor);
// 设置为文本
            pwdViews[i].setInputType(InputType.TYPE_CLASS_TEXT);
// 设置自定义的转换方式
            pwdViews[i].setTransformationMethod(new InputTransformationMethod());
// 加入定义好的容器中,LAYOUTPARAMS设置TEXTVIEW水平按权重均分，垂直100%填充
            this.pwdContainer.addView(pwdView, tvlp);

// 为分割线创建视图
            if (i < this.pwdViews.length - 1) {
                // A divider follows every cell except the last, so dividers[i] sits between cells
                // i and i+1.
                View diverView = new View(context);
                dividers[i] = diverView;
                this.pwdContainer.addView(dividers[i], dividerlp);
            }

        }

// 设置焦点变化监听
        pwdEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocusState(hasFocus);
            }

        });

// 初始化焦点效果
        updateFocusState(false);

    }

    /**
     * Applies the focused or unfocused drawable to both the container and the EditText and
     * recolours the dividers; the loop bound pwdViews.length - 1 equals dividers.length, so every
     * divider is covered.
     */
    public void updateFocusState(boolean isFocuse) {
        if (isFocuse) {
// 焦点状态边框效果设置
            pwdContainer.setBackgroundResource(this.focusBackground);
            pwdEditText.setBackgroundResource(this.focusBackground);
            for (int i = 0; i < this.pwdViews.length - 1; i++) {
                dividers[i].setBackgroundColor(getResources().getColor(R.color.public_theme_blue_select));
            }

        } else {
// 非焦点状态效果
            pwdContainer.setBackgroundResource(this.unfocusBackground);
            pwdEditText.setBackgroundResource(this.unfocusBackground);
            for (int i = 0; i < this.pwdViews.length - 1; i++) {
                dividers[i].setBackgroundColor(getResources().getColor(R.color.public_theme_gray));
            }
        }
    }

    /**
     * Writes character m of the text into cell m for each entered character and clears the cells
     * past the text length; for example, "123" with pwdSize 6 fills cells 0 to 2 with 1, 2, 3 and
     * empties cells 3 to 5. The length filter keeps the text within pwdSize, so m stays inside
     * pwdViews.
     */
    public void updateDots(Editable textFocused) {
        int pwdLength = textFocused.length();
        if (pwdLength > 0) {
            int f_pwdlenght = textFocused.length();
// 遍历各个TextView进行赋值
            for (int i = 0; i < pwdSize; i++) {
                if (i < f_pwdlenght) {
                    for (int m = 0; m < f_pwdlenght; m++) {
                        char c = textFocused.charAt(m);
                        pwdViews[m].setText("" + c);
                    }
                } else {
// 其余置空
                    pwdViews[i].setText("");
                }
            }
        } else {
// 遍历各个TextView置空
            for (int i = 0; i < pwdSize; i++) {
                // Empty text, such as after deleting the last digit, clears every cell.
                pwdViews[i].setText("");
            }
        }

    }

    /**
     * 获取密码输入框的内容
     *
     * @return 密码输入框的内容
     */
    public String getPwdText() {
        if (pwdEditText != null) {
            // The hidden EditText holds the digits typed so far; the cells only mirror them.
            return pwdEditText.getText().toString().trim();
        }
        return "";
    }

    /**
     * 设置各TextView的输入类型
     */
    public void setInputType(int type) {
        for (TextView pwdView : pwdViews) {
            // Changes only how the digit cells treat their text; the hidden EditText keeps
            // TYPE_CLASS_NUMBER, so input stays numeric.
            pwdView.setInputType(type);
        }
    }

    /**
     * 设置监听
     */
    public void setOnTextFinishListener(OnTextFinishListener er) {
        // A null listener is allowed, because both watcher callbacks check for it before use.
        this.textFinishListener = er;
    }

    /**
     * 文本输入过程中以及完成时的回调接口
     *
     */
    public interface OnTextFinishListener {
        /**
         * 输入完成时回调
         *
         * @param text 输入的文本
         */
        void onTextFinished(String text);

        /**
         * 文本输入过程中回调
         *
         * @param textNow 输入的文本
         */
        void onTextChanged(String textNow);
    }

    /**
     * 设置密码的显示方式
     *
     * @param isShow 为true时以密码样式隐藏，为false时明码显示
     */
    public void setShowPwd(boolean isShow) {
        // Replaces the transformation set in initViews on every cell; true masks the digits with
        // the platform password dots, and false shows them as typed.
        for (int i = 0; i < pwdViews.length; i++) {
            if (isShow) {
// 暗码显示
                pwdViews[i].setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
            } else {
// 明码显示
                pwdViews[i].setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
            }
        }
    }
}
