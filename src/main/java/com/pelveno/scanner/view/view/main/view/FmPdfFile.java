/*
 * Shows the PDF files found by AsynLoadPDFile in a RecyclerView with pull-to-refresh. The list
 * loads when the view is created, again on a swipe refresh, and again 500 ms after returning from
 * the share screen opened for a file. Each load either creates the PdfFileAdapter or replaces its
 * list. Item taps open the file on the device through Fill. Vertical scrolling is reported to an
 * optional hideViewCreate listener, which FmHome sets so it can relay the events to its host.
 */
package com.pelveno.scanner.view.view.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.Helper;
import com.pelveno.scanner.view.utils.LogUtils;
import com.pelveno.scanner.view.view.main.adapter.PdfFileAdapter;
import com.pelveno.scanner.view.view.main.data.AsynLoadPDFile;
import com.pelveno.scanner.view.view.main.object.PdfDTOs;

import java.util.ArrayList;

import pu.pdf.doc.document.shares.ActNewShareAction;

public class FmPdfFile extends Fragment implements PdfFileAdapter.iFileClickListener, SwipeRefreshLayout.OnRefreshListener {

    private PdfFileAdapter mPdfFileAdapter;
    private RecyclerView rcvPdfFile;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressBar pgLoadingPdfFile;
    private ImageView mImgNofile;
    private SwipeRefreshLayout refreshLayout;
    private View view;
    /**
     * hideView fires on every scroll step that has vertical movement, and showView fires when
     * scrolling comes to rest.
     */
    public interface hideViewCreate {
        void hideView();
        void showView();
    }

    /**
     * Null until setiHideView is called. The scroll listener checks for null, so a fragment
     * without a listener still scrolls.
     */
    private hideViewCreate iHideView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logCustom("FmPDfFile");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(Helper.getIdLayout(requireActivity(), "fm_pdf_file"), container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logCustom("onStop");
    }

    private void initView(View view) {
        rcvPdfFile = view.findViewById(Helper.findViewId(getContext(), "rcv_pdf_file_home"));
        pgLoadingPdfFile = view.findViewById(Helper.findViewId(getContext(), "prg_loading_pdf_file"));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rcvPdfFile.setLayoutManager(mLinearLayoutManager);
        mImgNofile = view.findViewById(Helper.findViewId(getContext(), "mImgNofile"));
        refreshLayout = view.findViewById(Helper.findViewId(getContext(), "refesh_view"));
        // A pull-down gesture calls onRefresh, which reloads the list and then stops the spinner.
        refreshLayout.setOnRefreshListener(this);


        // Scroll changes are reported to iHideView only once setiHideView has been called.
        rcvPdfFile.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The views are shown again only once the list is idle. The dragging and settling
                // states leave them hidden.
                if(newState==RecyclerView.SCROLL_STATE_IDLE && iHideView != null){
                    iHideView.showView();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dx is ignored, so only vertical movement, up or down, hides the views.
                if((dy>0 || dy<0) && iHideView != null){
                    iHideView.hideView();
                }
            }
        });

    }

    private void initData() {
        loadPdfFile();
    }

    /**
     * loadFinish receives the complete list, so the adapter's list is replaced rather than
     * appended to.
     */
    private void loadPdfFile() {
        new AsynLoadPDFile(getContext(), new AsynLoadPDFile.onLoadFileFinish() {
            @Override
            public void OnPreLoad() {
            }

            @Override
            public void loadFinish(ArrayList<PdfDTOs> listFile) {
                for(PdfDTOs pdfDTOs : listFile){
                    LogUtils.logCustom(pdfDTOs.getPdfFile().getPath());
                }
                // The adapter survives view recreation, but a new RecyclerView starts without one,
                // hence the reference check before reattaching it.
                if (mPdfFileAdapter == null) {
                    mPdfFileAdapter = new PdfFileAdapter(getContext(), listFile, FmPdfFile.this);
                    rcvPdfFile.setAdapter(mPdfFileAdapter);
                } else {
                    if (rcvPdfFile.getAdapter() != mPdfFileAdapter) {
                        rcvPdfFile.setAdapter(mPdfFileAdapter);
                    }
                    mPdfFileAdapter.setListFilePDF(listFile);
                    mPdfFileAdapter.notifyDataSetChanged();
                }
            }
        }).execute();
    }


    @Override
    public void onItemClick(PdfDTOs file) {
        //xem nội dung pdf
        Fill.openFileonDevice(getActivity(), file.getPdfFile().getPath());
    }

    @Override
    public void onOptionClick(PdfDTOs file) {
        //mở menu option chạy acttionshare
        Intent mIntentShare = new Intent(getActivity(), ActNewShareAction.class);
        mIntentShare.putExtra("fill_path", file.getPdfFile().getPath());

        // Request code 111 is matched in onActivityResult to trigger a reload.
        startActivityForResult(mIntentShare, 111);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            LogUtils.logCustom("onActivityResult");
            // The reload runs 500 ms after any result for request 111, including a cancelled one,
            // on the thread that received the result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPdfFile();
                }
            },500);
        }
    }

    @Override
    public void onRefresh() {
        new AsynLoadPDFile(getContext(), new AsynLoadPDFile.onLoadFileFinish() {
            @Override
            public void OnPreLoad() {
            }

            @Override
            public void loadFinish(ArrayList<PdfDTOs> listFile) {
                // The spinner is stopped as soon as the load finishes, before the list is updated.
                refreshLayout.setRefreshing(false);
                for(PdfDTOs pdfDTOs : listFile){
                    LogUtils.logCustom(pdfDTOs.getPdfFile().getPath());
                }
                if (mPdfFileAdapter == null) {
                    mPdfFileAdapter = new PdfFileAdapter(getContext(), listFile, FmPdfFile.this);
                    rcvPdfFile.setAdapter(mPdfFileAdapter);
                } else {
                    mPdfFileAdapter.setListFilePDF(listFile);
                    mPdfFileAdapter.notifyDataSetChanged();
                }
            }
        }).execute();
    }
    /**
     * FmHome calls this right after constructing the fragment, before adding it to the pager.
     */
    public void setiHideView(hideViewCreate iHideView) {
        this.iHideView = iHideView;
    }
}
