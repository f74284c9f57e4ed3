/*
 * Keeps a grid of page thumbnails in step with the document pages held by the PageAdjustManager
 * helper. Each move, insert, delete or rotate passes the change to the helper before the item list
 * changes, then notifies the view so that list order matches page order. Extraction only passes
 * page numbers to the helper. Selection is each item's selected flag, and the collectors scan the
 * list in order, so their results are ascending. Binding draws either the cached thumbnail or a
 * white placeholder, turned a quarter turn for each hit.
 */
package pu.pdf.doc.editor.m.f.c.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.ImageItemBinding;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.pageadjust.cache.PageThumbnailCache;
import pu.pdf.doc.editor.pages.ColumnAdapter;
import pu.pdf.doc.editor.pageadjust.touch.ItemMoveListener;
import pu.pdf.doc.share.image.core.KImageLoader;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;

public class PageThumbnailAdapter extends ColumnAdapter<ThumbnailItem, ImageItemBinding> implements ItemMoveListener {
	
	/**
	 * Optional second receiver of drag moves, called after the helper and the list are updated;
	 * null means no one is told.
	 */
	private ItemMoveListener moveListener;
	
	/**
	 * Created on the first blank-page bind and then shared by every blank item.
	 */
	private ColorDrawable whitePlaceholder;
	
	public PageThumbnailAdapter(Context context, int columns) {
		super( context, columns );
	}
	
	/**
	 * Appends each selected item with its one-based page number (position plus one), so selections
	 * at positions 0 and 2 give pages 1 and 3; only extraction uses these numbers.
	 */
	private void collectSelectedPageNumbers( ArrayList<ThumbnailItem> itemsToDelete, ArrayList<Integer> pageNumbers ) {
		for( int i = 0; i < getItems().size(); i++ ) {
			ThumbnailItem item = getItems().get( i );
			if( item.selected.get() ) {
				itemsToDelete.add( item );
				pageNumbers.add( i + 1 );
			}
		}
	}
	
	/**
	 * Same scan, but it records zero-based positions, which the delete, rotate and selection-state
	 * paths use.
	 */
	private void collectSelectedIndices(ArrayList<ThumbnailItem> itemsToDelete, ArrayList<Integer> indices) {
		for( int i = 0; i < getItems().size(); i++ ) {
			ThumbnailItem item = getItems().get( i );
			if( item.selected.get() ) {
				itemsToDelete.add( item );
				indices.add( i );
			}
		}
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}
	
	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
	}
	
	@Override
	synchronized public void onItemMoved( int fromPosition, int toPosition ) {
		PageAdjustManager.getInstance().getHelper().swapPages( fromPosition + 1, toPosition + 1 );
		getItems().move( fromPosition, toPosition );
		if( moveListener != null ) {
			moveListener.onItemMoved( fromPosition, toPosition );
		}
	}
	
	/**
	 * Gets the current selection state.
	 * @return 0 when nothing is selected, -1 when every page is selected, -2 otherwise.
	 */
	public int getSelectionState() {
		ArrayList<ThumbnailItem> delList = new ArrayList<>();
		ArrayList<Integer> pageNums = new ArrayList<>();
		collectSelectedIndices( delList, pageNums );
		if( pageNums.isEmpty() || delList.isEmpty() ) {
			return 0;
		}
		// Every item is selected; deleteSelectedPages uses this value to refuse deleting all
		// pages.
		if( pageNums.size() == getItemCount() ) {
			return -1;
		}
		return -2;
	}
	
	/**
	 * Inserts the item after the last selected page, or at the end when nothing is selected.
	 */
	synchronized public int insertPage(ThumbnailItem newItem ) {
		// With nothing selected the page goes at the end: with 5 items posOffset stays 4 and the
		// insert index is 5, and an empty list gives index 0. The reverse scan stops at the
		// highest selected position.
		int posOffset = getItemCount() - 1;
		for( int i = getItemCount() - 1; i >= 0; i-- ) {
			if( getItems().get( i ).selected.get() ) {
				posOffset = i;
				break;
			}
		}
		int currIdx = posOffset + 1;
		// The helper and the list get the same zero-based index, which keeps them aligned.
		PageAdjustManager.getInstance().getHelper().insertPage( currIdx );
		getItems().add( currIdx, newItem );
		// Only rows from the insertion point on are rebound, because their labels (position plus
		// one) move up by one.
		notifyItemRangeChanged( currIdx, getItemCount() - currIdx );
		return currIdx;
	}
	
	/**
	 * Removes the selected pages and refreshes the items from the first removed position.
	 * @return 1 when pages were removed, -1 when nothing was selected.
	 */
	synchronized public int removeSelectedPages() {
		ArrayList<ThumbnailItem> itemsToDelete = new ArrayList<>();
		ArrayList<Integer> indicesToDelete = new ArrayList<>();
		collectSelectedIndices( itemsToDelete, indicesToDelete );
		if( indicesToDelete.isEmpty() || itemsToDelete.isEmpty() ) {
			return -1;
		}
		// The helper gets ascending zero-based positions, collected before any item is removed.
		PageAdjustManager.getInstance().getHelper().deletePages( indicesToDelete );
		Iterator<ThumbnailItem> iterator = getItems().iterator();
		while( iterator.hasNext() ) {
			ThumbnailItem item = iterator.next();
			// Matching on the collected items, not on indices, avoids stale positions while the
			// iterator removes entries; each removed item's page index is queued as pending with
			// the helper.
			if( itemsToDelete.contains( item ) ) {
				PageAdjustManager.getInstance().getHelper().addPendingPage( item.getPageIndex() );
				iterator.remove();
			}
		}
		// The lowest removed position, which is also the first one because the scan is ascending;
		// every row from here on gets a new label.
		int min = -1;
		for( Integer i : indicesToDelete ) {
			if( min == -1 || i < min ) {
				min = i;
			}
		}
		
		// On Android O and later only the shifted range is refreshed; earlier versions rebind the
		// whole list.
		if( SystemUtil.isAndroidOOrLater() ) {
			notifyItemRangeChanged( min, getItemCount() - min );
		} else {
			notifyDataSetChanged();
		}
		return 1;
	}
	
	/**
	 * Extracts the selected pages.
	 * @param editor editor
	 * @return 1 when pages were extracted, -1 when nothing was selected.
	 */
	public int extractSelectedPages( ActPDFEditor editor ) {
		ArrayList<ThumbnailItem> itemsToDelete = new ArrayList<>();
		ArrayList<Integer> pageNums = new ArrayList<>();
		collectSelectedPageNumbers( itemsToDelete, pageNums );
		if( pageNums.isEmpty() || itemsToDelete.isEmpty() ) {
			return -1;
		}
		// Page numbers here are one-based, unlike the zero-based positions that delete and rotate
		// send.
		PageAdjustManager.getInstance().getHelper().extractPages( pageNums, editor );
		return 1;
	}
	
	@Override
	protected ViewGroup.LayoutParams createLayoutParams( ImageItemBinding v ) {
		// Gives the base column adapter the thumbnail image view's own layout params.
		return v.ivPrimary.getLayoutParams();
	}
	
	public boolean hasSelectedPages() {
		for ( int i = 0; i < getItems().size(); i++) {
			ThumbnailItem item = getItems().get( i );
			if( item.selected.get() ) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void bindPrimary( ImageItemBinding binding, ThumbnailItem item, int position ) {
		binding.ivPrimary.setBackground( null );
		if( !item.isBlank() ) {
			// Item page indexes are one-based but the cache takes zero-based pages, so page index
			// 3 loads cached page 2.
			int page = item.getPageIndex() - 1;
			PageThumbnailCache.getInstance().loadThumbnail( binding.ivPrimary, page, new KImageLoader.DisplayListener() {
				@Override
				public void onLoadComplete( ImageView v, Bitmap bitmap, String cacheKey ) {
					if( binding.ivPrimary.isZoomable() ) {
						binding.ivPrimary.setZoomable( false );
					}
					// Rotation is applied once the bitmap has loaded; each hit is a quarter turn,
					// so 3 hits rotate to 270 degrees.
					if( item.getHits() > 0 ) {
						int deg = item.getHits() * 90;
						binding.ivPrimary.setRotationTo( deg );
					}
				}
			} );
		} else {
			if( whitePlaceholder == null ) {
				// The int -1 is ARGB 0xFFFFFFFF, opaque white.
				whitePlaceholder = new ColorDrawable( -1 );
			}
			binding.ivPrimary.setImageDrawable(whitePlaceholder );
			if( item.getHits() > 0 ) {
				int deg = item.getHits() * 90;
				binding.ivPrimary.setRotationTo( deg );
			}
			if( binding.ivPrimary.isZoomable() ) {
				binding.ivPrimary.setZoomable( false );
			}
			
		}
	}
	
	@Override
	public void bindItem(ImageItemBinding binding, ThumbnailItem item, int position) {
		binding.setViewModel( item );
		super.bindItem( binding, item, position );
	}
	
	@Override
	protected void bindSecondary(ImageItemBinding viewBinding, ThumbnailItem item, int position) {
		// The label shows the current position plus one, not the item's stored page index.
		viewBinding.tvLabel.setText( String.valueOf( position + 1 ) );
		if( item.selected.get() ) {
			// A selected item gets an accent border of 1dp converted to pixels; an unselected item
			// gets a 1-pixel border in the thumbnail-border color.
			viewBinding.ivPrimary.setBorderColor( context.getResources().getColor( R.color.colorAccent ) );
			viewBinding.ivPrimary.setBorderBoldSize( ViewUtils.dpToPx( context.getApplicationContext(), 1 ) );
		} else {
			viewBinding.ivPrimary.setBorderColor( context.getResources().getColor( R.color.pdf_thumbnail_border ) );
			viewBinding.ivPrimary.setBorderBoldSize( 1.0f );
		}
	}
	
	/**
	 * Rotates the selected pages by one step and refreshes their items.
	 * @return 1 when pages were rotated, -1 when nothing was selected.
	 */
	public int rotateSelected() {
		ArrayList<ThumbnailItem> itemsToDelete = new ArrayList<>();
		ArrayList<Integer> indices = new ArrayList<>();
		collectSelectedIndices( itemsToDelete, indices );
		if( indices.isEmpty() || itemsToDelete.isEmpty() ) {
			return -1;
		}
		// Both collected lists are filled in step, so entry i of each is the same item; its hit
		// count goes up and its row is rebound, which makes bindPrimary add a quarter turn.
		PageAdjustManager.getInstance().getHelper().transformPages( indices );
		
		for( int i = 0; i < itemsToDelete.size(); i++ ) {
			itemsToDelete.get(i).incrementHits();
			notifyItemChanged( indices.get( i ) );
		}
		return 1;
	}
	
	public void setMoveListener(ItemMoveListener listener) {
		this.moveListener = listener;
	}
}
