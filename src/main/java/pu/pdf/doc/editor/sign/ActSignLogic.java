/*
 * Concrete signature-drawing screen, reached through the router path that SignLoginViewModel
 * opens. It fills in the abstract hooks of SignMainActivity, turning view-model events into popup
 * menus, stroke and color changes on the editor, clearing, and saving. The color and size popups
 * are built on each menu event, and their item listeners are bound again each time, so every pick
 * updates both the toolbar icon and the editor. Saving exports the drawing under signType and then
 * tells the shared SignSession, whose listeners reload the image, before the activity finishes.
 */
package pu.pdf.doc.editor.sign;

import android.content.res.Resources;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.shell.fill.sign.session.SessionHolder;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.sign.popup.ChooserPopup;

@Route(path = "/fill/sign/SignLogicActivity")
public class ActSignLogic extends SignMainActivity {

    /**
     * Each size option pairs a toolbar icon with a stroke width passed to setStroke: small 6,
     * middle 12, big 18.
     */
    private void onSizeSmallClick(View view) {
        binding.signToolbarContainer.sizeMenuIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_size_small));
        binding.signatureEditor.setStroke(6);
    }

    private void onSizeMiddleClick(View view) {
        binding.signToolbarContainer.sizeMenuIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_size_middle));
        binding.signatureEditor.setStroke(12);
    }

    private void onSizeBigClick(View view) {
        binding.signToolbarContainer.sizeMenuIcon.setImageDrawable(getResources().getDrawable(R.drawable.sign_size_big));
        binding.signatureEditor.setStroke(18);
    }

    /**
     * Selects a swatch only when its resolved color int equals the given one, so a color matching
     * none of the three leaves all of them unselected. The first, second and third swatches are
     * black, blue and red, matching the listeners bound in setupColorMenu.
     */
    private void updateColorSelection(int color) {
        Resources resources = getResources();
        colorMenuBinding.firstColor.setSelected(resources.getColor(R.color.sign_black) == color);
        colorMenuBinding.thirdColor.setSelected(resources.getColor(R.color.sign_red) == color);
        colorMenuBinding.secondColor.setSelected(resources.getColor(R.color.sign_blue) == color);
    }

    private void onBlackClick(View view) {
        binding.signToolbarContainer.colorMenuIcon.setImageDrawable(getResources().getDrawable(R.drawable.color_menu_black));
        binding.signatureEditor.setColor(getResources().getColor(R.color.sign_black));
        updateColorSelection(getResources().getColor(R.color.sign_black));
    }

    private void onBlueClick(View view) {
        binding.signToolbarContainer.colorMenuIcon.setImageDrawable(getResources().getDrawable(R.drawable.color_menu_blue));
        binding.signatureEditor.setColor(getResources().getColor(R.color.sign_blue));
        updateColorSelection(getResources().getColor(R.color.sign_blue));
    }

    private void onRedClick(View view) {
        binding.signToolbarContainer.colorMenuIcon.setImageDrawable(getResources().getDrawable(R.drawable.color_menu_red));
        binding.signatureEditor.setColor(getResources().getColor(R.color.sign_red));
        updateColorSelection(getResources().getColor(R.color.sign_red));
    }

    @Override
    protected void onFinishRequested() {
        finish();

    }

    @Override
    protected void onClearRequested() {
        binding.signatureEditor.clearSignature();
        viewModel.getClearEnabled().set(true);
    }

    @Override
    protected void setupColorMenu() {
        // Syncs the swatch selection with the editor's current color before the popup is shown.
        updateColorSelection(binding.signatureEditor.getColor());
        // 98 dp is converted to pixels and negated, shifting the popup in the negative y direction
        // relative to the toolbar icon.
        int yOff = -ViewUtils.dpToPx(getApplication(), 98);

        ChooserPopup.Builder builder = new ChooserPopup.Builder();
        builder.setAnchor(colorMenuBinding.getRoot())
                .setYOffset(yOff)
                .build()
                .show(binding.signToolbarContainer.colorMenuIcon);

        colorMenuBinding.firstColor.setOnClickListener(this::onBlackClick);
        colorMenuBinding.secondColor.setOnClickListener(this::onBlueClick);
        colorMenuBinding.thirdColor.setOnClickListener(this::onRedClick);
    }

    @Override
    protected void setupSizeMenu() {
        int xOff = -ViewUtils.dpToPx(getApplication(), 50);
        int yOff = -ViewUtils.dpToPx(getApplication(), 98);

        ChooserPopup.Builder builder = new ChooserPopup.Builder();
        builder.setAnchor(sizeMenuBinding.getRoot())
                .setYOffset(yOff).setXOffset(xOff)
                .build()
                .show(binding.signToolbarContainer.sizeMenuIcon);

        sizeMenuBinding.ivFontSizeSmall.setOnClickListener(this::onSizeSmallClick);
        sizeMenuBinding.ivFontSizeMiddle.setOnClickListener(this::onSizeMiddleClick);
        sizeMenuBinding.ivFontSizeBig.setOnClickListener(this::onSizeBigClick);
    }

    @Override
    protected void onSaveRequested() {
        // Export runs before the session notification because listeners such as SignLoginViewModel
        // reload the saved picture for this signType when notified.
        binding.signatureEditor.exportSignature(signType);
        SessionHolder.getInstance().getSession().notifySignatureChanged(signType);
        finish();
    }

    /**
     * Scroll callbacks from the sign scroll view are ignored on this screen.
     */
    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {

    }
}
