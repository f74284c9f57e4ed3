/*
 * Shows the pictures held in the shared PictureListManager list as a three-column grid. There the
 * user can drag to reorder, select and delete pictures, or add more from the gallery or the
 * camera. Taps and the select-all radio change a SelectionManager, and after each change
 * updateBottomBar and updateDoneButton work out the UI again. When anything is selected, the add
 * and delete containers move by their own heights, and Done is active only with nothing selected
 * and a non-empty list. While the fragment is resumed, the adapter listens to the shared list and
 * an observer keeps the empty view up to date.
 */
package pu.pdf.doc.picture.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Objects;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.binding.AdjustPictureBinding;
import pdf.doc.picture.ui.PictureSaveAdapter;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.utils.track.TrackUtils;
import pu.pdf.doc.picture.widgets.GridDragCallback;
import pu.pdf.doc.picture.widgets.SelectionManager;
import pu.pdf.doc.share.analytics.Analytics;

@Route(path = "/picture/AdjustFragment")
public class AdjustFragment extends BasePictureFragment<AdjustPictureBinding>
		implements View.OnClickListener {
	public static final String TAG5 = AdjustFragment.class.getSimpleName();
	private PictureSaveAdapter gridAdapter;
	@Autowired(name = "pdf_refer")
	public String refer;
	@Autowired(name = "pdf_refer_detail")
	public String referDetail;
	/**
	 * True while the containers sit in their moved (selection) position. Both animation methods
	 * check it, so each direction runs only once per change.
	 */
	private boolean bottomBarShown = false;
	private SelectionManager selectionManager;
	/**
	 * Set in onViewCreated when this screen was opened from PreviewFragment; in that case the add
	 * container is kept hidden.
	 */
	private boolean fromPreview = false;

	/**
	 * Moves both containers back to their layout positions once the selection is empty.
	 * bottomBarShown is cleared before the radio is unchecked, because unchecking fires the radio
	 * listener, which calls updateBottomBar again; the cleared flag makes that nested call return
	 * at once.
	 */
	private void restoreBottomBar() {
		if (binding == null) {
			return;
		}
		View delView = binding.delContainer;
		View addView = binding.addContainer;
		if (!bottomBarShown) {
			return;
		}
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator addAnimtor = ObjectAnimator.ofFloat(addView,
				View.TRANSLATION_Y, addView.getHeight(), 0.0F);
		ObjectAnimator delAnimtor = ObjectAnimator.ofFloat(delView,
				View.TRANSLATION_Y, -delView.getHeight(), 0.0F);
		animatorSet.playTogether(addAnimtor, delAnimtor);
		animatorSet.start();
		bottomBarShown = false;
		getBinding().selectRadio.setChecked(false);
	}

	@Override
	public boolean isTitleBarVisible() {
		reportClickEvent("adjust_page_back_btn");
		return super.isTitleBarVisible();
	}

	private void initViews() {
		getBinding().backButton.setOnClickListener(this);
		getBinding().doneText.setOnClickListener(this);
		getBinding().addPhotoContainer.setOnClickListener(this);
		getBinding().addScanContainer.setOnClickListener(this);
		getBinding().delButton.setOnClickListener(this);
		// Checking selects every picture in the shared list and unchecking clears the selection.
		// The whole grid is redrawn because every item's selected state may change.
		getBinding().selectRadio.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							selectionManager.addAllSelected(
									PictureListManager.getInstance()
											.getPictures());
						} else {
							selectionManager.clearSelection();
						}
						reportClickEvent("adjust_page_selectall_btn");
						gridAdapter.notifyDataSetChanged();
						updateBottomBar();
						updateDoneButton();
					}
				});
		RecyclerView pictures = getBinding().pictureRecycler;
		// The selection manager must exist before the adapter, which takes it in its constructor.
		// The radio listener above only uses it later, when it fires.
		selectionManager = new SelectionManager(getContext());
		gridAdapter = new PictureSaveAdapter(getActivity(), selectionManager);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(
				getContext(), 3);
		gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
		pictures.setLayoutManager(gridLayoutManager);
		pictures.setAdapter(gridAdapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
				new GridDragCallback(getContext(), gridAdapter));
		itemTouchHelper.attachToRecyclerView(pictures);
		gridAdapter.setItemClickListener(itemClickListener);

		// Sets the starting bar state, which also hides the add container, because fromPreview is
		// already known at this point.
		updateBottomBar();
	}

	/**
	 * Runs when the selection becomes non-empty: the add container moves down and the delete
	 * container up, each by its own height, and the moved state is recorded. If the containers are
	 * already moved it returns at once, so further selections don't restart the animation.
	 */
	private void collapseBottomBar() {
		if (binding == null) {
			return;
		}
		View delView = binding.delContainer;
		View addView = binding.addContainer;
		if (bottomBarShown) {
			return;
		}
		AnimatorSet animatorSet = new AnimatorSet();
		// Heights are read at call time; a view that has not been laid out reports 0 and so does
		// not move.
		ObjectAnimator addAnimtor = ObjectAnimator.ofFloat(addView,
				View.TRANSLATION_Y, 0.0F, addView.getHeight());
		ObjectAnimator delAnimtor = ObjectAnimator.ofFloat(delView,
				View.TRANSLATION_Y, 0.0F, -delView.getHeight());
		animatorSet.playTogether(addAnimtor, delAnimtor);
		animatorSet.start();
		bottomBarShown = true;
	}

	/**
	 * A tap toggles that picture's selection and then works out the bar and Done state again. For
	 * example, the first selection moves the bar and turns Done off.
	 */
	private final PictureSaveAdapter.ItemClickListener itemClickListener = new PictureSaveAdapter.ItemClickListener() {
		@Override
		public void onItemClick(RotationState bean, View view, int position) {
			selectionManager.toggleSelection(bean);
			updateBottomBar();
			updateDoneButton();
		}
	};

	/**
	 * Opens the gallery picker, names this fragment as the caller through "fragment_tag", and
	 * passes the refer values on.
	 */
	private void openAddPhoto() {
		TrackUtils.trackAction(5);
		Bundle bundle = new Bundle();
		bundle.putString("fragment_tag", AdjustFragment.class.getSimpleName());
		bundle.putString("pdf_refer", refer);
		bundle.putString("pdf_refer_detail", referDetail);
		openPage(AllPictureFragment.class, "/picture/AllPictureFragment", bundle);
	}

	/**
	 * Same as openAddPhoto, but opens the camera page.
	 */
	private void openAddScan() {
		TrackUtils.trackAction(4);
		Bundle bundle = new Bundle();
		bundle.putString("fragment_tag", AdjustFragment.class.getSimpleName());
		bundle.putString("pdf_refer", refer);
		bundle.putString("pdf_refer_detail", referDetail);
		openPage(CameraFragment.class, "/picture/CameraFragment", bundle);
	}

	/**
	 * The adapter's list listener and the empty-state observer are attached only between onResume
	 * and onPause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		PictureListManager.getInstance().removeListener(gridAdapter);
		gridAdapter.unregisterAdapterDataObserver(adapterObserver);
	}

	@Override
	public void onResume() {
		super.onResume();
		PictureListManager.getInstance().addListener(gridAdapter);
		gridAdapter.registerAdapterDataObserver(adapterObserver);
		// The list may have changed while the listener was detached, so the empty state is worked
		// out again on return.
		updateEmptyState();
		reportShowEvent("adjust_page");
	}

	// The first grid item takes the whole row of three columns.
	private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
		@Override
		public int getSpanSize(int position) {
			if (position == 0) {
				return 3;
			}
			return 1;
		}
	};

	/**
	 * onChanged fires only for whole-data-set changes such as notifyDataSetChanged. Item-range
	 * notifications do not refresh the empty view here.
	 */
	private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			updateEmptyState();
		}
	};

	/**
	 * The bar direction comes from the selection count: a count of 0 restores the bar and a count
	 * of 2 moves it. On a screen opened from a preview, the add container is set to GONE again
	 * after every call.
	 */
	private void updateBottomBar() {
		if (selectionManager.getSelectedCount() == 0) {
			restoreBottomBar();
		} else {
			collapseBottomBar();
		}
		if (fromPreview) {
			binding.addContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty adapter shows the empty view and hides the grid. The clickable flag set here is
	 * then replaced by updateDoneButton, which runs last.
	 */
	private void updateEmptyState() {
		boolean noEmpty = !gridAdapter.isEmpty();
		binding.emptyView.setVisibility(noEmpty ? View.GONE : View.VISIBLE);
		binding.pictureRecycler.setVisibility(noEmpty ? View.VISIBLE : View.GONE);
		binding.doneText.setClickable(noEmpty);
		updateDoneButton();
	}

	/**
	 * With 0 selected out of 5 pictures, Done is red and clickable. With 1 selected, or with an
	 * empty list, it takes the border colour and is not clickable.
	 */
	private void updateDoneButton() {
		if (selectionManager.getSelectedCount() == 0
				&& PictureListManager.getInstance().getCount() > 0) {
			binding.doneText.setTextColor(getResources().getColor(R.color.pdf_scan_text_red));
			binding.doneText.setClickable(true);
		} else {
			binding.doneText.setTextColor(
					getResources().getColor(R.color.pdf_scan_adjust_unselected_border_color));
			binding.doneText.setClickable(false);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pdf_picture_adjust_main_layout;
	}

	@Override
	protected String getDialogMessage() {
		return getResources().getString(R.string.pdf_picture_save_dialog_message);
	}

	@Override
	protected boolean shouldWarnOnExit() {
		return false;
	}

	@Override
	protected int getBackgroundColor() {
		return R.color.white;
	}

	@Override
	protected View getActionView() {
		return getBinding().doneText;
	}

	/**
	 * Logs a "scan_ops" event with action "click"; refer is null when the argument was not
	 * supplied.
	 */
	public void reportClickEvent(String item) {
		Bundle bundle = new Bundle();
		bundle.putString("refer", refer);
		bundle.putString("action", "click");
		bundle.putString("item", item);
		Analytics.logEventWithParams("scan_ops", bundle);
	}

	/**
	 * Same event as reportClickEvent, but with action "show".
	 */
	public void reportShowEvent(String item) {
		Bundle bundle = new Bundle();
		bundle.putString("refer", refer);
		bundle.putString("action", "show");
		bundle.putString("item", item);
		Analytics.logEventWithParams("scan_ops", bundle);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back and Done both leave through the activity's back handling, and Done also logs the
		// save click.
		if (id == R.id.top_bar_back || id == R.id.top_bar_done) {
			Objects.requireNonNull(getActivity()).onBackPressed();
			if (id == R.id.top_bar_done) {
				reportClickEvent("adjust_page_save_btn");
			}
		} else if (id == R.id.bottom_add_photo_container) {
			openAddPhoto();
			reportClickEvent("adjust_page_addphoto_btn");
		} else if (id == R.id.bottom_add_scan_container) {
			openAddScan();
			reportClickEvent("adjust_page_addscan_btn");
		} else if (id == R.id.bottom_btn_del) {
			// Removes each selected picture from the shared list. If that leaves the list empty, a
			// local "action_adjust_delete_all" broadcast is sent.
			for (RotationState bean : selectionManager.getSelectedPictures()) {
				PictureListManager.getInstance().removePicture(bean);
				Logger2.debug(TAG5, "delete bean:" + bean);
			}
			if (PictureListManager.getInstance().getCount() == 0) {
				Intent intent = new Intent("action_adjust_delete_all");
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).sendBroadcast(intent);
			}
			// The bar is restored before the selection is cleared. If select-all was checked,
			// unchecking it makes its listener clear the selection and redraw the grid first.
			restoreBottomBar();
			selectionManager.clearSelection();
			updateDoneButton();
			reportClickEvent("adjust_page_del_btn");
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// fromPreview has to be set before initViews, because initViews calls updateBottomBar,
		// which hides the add container for previews.
		if (getArguments() != null) {
			String entry = getArguments().getString("fragment_tag");
			fromPreview = TextUtils.equals(entry, PreviewFragment.class.getSimpleName());
		}
		initViews();
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
