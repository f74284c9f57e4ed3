/*
 * A RecyclerView adapter that shows each PdfDTOs in mListFilePDF as a row with its file name, date
 * and size. Row taps and option-button taps pass the tapped entry to an iFileClickListener. The
 * layout and view ids are looked up by name through Helper. setListFilePDF swaps the backing list
 * without notifying, so the caller has to trigger the refresh.
 */
package com.pelveno.scanner.view.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.view.main.object.PdfDTOs;

import java.util.ArrayList;

public class PdfFileAdapter extends RecyclerView.Adapter {
    private ArrayList<PdfDTOs> mListFilePDF;
    private ArrayList<PdfDTOs> mFileRecent;
    private ArrayList<PdfDTOs> mFileFavorite;
    private iFileClickListener itemClick;
    private Context mContext;
    private iUpdateViewRecent mUpdateViewRecent;
    private iUpdateViewFavorite mUpdateViewFavorite;

    /**
     * An inner class, so the click handlers can read the adapter's current mListFilePDF and
     * itemClick.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNameFile;
        private ImageView imgStarFavorite;
        private TextView txtDate;
        private TextView txtSizeFile;
        private RelativeLayout btnOption;

        public FileViewHolder(View itemView) {
            super(itemView);
            LogUtils.logCustom("FileViewHolder");
            txtNameFile = itemView.findViewById(Helper.findViewId(mContext, "txt_title"));
            imgStarFavorite = itemView.findViewById(Helper.findViewId(mContext, "img_star_favorite"));
            txtDate = itemView.findViewById(Helper.findViewId(mContext, "txt_date"));
            txtSizeFile = itemView.findViewById(Helper.findViewId(mContext, "txt_size"));
            btnOption = itemView.findViewById(Helper.findViewId(mContext, "btn_option_pdf_file"));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the entry comes from whatever list
                    // the adapter holds at that moment.
                    int position = getAdapterPosition();
                    if (itemClick != null) {
                        itemClick.onItemClick(mListFilePDF.get(position));
                    }
                }
            });

            btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (itemClick != null) {
                        itemClick.onOptionClick(mListFilePDF.get(position));
                    }
                }
            });


        }
    }

    /**
     * The list is kept by reference, so later changes to it show up after the caller notifies the
     * adapter.
     */
    public PdfFileAdapter(Context mContext, ArrayList<PdfDTOs> mListFilePDF, iFileClickListener itemClick) {
        this.mListFilePDF = mListFilePDF;
        this.mContext = mContext;
        this.itemClick = itemClick;

    }

    /**
     * Only the reference is replaced; the RecyclerView keeps its old rows until a notify method is
     * called.
     */
    public void setListFilePDF(ArrayList<PdfDTOs> mListFilePDF) {
        this.mListFilePDF = mListFilePDF;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View viewHolder = LayoutInflater.from(parent.getContext()).inflate(Helper.getIdLayout(mContext, "item_rcv_pdf_file"), parent, false);
        FileViewHolder vHolder = new FileViewHolder(viewHolder);
        return vHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindData(holder, position);
    }

    private void bindData(RecyclerView.ViewHolder viewHolder, int position) {

        FileViewHolder holder = (FileViewHolder) viewHolder;

        // With an empty list, getItemCount is 0, so binding normally never gets here; the guard
        // only skips the lookup.
        if (mListFilePDF.size() > 0) {
            PdfDTOs pdfDTOs = mListFilePDF.get(position);
            LogUtils.logCustom("Adapter: " + pdfDTOs.getPdfFile().getPath());
            holder.txtNameFile.setText(pdfDTOs.getPdfFile().getName());
            holder.txtDate.setText(pdfDTOs.getDate());
            holder.txtSizeFile.setText(pdfDTOs.getSize());
        }
    }

    @Override
    public int getItemCount() {
        return mListFilePDF.size();
    }

    /**
     * Implemented by the screen that owns the list: onItemClick fires for a tap on the row and
     * onOptionClick for the option button, each with that row's PdfDTOs.
     */
    public interface iFileClickListener {
        void onItemClick(PdfDTOs file);

        void onOptionClick(PdfDTOs file);
    }

    public interface iUpdateViewAll {
        void updateViewAll();
    }

    public interface iUpdateViewRecent {
        void updateViewRecent();
    }

    public interface iUpdateViewFavorite {
        void updateViewFavorite();
    }
}
