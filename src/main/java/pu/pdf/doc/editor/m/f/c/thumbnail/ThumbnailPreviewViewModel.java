/*
 * Runs the page-management screen: the add, delete and rotate actions work through the fragment's
 * adapter and set pagesModified. That flag decides whether back asks for confirmation and whether
 * save or extract must first pass a privilege or billing check. Saving hands the pending actions
 * to the PageAdjustManager helper; its callback is posted to the main thread, which rebuilds the
 * thumbnail cache, renumbers the items and runs the caller's callback. The fragment and activity
 * are held by soft references, and most dialog and exit paths first check that the activity is
 * still alive. Exiting pops the task stack and, 150 ms later, reloads the page in the chosen
 * annotation mode.
 */
package pu.pdf.doc.editor.m.f.c.thumbnail;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import cn.norvavio.base.color.Logger2;

import java.lang.ref.SoftReference;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.launcher.ShellNavigator;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.pageadjust.cache.PageThumbnailCache;
import pu.pdf.doc.editor.pages.UpdateListener;
import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustHelper;
import pu.pdf.doc.pay.PDFEditorPrivilege;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.privilege.PrivilegeHelper;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.document.DocumentManager;

public class ThumbnailPreviewViewModel extends AndroidViewModel {
	
	/**
	 * Read once in the constructor from the page-manage payment switch; when true, saving or
	 * extracting modified pages goes through the billing screen.
	 */
	public ObservableBoolean paymentRequired = new ObservableBoolean( false );
	
	/**
	 * Set only by exitEditor, and only when confirmOnExit is on; nothing here resets it.
	 */
	private boolean shouldExit;
	
	private boolean confirmOnExit;
	
	/**
	 * Set true by add, delete and rotate; cleared only by a completed save in applyPageChanges or
	 * through the public setter.
	 */
	private boolean pagesModified;
	
	/**
	 * Mode used for the reload on exit unless keepOriginal is set; setAnnotationMode maps -1 to 1.
	 */
	private int annotationMode = 1;
	
	/**
	 * Soft references, so this view model does not keep the fragment and activity alive.
	 */
	private SoftReference<ThumbnailPreviewFragment> fragmentRef;
	
	private SoftReference<FragmentActivity> activityRef;
	
	/**
	 * The first flag from the last save callback; when true, the exit reload uses mode 1.
	 */
	private boolean keepOriginal;
	
	private UpdateListener callback;
	
	public boolean getShouldExit() {
		return shouldExit;
	}
	
	public boolean getConfirmOnExit() {
		return confirmOnExit;
	}
	
	public boolean getPagesModified() {
		return pagesModified;
	}
	
	/**
	 * A cleared reference and a finishing activity both count as gone.
	 */
	private boolean isActivityAlive() {
		final Activity activity = activityRef.get();
		return activity != null && !activity.isFinishing();
	}
	
	public ThumbnailPreviewViewModel(ThumbnailPreviewFragment fragment, boolean confirmOnExit) {
		// The application is taken from the fragment's activity, so the fragment must be attached
		// when this is constructed.
		super(fragment.getActivity().getApplication());
		fragmentRef = new SoftReference<>(fragment);
		this.confirmOnExit = confirmOnExit;
		this.activityRef = new SoftReference<>(fragment.getActivity());
		paymentRequired.set(PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pagemanage"));
	}
	
	/**
	 * Asks for confirmation when there are unsaved page changes, otherwise leaves the editor.
	 */
	public void onBackPressed() {
		if( !isActivityAlive() ) {
			return;
		}
		// The prompt appears only when confirm-on-exit is on and there are unsaved changes; the
		// billing state is updated before the dialog is shown.
		if( getConfirmOnExit() && getPagesModified() ) {
			updateBillingState();
			AlertDialogHelper.create( activityRef.get(), "",
					getApplication().getResources().getString( R.string.pdf_exit_tip ), 0 )
					.setButtons( getApplication().getString( R.string.public_cancel ), ( dialog, which ) -> dismissDialog( dialog, which ),
					getApplication().getString( R.string.public_back ), ( dialog, which ) -> onBackConfirmed( dialog, which ) );
		} else {
			exitEditor();
		}
	}
	
	public void onColumnClick() {
		// With no listener registered, the click only logs a warning.
		if( callback == null ) {
			Logger2.warn("PageAdjust", "ThumbnailPreviewVM [onColumnClicked] mCallback is null ");
			return;
		}
		callback.onUpdate();
		Logger2.debug("PageAdjust", "ThumbnailPreviewVM [onColumnClicked]");
	}
	
	/**
	 * Inserts a blank page after the last selected page and scrolls to it.
	 */
	public void addBlankPage() {
		PageThumbnailAdapter adapter = fragmentRef.get().getAdapter();
		if( adapter != null ) {
			Logger2.debug("PageAdjust", "ThumbnailPreviewVM [onCreatePageClicked]");
			setPagesModified( true );
			// The new item takes confirmOnExit as its first argument; the insert position comes
			// from the adapter and the list scrolls to it.
			int pos = adapter.insertPage(new ThumbnailItem(getConfirmOnExit(), getApplication()));
			fragmentRef.get().getBinding().recyclerList.getLayoutManager()
					.scrollToPosition( pos );
			fragmentRef.get().updateTint();
			EventTracker.getInstance().trackPageManageTool( 230 );
		}
	}
	
	/**
	 * Deletes the selected pages; when every page is selected only a hint is shown.
	 */
	public void deleteSelectedPages() {
		PageThumbnailAdapter adapter = fragmentRef.get().getAdapter();
		if( !isActivityAlive() || adapter == null ) {
			
			return;
		}
		Logger2.debug("PageAdjust", "ThumbnailPreviewVM [onDeletePageClicked]");
		// -1 means every page is selected, so deleting is refused and a hint is shown instead.
		// With nothing selected, removeSelectedPages returns -1 and nothing changes.
		if( adapter.getSelectionState() != -1 ) {
			if( adapter.removeSelectedPages() > 0 ) {
				setPagesModified( true );
				fragmentRef.get().updateTint();
				EventTracker.getInstance().trackPageManageTool( 231 );
			}
		} else {
			// The dialog's message view is looked up only to set its text to 16sp; the OK listener
			// is empty.
			TextView d = (TextView) AlertDialogHelper.create( activityRef.get(), "",
					getApplication().getResources().getString( R.string.pdf_delete_all_tip ), 0 )
					.setButton( getApplication().getString( R.string.public_ok ), new DialogInterface.OnClickListener() {
			             @Override
			             public void onClick (DialogInterface dialog, int which){
			            }
			        }).getWindow()
					.findViewById( android.R.id.message );
			if( null != d )
			d.setTextSize( 16.0f );
		}
	}
	
	public void extractPages() {
		PageThumbnailAdapter adapter = fragmentRef.get().getAdapter();
		if( !isActivityAlive() || adapter == null ) {
			return;
		}
		Logger2.debug("PageAdjust", "ThumbnailPreviewVM [onExtractPageClicked]");
		// With no unsaved changes, extraction goes through the subscribe screen. With changes and
		// no payment required, a dialog asks to save first. With payment required, billing comes
		// before that dialog.
		runWithPrivilege( () -> runExtractWithPrivilege( adapter ), () -> showExtractDialog( adapter ) );
	}
	
	public void rotateSelectedPages() {
		PageThumbnailAdapter adapter = fragmentRef.get().getAdapter();
		if( adapter != null ) {
			Logger2.debug("PageAdjust", "ThumbnailPreviewVM [onRotatePageClicked]");
			// rotateSelected returns -1 when nothing is selected, so the flag, tint and tracking
			// change only after an actual rotation.
			if( adapter.rotateSelected() > 0 ) {
				setPagesModified( true );
				fragmentRef.get().updateTint();
				EventTracker.getInstance().trackPageManageTool( 232 );
			}
		}
	}
	
	/**
	 * Saves the page changes once the privilege check has passed.
	 */
	public void onCompleteClicked() {
		ShellNavigator.getInstance().trackEvent( "complete_click", "click", null );
		// With no changes, only the empty first task runs and nothing is saved.
		runWithPrivilege( () -> {}, () -> saveDocument() );
	}
	
	private void saveDocument() {
		// When the edit switch is off, the save only records a tracking event and stops.
		if( !PDFEditorPrivilege.isPDFEditSwitch( getApplication() ) ) {
			ShellNavigator.getInstance().trackEvent( "save_state",
					"state",
					"go_billing_false" );
			return;
		}
		PageThumbnailAdapter adapter = fragmentRef.get().getAdapter();
		if( adapter == null ) {
			Logger2.debug("PageAdjust", "ThumbnailPreviewVM [onSaveClicked] not response, because ThumbnailSelectAdapter is false");
			return;
		}
		// The open time is saved on every callback. On a completed save, hits are reset because
		// the rotation now lives in the document, selections are cleared, rows are rebound and the
		// document is marked as editing.
		trySavePages(adapter, (pagesModified, done) -> {
			TemporaryState.saveDocumentOpenTime( getApplication() );
			if( done ) {
				for( ThumbnailItem item : adapter.getItems() ) {
					item.resetHits();
					item.selected.set( false );
				}
				adapter.notifyDataSetChanged();
				fragmentRef.get().updateTint();
				DocumentManager.getInstance().getDocument().setEditing( true );
				ShellNavigator.getInstance().trackEvent( "save_state",
						"state",
						"go_billing_success" );
			}
		} );
	}
	
	/**
	 * Turns on the feedback prompt when a promotion is due, if pay is enabled or this screen needs
	 * no payment.
	 */
	private void updateBillingState() {
		final boolean hasLifetimePrivilege = MemberUtils.isPayEnabled();
		final boolean needsPayment = paymentRequired.get();
		if( hasLifetimePrivilege ) {
			if( TemporaryState.isPromotionDue(getApplication() ) ) {
				TemporaryState.saveMainFeedbackShow( getApplication(), true );
			}
		} else if( !needsPayment && TemporaryState.isPromotionDue(getApplication() ) ) {
			TemporaryState.saveMainFeedbackShow( getApplication(), true );
		}
	}
	
	/**
	 * Applies the pending page changes; reports failure right away when nothing could be started.
	 */
	private void trySavePages(PageThumbnailAdapter adapter, PageAdjustHelper.Callback calBack) {
		// A null result from submitActions means nothing was started, so the callback gets (false,
		// false) at once. Otherwise the helper's result reaches the callback through
		// postSavePages.
		if( PageAdjustManager.getInstance().getHelper().submitActions( ( pagesModified, done ) -> postSavePages( adapter, calBack, pagesModified, done ) ) == null && calBack != null ) {
			calBack.onFinished( false, false );
		}
	}
	
	/**
	 * Runs the first task when nothing was modified, otherwise the second one, behind the billing screen if payment is required.
	 */
	private void runWithPrivilege(Runnable runnableWithNoPrivilege, final Runnable run) {
		// Unmodified pages run the first task; modified pages run the second task, either directly
		// or through showOrSubscribe when payment is required.
		if( !getPagesModified() ) {
			Logger2.debug("PageAdjust", "Check privilege ignore");
			runnableWithNoPrivilege.run();
		} else if( !paymentRequired.get() ) {
			run.run();
		} else {
			ShellNavigator.getInstance().trackEvent( "save_state",
					"state",
					"go_billing" );
			PrivilegeHelper.showOrSubscribe(fragmentRef.get().requireActivity(), true, run, "edit_submit");
		}
	}
	
	/**
	 * Saves the changes and then extracts the selected pages.
	 */
	private void savePages(final PageThumbnailAdapter adapter) {
		if( !isActivityAlive() ) {
			return;
		}
		// The host activity must be an ActPDFEditor, or this cast throws.
		final ActPDFEditor editor = (ActPDFEditor) activityRef.get();
		// With no page selected, nothing is saved or extracted.
		if( adapter.hasSelectedPages() ) {
			trySavePages( adapter, new PageAdjustHelper.Callback() {
				@Override
				public void onFinished(boolean pagesModified, boolean done) {
					// Extraction runs whatever done is, including the immediate (false, false)
					// report from trySavePages; only the hit reset and rebind wait for done.
					adapter.extractSelectedPages( editor );
					if( done ) {
						for( ThumbnailItem item : adapter.getItems() ) {
							item.resetHits();
						}
						adapter.notifyDataSetChanged();
						fragmentRef.get().updateTint();
					}
				}
			} );
		}
	}
	
	private void exitEditor() {
		if( isActivityAlive() ) {
			if( getConfirmOnExit() ) {
				shouldExit = true;
			}
			TaskStack.getInstance().popIfDone( false );
			// The page reload is posted 150 ms after popping the task stack instead of running
			// inline.
			MainThreadHandler.getInstance().postDelayed( ()-> applyAnnotationMode(), 150L );
		}
	}
	
	private void applyAnnotationMode() {
		AnnotationUtil.loadPageWithCallback( keepOriginal ? 1 : annotationMode, null );
	}
	
	private void postSavePages(PageThumbnailAdapter adapter, PageAdjustHelper.Callback calBack, boolean pagesModified, boolean done) {
		// Moves the rest of the save onto the main thread, where the adapter and views are
		// updated.
		MainThreadHandler.getInstance().post( () -> applyPageChanges( pagesModified, adapter, calBack, done ) );
	}
	
	private void onExtractConfirmed(PageThumbnailAdapter adapter, DialogInterface dialog, int which) {
		savePages(adapter);
	}
	
	/**
	 * Rebuilds the thumbnail cache from the adapter and renumbers the pages after a save.
	 */
	private void applyPageChanges(boolean keepOriginal, PageThumbnailAdapter adapter, PageAdjustHelper.Callback callBack, boolean done) {
		// Cleared first after a completed save, so a later back press exits without the
		// unsaved-changes prompt.
		if( done ) {
			setPagesModified( false );
		}
		// The helper's first flag is kept and later selects mode 1 for the reload on exit.
		this.keepOriginal = keepOriginal;
		// The cache is rebuilt even when the save did not complete, which drops any thumbnails
		// cached before it.
		PageThumbnailCache.getInstance().dispose();
		PageThumbnailCache.getInstance().init( adapter.getContext() );
		if( done ) {
			// After a completed save, list order is document order, so three items become pages 1,
			// 2, 3, which bindPrimary reads as cache pages 0, 1, 2.
			int idx = 1;
			for( ThumbnailItem item : adapter.getItems() ) {
				item.setPageIndex( idx++ );
			}
		}
		if( callBack != null ) {
			callBack.onFinished( keepOriginal, done );
		}
		EventTracker.getInstance().trackPageManageTool( 234 );
	}
	
	private void extractPagesIfAllowed(PageThumbnailAdapter adapter) {
		// When the edit switch is off, extraction stops here.
		if( !PDFEditorPrivilege.isPDFEditSwitch( getApplication() ) ) {
			return;
		}
		savePages(adapter);
	}
	
	private void dismissDialog( DialogInterface dialog, int which ) {
		// The dialog is dismissed only while the activity is still alive.
		if( isActivityAlive() ) {
			dialog.dismiss();
		}
	}
	
	private void onBackConfirmed( DialogInterface dialog, int which ) {
		exitEditor();
	}
	
	private void showExtractDialog(PageThumbnailAdapter adapter) {
		TextView d = (TextView) AlertDialogHelper.create( activityRef.get(),
				"",
				getApplication().getResources().getString( R.string.pdf_extract_tip ),
				0 )
				.setButtons( getApplication().getString( R.string.public_cancel ),
				( dialog, which ) -> {},
				getApplication().getString( R.string.pdf_extract_save ),
				( dialog, which ) -> onExtractConfirmed(adapter, dialog, which) )
				.getWindow()
				.findViewById( android.R.id.message );
		if( null != d )
		d.setTextSize( 16.0f );
	}
	
	private void runExtractWithPrivilege(PageThumbnailAdapter adapter) {
		PrivilegeHelper.showOrSubscribe(fragmentRef.get().requireActivity(), true, () -> extractPagesIfAllowed(adapter), "edit_submit" );
	}
	
	public void setCallback(UpdateListener callback) {
		this.callback = callback;
	}
	
	/**
	 * A mode of -1 falls back to mode 1.
	 */
	public void setAnnotationMode( int mode ) {
		annotationMode = mode == -1 ? 1 : mode;
	}
	
	public void setPagesModified(boolean pagesModified) {
		this.pagesModified = pagesModified;
	}
}
