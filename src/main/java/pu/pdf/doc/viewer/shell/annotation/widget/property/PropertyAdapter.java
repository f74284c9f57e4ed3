/*
 * RecyclerView adapter that shows one annotation type's options from AnnotationSettings as colour
 * swatches, stroke-width lines, font-size buttons and dividers, chosen by each item's pageNumber.
 * setAnnotationType or reload fetch the list, and binding applies each item's width and selection
 * flag. A click moves the selection, tells the listener and saves the choice through
 * AnnotationSettings.updateParam before redrawing. The list object is the one cached in
 * AnnotationSettings, so flag changes made here are seen there too.
 */
package pu.pdf.doc.viewer.shell.annotation.widget.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.check.CheckLineView;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.cache.PageOptions;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.binding.CheckMarkBaseBinding;
import pu.pdf.doc.viewer.binding.CheckLineBindingBase;
import pu.pdf.doc.viewer.binding.FontSizeBaseBinding;

/**
 * Item view types: 4 colour swatch, 5 line width, 6 font size, 7 divider.
 */
public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.PropertyViewHolder> implements View.OnClickListener {

    private Context context;

    /**
     * Positions of the selected colour and width items; set while binding and by
     * setAnnotationType, and read by onClick to clear the old choice.
     */
    private int selectedColorPosition = 0;
    private int selectedLinePosition = 0;

    private List<PageOptions> items;

    private int annotationType;
    private OnItemSelectedListener listener;
    private boolean nightMode;

    public PropertyAdapter(Context context) {
        this.context = context;
    }

    /**
     * In night mode only the exact black swatch colour is swapped for its dark-theme variant; all
     * other colours pass through.
     */
    private int resolveColor(int color) {
        if (nightMode && color == context.getResources().getColor(R.color.pdf_annotation_color_black)) {
            return context.getResources().getColor(R.color.pdf_annotation_color_black_black_theme);
        }
        return color;
    }

    @Override
    public void onBindViewHolder(final PropertyViewHolder holder, int position) {
        PageOptions item = items.get(position);
        switch (item.pageNumber) {
            case 4:
                // getBinding works on the item view because onCreateViewHolder inflated it through
                // DataBindingUtil.
                CheckMarkBaseBinding base = DataBindingUtil.getBinding(holder.itemView);
                base.checkMark.setMainColor(resolveColor(item.offset));
                base.checkMark.setOnClickListener(this);
                // The position is stored as the tag so onClick can find the item; the width comes
                // from the item's color field set by AnnotationSettings.
                base.checkMark.setTag(position);
                base.checkMark.getLayoutParams().width  = item.color;
                if (item.isBold) {
                    // Records the selection found while binding so a later click can unmark it.
                    selectedColorPosition = position;
                    base.checkMark.check();
                    item.isBold = true;
                } else {
                    base.checkMark.uncheck();
                    item.isBold = false;
                }
                break;

            case 5:
                CheckLineBindingBase lineBinding = DataBindingUtil.getBinding(holder.itemView);
                lineBinding.checkLine.setLineStroke(item.weight);
                lineBinding.checkLine.setOnClickListener(this);
                lineBinding.checkLine.setTag(position);
                lineBinding.checkLine.getLayoutParams().width = item.color;

                if (item.isBold) {
                    selectedLinePosition = position;
                    lineBinding.checkLine.check();
                    item.isBold = true;
                } else {
                    lineBinding.checkLine.uncheck();
                    item.isBold = false;
                }
                break;

            case 6:
                FontSizeBaseBinding fontBinding = DataBindingUtil.getBinding(holder.itemView);
                // The current tool's min spacing serves as the font size, or 20 when no tool is
                // active.
                AnnotationTool tool = AnnotationController.getInstance().getCurrentTool();
                float fontSize;
                if(tool == null){
                    fontSize = 20.0F;
                }else {
                    fontSize = tool.getMinSpacing();
                }
                if (item.isSharpFont) {
                    fontBinding.imageOne.setVisibility(View.GONE);
                    fontBinding.imageTwo.setVisibility(View.VISIBLE);
                    fontBinding.imageTwo.setOnClickListener(this);
                    fontBinding.imageTwo.setTag(position);
                    // Enabled only above 8, so at size 8 this button is dimmed and disabled.
                    ViewAdapters.setAlphaAndEnabled(fontBinding.imageTwo,  fontSize > 8);
                    fontBinding.imageTwo.getLayoutParams().width = item.color;
                } else {
                    fontBinding.imageTwo.setVisibility(View.GONE);
                    fontBinding.imageOne.setVisibility(View.VISIBLE);
                    fontBinding.imageOne.setOnClickListener(this);
                    fontBinding.imageOne.setTag(position);
                    // Enabled only below 74, so at 74 this button is disabled.
                    ViewAdapters.setAlphaAndEnabled(fontBinding.imageOne,  fontSize < 74);
                    fontBinding.imageOne.getLayoutParams().width = item.color;

                }

                break;

            // Dividers (kind 7) get no per-item data.
            default:
                break;
        }
        holder.executePendingBindings();
    }

    @Override
    public void onBindViewHolder(PropertyViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the base implementation, which ignores the payloads and performs the full
        // bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public PropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context)
                , getLayoutRes(viewType), parent, false);
        return new PropertyViewHolder(binding, viewType);
    }

    public void setNightMode(int mode) {
        // Only the mode value 16 turns night mode on; all items are rebound so swatch colours
        // update.
        nightMode = mode == 16;
        notifyDataSetChanged();
    }

    public void reload() {
        items = AnnotationSettings.getInstance().getItems(annotationType);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and records the first selected width entry; it does not notify, and the
     * colour index is set when items are next bound.
     */
    public void setAnnotationType(int annotationType) {
        this.annotationType = annotationType;
        items = AnnotationSettings.getInstance().getItems(annotationType);

        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            PageOptions pageOptions = items.get(i);
            if (pageOptions.pageNumber == 5 && pageOptions.isBold) {
                selectedLinePosition = i;
                break;
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Updates selection flags from the given parameter without notifying; items that are neither
     * colour nor width entries are cleared.
     */
    public void syncSelection(SlideParam slideParam) {
        for (PageOptions option : items) {
            if (4 == option.pageNumber) {
                option.isBold = slideParam.color == option.offset;
            } else if (5 == option.pageNumber) {
                option.isBold = slideParam.weight == option.weight;
            } else {
                option.isBold = false;
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PageOptions pageOptions);
    }

    @Override
    public int getItemCount() {
        // Zero until a type has been set or reloaded.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // Only views bound here have a listener, and each carries its item position as an Integer
        // tag.
        int position = (int) v.getTag();
        PageOptions itemSelected = items.get(position);
        // Colour and line clicks unmark the previous choice of their own kind; font buttons only
        // mark themselves.
        if (v instanceof CheckMarkView) {
            items.get(selectedColorPosition).isBold = false;
            selectedColorPosition = position;
        } else if (v instanceof CheckLineView) {
            items.get(selectedLinePosition).isBold = false;
            selectedLinePosition = position;
        }
        itemSelected.isBold = true;
        if (listener != null) {
            listener.onItemSelected(itemSelected);
        }
        // Saving happens after the listener runs; the full redraw then rebinds every item with the
        // new flags.
        AnnotationSettings.getInstance().updateParam(annotationType, itemSelected);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item kind doubles as the view type, so getLayoutRes picks a layout per kind.
        return items.get(position).pageNumber;
    }

    private
    @LayoutRes
    int getLayoutRes(int viewType) {
        // Unknown view types fall back to the colour layout.
        int res = R.layout.pdf_annotation_color_item;
        switch (viewType) {
            case 4:
                res = R.layout.pdf_annotation_color_item;
                break;

            case 5:
                res = R.layout.pdf_annotation_line_item;
                break;

            case 6:
                res = R.layout.pdf_annotation_font_item;
                break;
            case 7:
                res = R.layout.pdf_annotation_divide_item;
                break;

            default:
                break;
        }
        return res;
    }

    /**
     * Keeps the binding so its pending bindings can be flushed at the end of each bind.
     */
    class PropertyViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        ViewDataBinding binding;

        PropertyViewHolder(ViewDataBinding binding, int viewType) {
            super(binding.getRoot());
            this.viewType = viewType;
            this.binding = binding;
        }


        void executePendingBindings() {
            binding.executePendingBindings();
        }
    }
}
