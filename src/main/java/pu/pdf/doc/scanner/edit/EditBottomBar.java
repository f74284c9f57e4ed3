/*
 * Builds a horizontal black bar from view_edit_bottom_bar and forwards clicks on its five buttons
 * to one EditBarClickListener, chosen by view id. Clicks are ignored while the bar is disabled or
 * has no listener. The bar starts disabled; ActEdit enables it after the scans load.
 */
package pu.pdf.doc.scanner.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import pu.pdf.doc.scanner.R;

public class EditBottomBar extends LinearLayout implements View.OnClickListener {

    private View filtersButton;
    private View retakeButton;
    private View allButton;
    private View deleteButton;
    private EditBarClickListener clickListener;
    private View rotateButton;
    /**
     * Mirrors setEnabled. Disabling this layout does not disable its child buttons, so onClick
     * checks this flag itself.
     */
    private boolean enabledFlag = false;


    public EditBottomBar(Context context) {
        super(context);
        initViews();
    }

    public EditBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.color.black);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_bottom_bar, this);
        filtersButton = findViewById(R.id.filters);
        retakeButton = findViewById(R.id.retake);
        allButton = findViewById(R.id.all);
        rotateButton = findViewById(R.id.rotate);
        deleteButton = findViewById(R.id.delete);

        filtersButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        if (clickListener == null || !enabledFlag) {
            return;
        }
        int id = v.getId();
        // The button with id all triggers onCutClick, not an apply-all action.
        if (id == R.id.filters) {
            clickListener.onFilterClick();
        } else if (id == R.id.retake) {
            clickListener.onRetakeClick();
        } else if (id == R.id.all) {
            clickListener.onCutClick();
        } else if (id == R.id.rotate) {
            clickListener.onRotateClick();
        } else if (id == R.id.delete) {
            clickListener.onDeleteClick();
        }
    }

    public void setEditBarClickListener(EditBarClickListener l) {
        this.clickListener = l;
    }

    /**
     * Overridden so the flag and the view's enabled state always change together.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabledFlag = enabled;
    }

    public interface EditBarClickListener {

        void onFilterClick();

        void onRotateClick();

        void onRetakeClick();

        void onDeleteClick();

        void onCutClick();
    }

}
