/*
 * Backs one reply row in the annotation list. showReplyEditor opens a themed options popup bound
 * to this holder. Its actions close that popup, then either delete the reply or open the
 * annotation dialog for editing, with each action logged to analytics first. setAnnotation must be
 * called before any action, because every action uses the stored reply.
 */
package pu.pdf.doc.viewer.annotation.popup.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;
import pu.pdf.doc.viewer.annotation.panel.ThemedPopupWindow;
import pu.pdf.doc.viewer.binding.AnnotationItemBinding;
import pu.pdf.doc.viewer.binding.AnnotationReplyBaseBinding;

public class ReplyViewHolder extends RecyclerView.ViewHolder {

    private AnnotationReplyBaseBinding binding;
    private Context context;
    private AnnotationItem annotation;
    /**
     * Holds the popup from the latest showReplyEditor call and is null before it; the dismiss
     * calls below use it.
     */
    private ThemedPopupWindow popup;

    public ReplyViewHolder(AnnotationReplyBaseBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setAnnotation(AnnotationItem annotation) {
        this.annotation = annotation;
    }

    public AnnotationReplyBaseBinding getBinding() {
        return binding;
    }

    /**
     * The popup is closed before deleting, so it is not left open over a removed reply.
     */
    public void onDeleteReply() {
        Analytics.logResourceEvent("reading", "AnnotatorList", R.string.als_annotation_list_delete_reply);
        dismissPopup();
        AnnotationUtil.deleteAnnotation(annotation);
    }

    public void onEditReply() {
        Analytics.logResourceEvent("reading", "AnnotatorList", R.string.als_annotation_list_edit_reply);
        dismissPopup();
        // Requires an Activity context, and passes the same value 2 that
        // AnnotationViewHolder.onEdit uses.
        AnnotationUtil.showAnnotationDialog((Activity) context, annotation, 2, null);
    }

    public void showReplyEditor(View v) {
        // No popup is shown when needsLogin is true for the reply's type.
        if (AnnotationUtil.needsLogin(annotation.getType())) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        AnnotationItemBinding popupBinding = (AnnotationItemBinding) DataBindingUtil.inflate(inflater, R.layout.pdf_annotation_list_reply_edit, null, false);
        // Binding this holder lets the edit layout's items call onDeleteReply and onEditReply.
        popupBinding.setAnnotation(this);
        popup = new ThemedPopupWindow(context, popupBinding.getRoot());
        popup.showAsDropDown(v);
    }
}
