/*
 * Shows the conversion preview: a list of page thumbnails with a header and footer card, plus an
 * info-card panel (QR code and card-word switches) and a style template panel, which are shown one
 * at a time. onCreate writes the page indexes into the shared Convert2PicManager render params.
 * setupListeners then creates the view model, and setupPreview builds the list from those params.
 * User choices (long picture, QR code, card words, style index) flow back into the same render
 * params, which restoreViewState and syncLongPicState read again. The pageSelectable observable
 * drives the header, footer and background, and the view model callbacks toggle the panels.
 */
package pu.pdf.doc.converter.library.pdf2pic.preview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalderio.zxing.QrCodeEncoder;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.utils.ResourceUtils;
import pu.pdf.doc.converter.library.databinding.ImageBaseBinding;
import pu.pdf.doc.converter.library.databinding.ItemBottomBinding;
import pu.pdf.doc.converter.library.databinding.PicConvertBaseBinding;
import pu.pdf.doc.converter.library.databinding.PicItemBaseBinding;
import pu.pdf.doc.converter.library.pdf2pic.control.PicCardStyles;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.viewmodel.Convert2PicPreviewViewModel;
import pu.pdf.doc.converter.library.pdf2pic.ui.PopupHelper;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;

@Route(path = "/convert2pic/Convert2PicPreviewFragment")
public class PreviewFragment2 extends BindingFragment<PicConvertBaseBinding> implements CompoundButton.OnCheckedChangeListener {


    /**
     * Set from getContext() in setupListeners. Every helper that resolves resources through it
     * must run after that call.
     */
    private Context context;
    /**
     * 二维码
     */
    private BitmapDrawable qrDrawable;

    /**
     * 信息卡模板是否显示
     */
    private boolean modelShown;

    /**
     * 信息卡是否显示
     */
    private boolean cardShown;
    /**
     * Created in setupPreview and set to null in releaseResources from onDetach, so it can only be
     * used between those points.
     */
    private PreviewAdapter previewAdapter;
    /**
     * Replaced each time the output-options popup is built. dismissPopup tolerates null.
     */
    private PopupHelper popupHelper;
    /**
     * The footer is inflated once in setupPreview and holds the QR code and card-word views. The
     * long-picture listener removes it or adds it back.
     */
    private PicItemBaseBinding footerBinding;
    /**
     * Kept as a field so onDestroyView can unregister this same instance from pageSelectable.
     */
    private Observable.OnPropertyChangedCallback shownListener;
    private ImageBaseBinding headerBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_convert_pic_preview_fragment;
    }


    @Override
    public boolean isBackEnabled() {
        return false;
    }

    /**
     * Besides showing the view, stores the card words resolved from PicCardStyles into the render
     * params. A null array there means the words are off, which restoreViewState relies on.
     */
    private void showFileNames(View nameView) {
        nameView.setVisibility(View.VISIBLE);
        String[] names = ResourceUtils.getStrings(context, PicCardStyles.getCardWords());
        Convert2PicManager.getInstance().getRenderParams().setCardWords(names);
    }

    private void showQrCode(View qrView) {
        // The QR bitmap for the store URL is encoded only once per fragment lifetime, as a square
        // of the card code size. Later calls reuse it until releaseResources clears it.
        if (qrDrawable == null) {
            int size = getResources().getDimensionPixelOffset(R.dimen.pdf_convert_pic_card_cod_size);
            Bitmap mBitmap = QrCodeEncoder.encodeQrCode(ResourceUtils.getStoreUrl(context), size, size, null);
            qrDrawable = new BitmapDrawable(getResources(), mBitmap);
        }
        qrView.setBackground(qrDrawable);
        qrView.setVisibility(View.VISIBLE);
        Convert2PicManager.getInstance().getRenderParams().setQrCodeShown(true);
    }

    private void updateCardMargins() {
        int bottomCardHeight = binding.bottomCardLayout.getHeight();
        // Before the card is laid out, for example right after showCard makes it VISIBLE,
        // getHeight() is 0. The card is then measured against the screen size with AT_MOST to get
        // its height now.
        if (bottomCardHeight <= 0) {
            int widthSepc = View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(getContext()), View.MeasureSpec.AT_MOST);
            int heightSepc = View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenHeight(getContext()), View.MeasureSpec.AT_MOST);
            binding.bottomCardLayout.measure(widthSepc, heightSepc);
            bottomCardHeight = binding.bottomCardLayout.getMeasuredHeight();
        }
        View footer = footerBinding.getRoot();
        ViewGroup.LayoutParams params = footer.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        // If the footer has no RecyclerView params yet, fresh MATCH_PARENT by WRAP_CONTENT params
        // are used.
        if (params instanceof RecyclerView.LayoutParams) {
            mlp = (RecyclerView.LayoutParams) params;
        } else {
            mlp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With the card open, the footer's bottom margin grows by the card height so the list can
        // scroll clear of the card. For example, a bottom padding of 8 and a card height of 200
        // give a margin of 208. Closing the card sets the bottom margin back to 0.
        if (cardShown) {
            mlp.setMargins(footer.getPaddingLeft(), footer.getPaddingTop(),
                    footer.getPaddingRight(), footer.getPaddingBottom() + bottomCardHeight);
            // Scrolls toward the end of the list so the enlarged footer comes into view.
            binding.cardRecycler.smoothScrollToPosition(previewAdapter.getItemCount() + 1);
        } else {
            mlp.setMargins(footer.getPaddingLeft(), footer.getPaddingTop(),
                    footer.getPaddingRight(), 0);
        }
        footer.setLayoutParams(mlp);
    }

    private void dismissPopup() {
        if (popupHelper != null) {
            popupHelper.dismiss();
        }
    }

    /**
     * themeIndex indexes four parallel PicCardStyles arrays, so it must be within their bounds.
     * The presenter's pageNumber and pageTotal receive resolved color ints (background and text).
     * The index is saved to defaultStyleIndex so later background changes and the next
     * setupRecycler reuse it.
     */
    private void switchTheme(int themeIndex) {
        headerBinding.imageView.setImageResource(PicCardStyles.getTopDrawables()[themeIndex]);
        footerBinding.rightIcon.setImageResource(PicCardStyles.getBottomDrawables()[themeIndex]);
        binding.getPresenter().pageNumber.set(ResourceUtils.getColor(context,
                PicCardStyles.getBackgroundColors()[themeIndex]));
        binding.getPresenter().pageTotal.set(ResourceUtils.getColor(context,
                PicCardStyles.getTextColors()[themeIndex]));
        PicCardStyles.defaultStyleIndex = themeIndex;
    }

    /**
     * Returns early when the card is already closed, so callers such as the touch listener and the
     * popup can call it unconditionally.
     */
    private void hideCard() {
        if (!cardShown) {
            Logger2.d("Convert2PicPreviewFragment", "Ignore showCard: has been closed");
            return;
        }
        cardShown = false;
        binding.bottomCardLayout.setVisibility(View.GONE);
        binding.confirmText.setTextColor(getResources().getColor(R.color.text_color));
        updateCardMargins();
    }

    /**
     * Runs from onDetach, after onDestroyView, so the adapter is released only once the view is
     * gone.
     */
    private void releaseResources() {
        previewAdapter.release();
        qrDrawable = null;
        previewAdapter = null;
        popupHelper = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so setupPreview can read the page indexes from the render
        // params.
        computePageIndexes();
    }

    /**
     * Returns a copy so the fallback page added in setupPreview does not change the render params
     * list. A null or empty source gives a new empty list.
     */
    private List<Integer> getSelectedPages() {
        List<Integer> selectedPageIndexes = Convert2PicManager.getInstance().getRenderParams().getPageIndexes();
        if (selectedPageIndexes == null || selectedPageIndexes.isEmpty()) {
            return new ArrayList<>();
        }
        List<Integer> pageIndexList = new ArrayList<>(selectedPageIndexes.size());
        pageIndexList.addAll(selectedPageIndexes);
        return pageIndexList;
    }

    private View getCodeView() {
        return footerBinding.leftIcon;
    }

    private View getNameView() {
        return footerBinding.container;
    }

    /**
     * Guarded like hideCard. On every open, the switch listeners are attached (when caching is
     * enabled), and then the footer margin is recomputed for the now-visible card.
     */
    public void showCard() {
        if (cardShown) {
            Logger2.d("Convert2PicPreviewFragment", "Ignore showCard: has been shown");
            return;
        }
        cardShown = true;
        binding.bottomCardLayout.setVisibility(View.VISIBLE);
        binding.confirmText.setTextColor(getResources().getColor(R.color.public_theme_blue_select));
        setupCheckboxes();
        updateCardMargins();
    }

    /**
     * Guarded so repeated calls do not reset the view or its hint color.
     */
    public void showModel() {
        if (modelShown) {
            Logger2.d("Convert2PicPreviewFragment", "showModel: has been shown");
            return;
        }
        modelShown = true;
        binding.modelLayout.setVisibility(View.VISIBLE);
        binding.hintText.setTextColor(getResources().getColor(R.color.public_theme_blue_select));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any button other than the QR switch is treated as the card-word switch. Turning a switch
        // off hides its view with INVISIBLE, so the footer keeps its layout. It also clears the
        // matching render-param state, so restoreViewState will not bring it back.
        if (buttonView.getId() == binding.qrCodeSwitch.getId()) {
            View qrView = getCodeView();
            if (isChecked) {
                showQrCode(qrView);
            } else {
                qrView.setVisibility(View.INVISIBLE);
                Convert2PicManager.getInstance().getRenderParams().setQrCodeShown(false);
            }
        } else {
            View nameView = getNameView();
            if (isChecked) {
                showFileNames(nameView);
            } else {
                nameView.setVisibility(View.INVISIBLE);
                Convert2PicManager.getInstance().getRenderParams().setCardWords(null);
            }
        }
    }

    @Override
    public boolean isTitleBarVisible() {
        // Navigates away as a side effect. Once conversion has finished it opens the main activity
        // with a slide transition; otherwise it finishes the host activity. It always returns
        // true.
        if (getBinding().getPresenter().converted.get()) {
            //转换完成，退出转图片
            ARouter.getInstance().build("/converter/main/mainActivity")
                    .withTransition(R.anim.push_right_in, R.anim.push_right_out)
                    .navigation(requireActivity());
        } else {
            //转换过程中预览
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the long-picture listener before disposing the presenter, so later changes
        // no longer touch the header and footer views. The manager is reset with the application
        // context.
        binding.getPresenter().pageSelectable.removeOnPropertyChangedCallback(shownListener);
        binding.getPresenter().dispose();
        previewAdapter.setLongPic(true);
        Convert2PicManager.getInstance().reset(getContext().getApplicationContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hands orientation back to the user after onResume locked it to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The portrait lock is applied again on every resume.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupListeners creates the presenter and sets context, and setupPreview
        // reads both.
        setupListeners();
        setupPreview();
    }

    public void hideModel() {
        if (!modelShown) {
            Logger2.d("Convert2PicPreviewFragment", "showModel: has been closed");
            return;
        }
        modelShown = false;
        binding.modelLayout.setVisibility(View.GONE);
        binding.hintText.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * 信息卡开关
     */
    private void setupCheckboxes() {
        // When caching is disabled, both switches are forced off and this call attaches no
        // listener, so the QR code and card words cannot be turned on from here.
        if (!Convert2PicManager.getInstance().getRenderParams().isCacheEnabled()) {
            binding.qrCodeSwitch.setChecked(false);
            binding.cardWordSwitch.setChecked(false);
            return;
        }
        binding.qrCodeSwitch.setOnCheckedChangeListener(this);
        binding.cardWordSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 信息卡模板列表
     */
    private void setupRecycler() {
        // The template list scrolls horizontally. Picking an entry applies that style through
        // switchTheme.
        StyleOptionAdapter adapter = new StyleOptionAdapter(context, R.layout.pdf_convert_pic_model_recycler_item);
        binding.modelList.setLayoutManager(new LinearLayoutManager(context
                , LinearLayoutManager.HORIZONTAL, false));
        binding.modelList.setAdapter(adapter);
        adapter.setOptionListener(new OnThemeSelectListener() {
            @Override
            public void onThemeSelected(int themeIndex) {
                switchTheme(themeIndex);
            }
        });
        // Applies the saved style before deciding on the template panel. The panel opens only when
        // it is not already open and night mode is off. Otherwise hideModel runs, which does
        // nothing if the panel is closed. So a first entry in day mode shows the templates.
        switchTheme(PicCardStyles.defaultStyleIndex);
        if (!modelShown && !Convert2PicManager.getInstance().isNightMode()) {
            showModel();
        } else {
            hideModel();
        }
        // Passes the saved style index to the template adapter so its entry matches the applied
        // style.
        adapter.applyOption(PicCardStyles.defaultStyleIndex);
    }

    /**
     * 同步长图片的状态
     */
    private void syncLongPicState() {
        // Runs only in night mode. The flag is cleared, and the stored long-picture value is
        // pushed into pageSelectable, whose callback applies the header, footer and background.
        // ObservableBoolean notifies only when the value actually changes.
        if (Convert2PicManager.getInstance().isNightMode()) {
            boolean longPic = Convert2PicManager.getInstance().getRenderParams().isLongPic();
            Convert2PicManager.getInstance().setNightMode(false);
            binding.getPresenter().pageSelectable.set(longPic);
        }
    }

    private void setupListeners() {
        // Must come first: setupPreview and every resource helper read context.
        context = this.getContext();
        Convert2PicPreviewViewModel viewModel = new Convert2PicPreviewViewModel(getActivity());
        binding.setPresenter(viewModel);
        // A finished conversion closes the template panel. hideModel is posted through
        // MainThreadHandler so the view change runs on the main thread, whichever thread set
        // converted.
        viewModel.converted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.converted.get()) {
                    //转换完成后隐藏信息卡模板
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            hideModel();
                        }
                    });
                }
            }
        });
        viewModel.setCallback(new CardCallback() {
            @Override
            public void onModelClick() {
                // The template panel and the info card are shown one at a time: a template click
                // closes the card first, then toggles the template panel.
                if (cardShown) {
                    hideCard();
                }
                if (modelShown) {
                    hideModel();
                } else {
                    showModel();
                }
            }

            @Override
            public void onOutputOptionClick() {
                // Inflates the output popup, wires its model and callbacks, then shows it at full
                // size anchored at the title bar with zero offset. Both panels are closed so they
                // are not left open behind it.
                ItemBottomBinding bottomBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pdf_convert_pic_output_pop_window,
                        null, false);
                bindPopupView(bottomBinding);
                popupHelper = new PopupHelper.Builder(context)
                        .setContentView(bottomBinding.getRoot())
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .build()
                        .show(binding.titleBarLayout, 0, 0);
                hideModel();
                hideCard();
            }

            @Override
            public void onCardClick() {
                // Mirrors onModelClick: the template panel is closed first, then the info card is
                // toggled.
                if (modelShown) {
                    hideModel();
                }
                if (cardShown) {
                    hideCard();
                } else {
                    showCard();
                }
            }
        });

        // Reacts to pageSelectable. The new value is written into the render params first, so
        // later reads of isLongPic see it.
        shownListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                if (observable instanceof ObservableBoolean) {
                    ObservableBoolean ob = (ObservableBoolean) observable;
                    boolean longPic = ob.get();
                    Convert2PicManager.getInstance().getRenderParams().setLongPic(longPic);
                    if (longPic) {
                        // The header and footer are added only when absent, so repeated true
                        // notifications do not duplicate them. The background follows the saved
                        // style.
                        if (binding.cardRecycler.getHeaderViewCount() == 0) {
                            binding.cardRecycler.addHeaderView(headerBinding.getRoot());
                        }
                        if (binding.cardRecycler.getFooterViewCount() == 0) {
                            binding.cardRecycler.addFooterView(footerBinding.getRoot());
                        }
                        binding.cardRecycler.setBackgroundColor(ResourceUtils.getColor(context,
                                PicCardStyles.getBackgroundColors()[PicCardStyles.defaultStyleIndex]));
                    } else {
                        binding.cardRecycler.removeHeaderView();
                        binding.cardRecycler.removeFooterView();
                        // Normal mode uses the default style's background, not the saved one. It
                        // also closes the card and the template panel, since the footer they style
                        // has been removed.
                        int style = PicCardStyles.getDefaultStyle();
                        binding.cardRecycler.setBackgroundColor(ResourceUtils.getColor(context,
                                PicCardStyles.getBackgroundColors()[style]));
                        hideCard();
                        hideModel();
                    }
                }
            }
        };
        viewModel.pageSelectable.addOnPropertyChangedCallback(shownListener);
    }


    /**
     * 转换预览
     */
    private void setupPreview() {
        // Requires the presenter that setupListeners set.
        Convert2PicPreviewViewModel viewModel = binding.getPresenter();
        previewAdapter = new PreviewAdapter(context, R.layout.pdf_convert_pic_preview_recycler_item);
        binding.cardRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.cardRecycler.setHasFixedSize(false);
        binding.cardRecycler.setNestedScrollingEnabled(false);
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pdf_convert_pic_recycler_header, null, false);
        footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pdf_convert_pic_recycler_footer, null, false);
        // Added unconditionally here. shownListener removes them when pageSelectable turns false
        // and adds them back when it turns true.
        binding.cardRecycler.addHeaderView(headerBinding.getRoot());
        binding.cardRecycler.addFooterView(footerBinding.getRoot());
        footerBinding.setPresenter(viewModel);
        // Any touch on the list closes both panels. Returning false lets the touch still reach the
        // list for scrolling.
        binding.cardRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideModel();
                hideCard();
                return false;
            }
        });
        final List<Integer> selectedPages = getSelectedPages();
        // loading reflects whether real selections exist, and is decided before the fallback page
        // is added below.
        viewModel.loading.set(!selectedPages.isEmpty());
        // When the render params do not need saving, the screen is in share mode and uses the
        // share title. Only convert mode switches its title to the count text once conversion
        // finishes.
        boolean isShare = !Convert2PicManager.getInstance().getRenderParams().isNeedSave();
        final int pageCountTip;
        if (isShare) {
            pageCountTip = R.string.pdf_convert_pic_share;
        } else {
            pageCountTip = R.string.pdf_converter_pic_convert;
        }
        if (!isShare) {
            viewModel.converted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int propertyId) {
                    int resId;
                    if (((ObservableBoolean) observable).get()) {
                        resId = R.string.pdf_converter_pic_convert_count;
                    } else {
                        resId = R.string.pdf_converter_pic_convert;
                    }
                    // The size is read when the callback fires, so it includes the fallback page
                    // if one was added below.
                    viewModel.title.set(getResources().getString(resId, selectedPages.size()));
                }
            });

        }
        // With nothing selected, the page open in the caller (intent extra, default 1) is mapped
        // through getCurPageIndex and shown alone, while the title still reports 0.
        if (selectedPages.isEmpty()) {
            //当前打开的页码
            int curPageIndex = getActivity().getIntent().getIntExtra("convert_pic_cur_page_num", 1);
            selectedPages.add(Convert2PicManager.getInstance().getCurPageIndex(curPageIndex));
            viewModel.title.set(getResources().getString(pageCountTip, 0));
        } else {
            viewModel.title.set(getResources().getString(pageCountTip, selectedPages.size()));
        }
        // Pages are added before the adapter is attached, so no notify call is needed.
        previewAdapter.addPageIndexes(selectedPages);
        binding.cardRecycler.setAdapter(previewAdapter);
        // Order: the style is applied first, then the QR code and card words are restored into the
        // footer, and syncLongPicState runs last because it may trigger shownListener, which reads
        // the header, footer and saved style.
        setupRecycler();
        restoreViewState();
        syncLongPicState();
    }

    private void setLongPic(boolean isLongPic) {
        // The old mode must be read before pageSelectable is set, because that set triggers
        // shownListener, which writes the new mode into the render params; read afterwards, the
        // two would always match. A real change rebinds every row so applyItemMargins picks the
        // new top margin.
        boolean currentMode = Convert2PicManager.getInstance().getRenderParams().isLongPic();
        binding.getPresenter().pageSelectable.set(isLongPic);
        //模式变化了，调用adapter重新绑定item
        if (currentMode != isLongPic) {
            binding.cardRecycler.getAdapter().notifyDataSetChanged();
        }
        dismissPopup();
    }

    private void bindPopupView(ItemBottomBinding bottomBinding) {
        // The popup shares the fragment's presenter, and its actions come back through
        // PopupCallback.
        bottomBinding.setModel(binding.getPresenter());
        binding.getPresenter().setNavigator(new PopupCallback() {
            @Override
            public void onDismiss() {
                dismissPopup();
            }

            @Override
            public void onLongPicOn() {
                setLongPic(true);
            }

            @Override
            public void onLongPicOff() {
                setLongPic(false);
            }
        });
    }

    private void restoreViewState() {
        // The render params live in the shared manager, so a QR code or card words chosen earlier
        // are applied again to the newly inflated footer views. A null card-word array means the
        // words were off.
        boolean shownqrcode = Convert2PicManager.getInstance().getRenderParams().isQrCodeShown();
        String[] filenames = Convert2PicManager.getInstance().getRenderParams().getCardWords();

        if (shownqrcode) {
            showQrCode(getCodeView());
        }
        if (filenames != null) {
            showFileNames(getNameView());
        }
    }

    /**
     * In long-picture mode, pages are taken from the start while the running sum of page ratios
     * stays below the cache size limit. For example, with ratios of 1.4 each and a limit of 5, the
     * sums are 1.4, 2.8, 4.2 and 5.6, so pages 0 to 2 are kept. The page that reaches the limit is
     * excluded, and the list is empty if page 0 alone reaches it. Normal mode keeps every page
     * from 0 to totalPageNum - 1.
     */
    private void computePageIndexes() {
        boolean longPic = Convert2PicManager.getInstance().getRenderParams().isLongPic();
        List<Integer> pageIndexes = new ArrayList<>();
        int totalPageNum = Convert2PicManager.getInstance().getTotalPageNum();
        if (longPic) {
            float maxPageHeigthSum = 0f;
            int cacheSizeLimit = Convert2PicManager.getInstance().getCacheSizeLimit();
            for (int i = 0; i < totalPageNum; i++) {
                maxPageHeigthSum += Convert2PicManager.getInstance().getPageRatio(i);
                if (maxPageHeigthSum >= cacheSizeLimit) {
                    break;
                }
                pageIndexes.add(i);
            }
        } else {
            pageIndexes = new ArrayList<>(totalPageNum);
            for (int i = 0; i < totalPageNum; i++) {
                pageIndexes.add(i);
            }
        }
        Convert2PicManager.getInstance().getRenderParams().setPageIndexes(pageIndexes);
    }


    /**
     * 信息卡主题选择
     */
    public interface OnThemeSelectListener {
        /**
         * Receives the selected style index, which is passed straight to switchTheme.
         */
        void onThemeSelected(int path);
    }

    /**
     * Popup actions, set on the presenter through setNavigator in bindPopupView. The on and off
     * actions map to setLongPic(true) and setLongPic(false).
     */
    public interface PopupCallback {
        void onDismiss();

        void onLongPicOn();

        void onLongPicOff();
    }

    /**
     * Set on the presenter in setupListeners. Its methods toggle the template panel, open the
     * output popup and toggle the info card.
     */
    public interface CardCallback {
        void onModelClick();

        void onOutputOptionClick();

        void onCardClick();
    }
}
