/*
 * Builds a settings row that reads its title and tip text from XML attributes when it is
 * constructed. Once its XML children are done, it inflates its own child layout, shows the text
 * and keeps the switch. The switch field stays null until onFinishInflate runs, so getCheck and
 * the binding adapter need inflation to have happened first, while setCheck does nothing before
 * then.
 */
package pu.pdf.doc.document.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import pu.pdf.doc.document.R;

public class SettingSwitchLayout extends RelativeLayout {
    private String title;
    private String tip;

    /**
     * Assigned in onFinishInflate; protected, so SettingSwitchBinding in the same package can set
     * its listener on it.
     */
    protected SwitchCompat switchButton;

    public SettingSwitchLayout(Context context) {
        this(context, null);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingSwitchLayout
                , defStyleAttr, 0);
        title = typedArray.getString(R.styleable.SettingSwitchLayout_title);
        tip = typedArray.getString(R.styleable.SettingSwitchLayout_tip);
        typedArray.recycle();
    }

    public SettingSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs, defStyleAttr);
    }

    public boolean getCheck() {
        return switchButton.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();
        // With a root and attachToRoot true, inflate returns this layout itself, so the lookups
        // below search the newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_setting_switch_layout, this, true);

        TextView titleView = view.findViewById(R.id.tv_title);
        TextView tipView = view.findViewById(R.id.tv_tip);
        switchButton = view.findViewById(R.id.switch_btn);

        titleView.setText(title);
        tipView.setText(tip);
    }

    public void setCheck(boolean checked) {
        if (switchButton != null && switchButton.isChecked() != checked) {
            switchButton.setChecked(checked);
        }
    }
}
