/*
 * Backs one annotation row in a RecyclerView; the row's binding calls its methods. showTextEditor
 * opens an options popup bound to this holder, whose actions close that popup and then delete,
 * edit or reply through AnnotationUtil. showInfoDialog opens the detail dialog unless the shared
 * FilterViewModel is read-only. setAnnotation must run before any action, because every action
 * uses the stored annotation.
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
import pu.pdf.doc.viewer.annotation.cache.AnnotationCache;
import pu.pdf.doc.viewer.annotation.info.AnnotationInfoDialog;
import pu.pdf.doc.viewer.annotation.panel.FilterViewModel;
import pu.pdf.doc.viewer.annotation.panel.ThemedPopupWindow;
import pu.pdf.doc.viewer.binding.AnnotationInfoBinding;
import pu.pdf.doc.viewer.binding.AnnotationItemBinding2;

public class AnnotationViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private AnnotationItem annotation;
    private AnnotationItemBinding2 binding;
    private FilterViewModel viewModel;
    /**
     * Holds the popup from the latest showTextEditor call; it is null until the first call and
     * replaced on each later one.
     */
    private ThemedPopupWindow popup;

    public AnnotationViewHolder(AnnotationItemBinding2 binding, FilterViewModel viewModel, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.viewModel = viewModel;
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setAnnotation(AnnotationItem annotation) {
        this.annotation = annotation;
    }

    public AnnotationItemBinding2 getBinding() {
        return binding;
    }

    /**
     * In read-only mode, nothing happens. Otherwise the cache's load-all is cancelled and the back
     * stack popped before the dialog is shown.
     */
    public void showInfoDialog(View v) {
        if (!viewModel.readOnly) {
            AnnotationCache.cancelLoadAll();
            viewModel.clearBackStack();
            new AnnotationInfoDialog(context, annotation).show();
        }
    }

    public void onDelete() {
        Analytics.logResourceEvent("reading", "AnnotatorList", R.string.als_annotation_list_delete);
        dismissPopup();
        AnnotationUtil.deleteAnnotation(annotation);
    }

    public void onEdit() {
        Analytics.logResourceEvent("reading", "AnnotatorList", R.string.als_annotation_list_edit);
        dismissPopup();
        // The context must be an Activity for this cast. This call differs from onAddReply only in
        // the value 2 (versus 1) and the analytics string.
        AnnotationUtil.showAnnotationDialog((Activity) context, annotation, 2, null);
    }

    public void showTextEditor(View v) {
        // No popup is shown when needsLogin is true for the annotation's type.
        if (AnnotationUtil.needsLogin(annotation.getType())) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        AnnotationInfoBinding popupBinding = (AnnotationInfoBinding) DataBindingUtil.inflate(inflater, R.layout.pdf_annotation_list_text_edit, null, false);
        View content = popupBinding.getRoot();
        // Binding this holder as the layout's info lets the popup items call this holder's
        // methods.
        popupBinding.setInfo(this);
        if (viewModel.readOnly) {
            popupBinding.firstText.setVisibility(View.GONE);
        }
        // Text rows keep all three options, TypeWriter rows hide the third one, and every other
        // type hides the second one.
        switch (annotation.getType()) {
            case Text:
                break;
            case TypeWriter:
                popupBinding.thirdText.setVisibility(View.GONE);
                break;
            default:
                popupBinding.secondText.setVisibility(View.GONE);
        }
        popup = new ThemedPopupWindow(context, content);
        popup.showAsDropDown(v);
    }

    public void onAddReply() {
        Analytics.logResourceEvent("reading", "AnnotatorList", R.string.als_annotation_list_add_reply);
        dismissPopup();
        AnnotationUtil.showAnnotationDialog((Activity) context, annotation, 1, null);
    }
}
