/*
 * Base activity for the signature editor. initData inflates the main layout and three popup
 * layouts and obtains SignViewModel. initViews then reads the sign type from the launching intent,
 * records the picture and points file paths in PrefStore, widens the editor to the screen and
 * subscribes to the view model's events. Each event is routed to an abstract hook that a subclass
 * such as ActSignLogic implements, so button state lives in the view model and the screen's
 * reactions live in the subclass.
 */
package pu.pdf.doc.editor.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import java.io.File;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ColorPickerBinding;
import pu.pdf.doc.editor.binding.FontSizeBaseBinding;
import pu.pdf.doc.editor.binding.SignEditorBinding;
import pu.pdf.doc.editor.binding.TextPairBinding;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.PrefStore;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.sign.common.view.SignHorizontalScrollView;
import pu.pdf.doc.viewer.sign.storage.SignPaths;

public abstract class SignMainActivity extends BaseActivity implements SignHorizontalScrollView.ScrollChangedListener {

    /**
     * Both files are derived from signType in initViews. The picture path is the same every time
     * for a given type, while the points name adds the current time, so each opening gets a new
     * file.
     */
    protected File signPicFile = null, signPointsFile = null;
    protected ColorPickerBinding colorMenuBinding;
    protected SignEditorBinding binding;
    protected FontSizeBaseBinding sizeMenuBinding;
    protected TextPairBinding chooserBinding;
    protected SignViewModel viewModel;
    protected String signType = "create_signature";

    private void handleFinish(Boolean bool) {
        onFinishRequested();
    }

    /**
     * Acts only when the posted text equals the public_clear string; SignViewModel posts its
     * clearLabel, which is read from that same resource, so its own clear events pass this check.
     */
    private void handleClear(String msg) {
        if (msg.equals(getResources().getString(R.string.public_clear))) {
            onClearRequested();
        }
    }

    private void handleSave(String msg) {
        onSaveRequested();
    }

    private void handleColorMenu(Boolean bool) {
        setupColorMenu();
    }

    private void handleSizeMenu(Boolean bool) {
        setupSizeMenu();
    }

    @Override
    protected void initViews() {

        // Reads the extra set by SignHelper.navigateToSign and replaces the field's default. If
        // the extra is absent, getStringExtra returns null and the names below start with "null".
        signType = getIntent().getStringExtra("current_sign_type");
        signPicFile = new File(SignPaths.picDir, signType + ".png");

        signPointsFile = new File(SignPaths.pointsDir,
                signType + System.currentTimeMillis() + ".txt");

        PrefStore.getInstance().putString3("sign_pic",
                signPicFile.getAbsolutePath());
        PrefStore.getInstance().putString3("sign_points",
                signPointsFile.getAbsolutePath());

        // Uses binding, and the observers below use viewModel; both are assigned in initData, so
        // initData must run before this method.
        adjustLayoutWidth(false);

        viewModel.getFinishEvent().observe(this, this::handleFinish);
        viewModel.getClearEvent().observe(this, this::handleClear);
        viewModel.getSaveEvent().observe(this, this::handleSave);

        viewModel.getColorMenuEvent().observe(this, this::handleColorMenu);
        viewModel.getSizeMenuEvent().observe(this, this::handleSizeMenu);
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_main);
        viewModel = ViewModelProviders.of(this).get(SignViewModel.class);
        // Lets the layout call the view model's click handlers directly.
        binding.setPresenter(viewModel);

        View chooserView = getLayoutInflater().inflate(
                R.layout.sign_chooser_layout, null);

        View colorView = getLayoutInflater().inflate(R.layout.color_menu_popup,
                null);
        View sizeView = getLayoutInflater().inflate(R.layout.size_menu_popup,
                null);

        // The popup roots are inflated without a parent and bound here; subclasses hand these
        // roots to ChooserPopup through setAnchor.
        chooserBinding = DataBindingUtil.bind(chooserView);
        colorMenuBinding = DataBindingUtil.bind(colorView);
        sizeMenuBinding = DataBindingUtil.bind(sizeView);
        
        binding.signScrollView.setOnScollChangedListener(this);
    }

    protected abstract void setupColorMenu();

    protected abstract void setupSizeMenu();

    protected abstract void onSaveRequested();

    protected void adjustLayoutWidth(boolean isXml) {
        int width = ViewUtils.getDisplayWidth(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.signatureEditor.getLayoutParams();
        // With isXml true, the width from the layout file is kept and the params are only
        // reapplied; with false, the editor takes the full display width.
        if (!isXml) {
            lp.width = width;
        }
        binding.signatureEditor.setLayoutParams(lp);
    }

    protected abstract void onFinishRequested();

    protected abstract void onClearRequested();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPortraitOrientation(false);
    }

}
