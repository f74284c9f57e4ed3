/*
 * Shows a dismissible banner inside a LinearLayout managed by OverlayBarHolder. create builds the
 * item and shows it at once with animation. createView inflates and binds the layout and picks the
 * message from the document's encryption state. Tapping the close icon slides the banner away. The
 * expanded flag is set true in show and false just before the slide-out starts.
 */
package pu.pdf.doc.viewer.reader.password;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.PasswordDismissBaseBinding;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.ui.OverlayBarHolder;

public class PasswordSettingItem extends OverlayBarHolder implements View.OnClickListener {
    /**
     * Set in createView; onClick compares against its closeIcon, so createView must have run
     * before any click arrives.
     */
    private PasswordDismissBaseBinding binding;
    private boolean expanded;

    public PasswordSettingItem(LinearLayout layout) {
        super(layout);
    }

    public static PasswordSettingItem create(LinearLayout layout) {
        PasswordSettingItem item = new PasswordSettingItem(layout);
        item.show();
        return item;
    }

    @Override
    protected View createView(LayoutInflater inflater, LinearLayout parent) {
        //布局文件
        View root = inflater.inflate(R.layout.pdf_setting_password_layout, parent, false);
        binding = DataBindingUtil.bind(root);
        binding.closeIcon.setOnClickListener(this);
        // The layout's tip is the encrypted file's; a plain file is told what the page does.
        binding.dismissMessage.setText(DocumentManager.getInstance().isEncrypted() ? R.string.pdf_crypt_float_content : R.string.pdf_set_password_float_content);
        // Tags the root with this class's simple name so the view can be matched by tag.
        root.setTag(PasswordSettingItem.class.getSimpleName());
        return root;
    }

    @Override
    public void show() {
        super.showAnimated(true);
        expanded = true;
    }

    @Override
    public void hideWithSlide(boolean fromLeft) {
        expanded = false;
        super.hideWithSlide(fromLeft);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.closeIcon.getId()) {
            hideWithSlide(true);
        }
    }
}
