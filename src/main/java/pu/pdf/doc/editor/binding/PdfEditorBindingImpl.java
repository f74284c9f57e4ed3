/*
 * Binds a search bar layout to a SearchViewModel. It sets the visibility of five views from the
 * model's observable booleans, keeps the text field and the model's searchText in step in both
 * directions, and routes taps to model methods. Observer callbacks only set bits in dirtyFlags
 * under the lock and request a rebind; executeBindings then takes and clears those bits and
 * updates only the views whose inputs changed. Click and text events come through listeners that
 * carry a source number; they are created in the constructor, wired on the first pass, and each
 * forwards to onItemClick or onPositionTextChanged.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.editor.listener.PositionTextWatcher;
import pu.pdf.doc.editor.m.search.SearchViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class PdfEditorBindingImpl extends InputBarBinding implements PositionClickListener.ItemClickCallback, PositionTextWatcher.PositionTextCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Places three views with layout ids at slots 9, 10 and 11 of the 12-slot bindings array, and
     * the constructor hands those slots to the superclass.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pdf_title_bar, 9);
        viewsWithIds.put(R.id.top_layout, 10);
        viewsWithIds.put(R.id.bottom_layout, 11);
    }

    /**
     * The root (slot 0), slot 5 and slot 8 are held here rather than in the superclass; slot 5
     * follows isSearching and slot 8 follows hasResults.
     */
    private final FrameLayout frameLayout;
    private final LinearLayout linearLayout;
    private final FrameLayout secondFrameLayout;
    /**
     * Each listener is created once in the constructor, and the number it was given is the
     * sourceId that onItemClick or onPositionTextChanged later receives.
     */
    private final View.OnClickListener clickListener6;
    private final TextViewBindingAdapter.OnTextChanged flagListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener4;

    /**
     * This is the inverse half of the two-way text binding: on each edit it copies the field's
     * text into inputModel.searchText, and skips the write when the model or that field is null.
     * The write makes searchText fire, which sets bit 0x8 and makes executeBindings set the text
     * back; TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
     * the round trip does not loop.
     */
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(inputText);
            SearchViewModel inputModel = PdfEditorBindingImpl.this.inputModel;
            if ((inputModel != null)) {
                ObservableField<String> searchText = inputModel.searchText;
                if ((searchText != null)) {
                    searchText.set(txt);
                }
            }
        }
    };
    // One bit per observed field (0x1-0x20), 0x40 for the view model, 0x80 for the one-time listener setup
    private long dirtyFlags = -1L;

    public PdfEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills slots 0 to 11 from view tags and
        // viewsWithIds; the private constructor reads each slot by index, so the count must cover
        // the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private PdfEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable fields this binding registers, which matches slots 0 to 5
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 6
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[11]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[9]
                , (ImageView) bindings[4]
                , (EditText) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[10]
        );
        this.backButton.setTag(null);
        this.clearButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[5];
        this.linearLayout.setTag(null);
        this.secondFrameLayout = (FrameLayout) bindings[8];
        this.secondFrameLayout.setTag(null);
        this.searchIcon.setTag(null);
        this.inputText.setTag(null);
        this.moreIcon.setTag(null);
        this.confirmIcon.setTag(null);
        setRootTag(root);
        // Ids 1, 3, 4, 5 and 6 are click sources and 2 is the text source; onItemClick switches on
        // the same numbers, so changing one here needs the matching case changed.
        this.clickListener6 = new PositionClickListener(this, 6);
        this.flagListener2 = new PositionTextWatcher(this, 2);
        this.clickListener3 = new PositionClickListener(this, 3);
        this.clickListener1 = new PositionClickListener(this, 1);
        this.clickListener5 = new PositionClickListener(this, 5);
        this.clickListener4 = new PositionClickListener(this, 4);
        // invalidateAll sets 0x80, which is part of every mask executeBindings tests, so the first
        // pass reads all model fields and wires every listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This uses the same lock as the observer callbacks that set bits, so it never sees a
        // half-written flag value.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 0x80 alone is enough, because every mask in
            // executeBindings contains it, so one pass also covers any bits that were pending
            // before.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 canSearchNext, 1 hasResults, 2
        // hasText, 3 searchText, 4 isSearching, 5 canSearchPrevious. An unknown slot returns false
        // and schedules nothing.
        switch (localFieldId) {
            case 0: {
                return onFieldChange0((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onFieldChange1((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onFieldChange2((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return onFieldChange3((ObservableField<String>) object, fieldId);
            }
            case 4: {
                return onFieldChange4((ObservableBoolean) object, fieldId);
            }
            case 5: {
                return onFieldChange5((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only a whole-object change (BR._all) sets the bit; any other fieldId returns false, so no
     * rebind follows. The five handlers below follow the same rule with bits 0x2 to 0x20.
     */
    private boolean onFieldChange0(ObservableBoolean inputModelCanSearchNext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChange1(ObservableBoolean inputModelHasResults, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChange2(ObservableBoolean inputModelHasText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChange3(ObservableField<String> inputModelSearchText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChange4(ObservableBoolean inputModelIsSearching, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onFieldChange5(ObservableBoolean inputModelCanSearchPrevious, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setInputModel(SearchViewModel InputModel) {
        this.inputModel = InputModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.inputModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                SearchViewModel inputModel = this.inputModel;
                boolean inputModelJavaLangObjectNull = false;
                if ((inputModel != null)) {
                    inputModelJavaLangObjectNull = true;
                }
                if (inputModelJavaLangObjectNull) {
                    inputModel.goBack();
                }
                break;
            }
            case 3: {
                SearchViewModel inputModel = this.inputModel;
                boolean inputModelJavaLangObjectNull = false;
                if ((inputModel != null)) {
                    inputModelJavaLangObjectNull = true;
                }
                if (inputModelJavaLangObjectNull) {
                    inputModel.clearSearch();
                }
                break;
            }
            case 4: {
                SearchViewModel inputModel = this.inputModel;
                boolean inputModelJavaLangObjectNull = false;
                if ((inputModel != null)) {
                    inputModelJavaLangObjectNull = true;
                }
                if (inputModelJavaLangObjectNull) {
                    inputModel.commitSearch();
                }
                break;
            }
            case 5: {
                SearchViewModel inputModel = this.inputModel;
                boolean inputModelJavaLangObjectNull = false;
                if ((inputModel != null)) {
                    inputModelJavaLangObjectNull = true;
                }
                if (inputModelJavaLangObjectNull) {
                    inputModel.searchPrevious();
                }
                break;
            }
            case 6: {
                SearchViewModel inputModel = this.inputModel;
                boolean inputModelJavaLangObjectNull = false;
                if ((inputModel != null)) {
                    inputModelJavaLangObjectNull = true;
                }
                if (inputModelJavaLangObjectNull) {
                    inputModel.searchNext();
                }
                break;
            }
        }
    }

    @Override
    public final void onPositionTextChanged(int sourceId, CharSequence callbackArg_0, int param_1, int param_2, int param_3) {
        SearchViewModel inputModel = this.inputModel;
        boolean inputModelJavaLangObjectNull = false;
        if ((inputModel != null)) {
            inputModelJavaLangObjectNull = true;
        }
        if (inputModelJavaLangObjectNull) {
            inputModel.onTextChanged(callbackArg_0, param_1, param_2, param_3);
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a field that changes during this
        // pass sets its bit again and is handled on the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The locals start at the no-model defaults, false and null, so with a null inputModel
        // each visibility below becomes INVISIBLE or GONE and the text field gets null.
        int inputModelCanSearchNextViewGONEInputModelCanSearchNextViewVISIBLE = 0;
        boolean inputModelCanSearchNext = false;
        ObservableField<String> inputModelSearchText = null;
        boolean inputModelHasTextInt0 = false;
        boolean inputModelCanSearchPrevious = false;
        int inputModelIsSearchingViewGONEInputModelIsSearchingViewVISI = 0;
        int inputModelCanSearchPreviousViewGONEInputModelCanSearchPrev = 0;
        boolean inputModelJavaLangObjectNull = false;
        int inputModelHasTextViewGONEInputModelHasTextViewVISIBLE = 0;
        java.lang.String inputModelSearchTextJavaLangObjectNull = null;
        boolean inputModelIsSearching = false;
        int inputModelHasResultsViewGONEInputModelHasResultsViewVISIB = 0;
        androidx.databinding.ObservableBoolean inputModelCanSearchPrevious1 = null;
        androidx.databinding.ObservableBoolean inputModelHasText = null;
        androidx.databinding.ObservableBoolean inputModelCanSearchNext1 = null;
        androidx.databinding.ObservableBoolean inputModelIsSearching1 = null;
        java.lang.String inputModelSearchTextJavaLangObjectNullJavaLan = null;
        SearchViewModel inputModel = this.inputModel;
        boolean inputModelHasResults = false;
        androidx.databinding.ObservableBoolean inputModelHasResults1 = null;

        // 0xff covers the six field bits, the model bit and the listener bit, and each inner block
        // tests its own bit together with 0x40 and 0x80. For example, 0xc1 is 0x80 + 0x40 + 0x1,
        // so canSearchNext is re-read when it fired, when the model was replaced, or on a full
        // invalidate.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (inputModel != null) {
                        inputModelCanSearchNext1 = inputModel.canSearchNext;
                    }
                    // updateRegistration runs even when the model is null, so passing null removes
                    // any observer left on slot 0.
                    updateRegistration(0, inputModelCanSearchNext1);

                    if (inputModelCanSearchNext1 != null) {
                        inputModelCanSearchNext = inputModelCanSearchNext1.get();
                    }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (inputModelCanSearchNext) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                    // The more icon follows canSearchNext: VISIBLE when true and INVISIBLE, still
                    // taking its space, when false.
                    inputModelCanSearchNextViewGONEInputModelCanSearchNextViewVISIBLE = inputModelCanSearchNext ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (inputModel != null) {
                        inputModelHasResults1 = inputModel.hasResults;
                    }
                    updateRegistration(1, inputModelHasResults1);

                    if (inputModelHasResults1 != null) {
                        inputModelHasResults = inputModelHasResults1.get();
                    }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (inputModelHasResults) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                    // Unlike the other flags, a false hasResults gives GONE, so the slot 8 view
                    // gives up its space.
                    inputModelHasResultsViewGONEInputModelHasResultsViewVISIB = inputModelHasResults ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (inputModel != null) {
                        inputModelHasText = inputModel.hasText;
                    }
                    updateRegistration(2, inputModelHasText);

                    if (inputModelHasText != null) {
                        inputModelHasTextInt0 = inputModelHasText.get();
                    }
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (inputModelHasTextInt0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                    inputModelHasTextViewGONEInputModelHasTextViewVISIBLE = inputModelHasTextInt0 ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (inputModel != null) {
                        inputModelSearchText = inputModel.searchText;
                    }
                    updateRegistration(3, inputModelSearchText);

                    if (inputModelSearchText != null) {
                        inputModelSearchTextJavaLangObjectNullJavaLan = inputModelSearchText.get();
                    }

                    // A null model and a null field both give null text here, and search is
                    // enabled only for a non-empty string: null or "" give length 0 and false,
                    // while "ab" gives 2 > 0 and true.
                    inputModelSearchTextJavaLangObjectNull = inputModel != null ? inputModelSearchTextJavaLangObjectNullJavaLan : null;

                    inputModelJavaLangObjectNull = ((inputModelSearchTextJavaLangObjectNull) != null ? inputModelSearchTextJavaLangObjectNull.length() : 0) > 0;
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (inputModel != null) {
                        inputModelIsSearching1 = inputModel.isSearching;
                    }
                    updateRegistration(4, inputModelIsSearching1);

                    if (inputModelIsSearching1 != null) {
                        inputModelIsSearching = inputModelIsSearching1.get();
                    }
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (inputModelIsSearching) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                    inputModelIsSearchingViewGONEInputModelIsSearchingViewVISI = inputModelIsSearching ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (inputModel != null) {
                        inputModelCanSearchPrevious1 = inputModel.canSearchPrevious;
                    }
                    updateRegistration(5, inputModelCanSearchPrevious1);

                    if (inputModelCanSearchPrevious1 != null) {
                        inputModelCanSearchPrevious = inputModelCanSearchPrevious1.get();
                    }
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (inputModelCanSearchPrevious) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                    inputModelCanSearchPreviousViewGONEInputModelCanSearchPrev = inputModelCanSearchPrevious ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Listeners are wired only when bit 0x80 is set, that is after invalidateAll, and not on
        // field or model changes; the listener objects never change, so one wiring per full
        // invalidate is enough.
        if ((dirtyFlags & 0x80L) != 0) {

            ViewAdapters.setOnSafeClickListener(this.backButton, this.clickListener1);
            ViewAdapters.setOnSafeClickListener(this.clearButton, this.clickListener3);
            ViewAdapters.setOnSafeClickListener(this.searchIcon, this.clickListener4);
            // This caps the field at 255 characters (0xff).
            TextViewBindingAdapter.setMaxLength(this.inputText, 0xff);
            // The before and after callbacks are null; flagListener2 forwards each change to
            // onPositionTextChanged, and textWatcher pushes the new text into searchText.
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, flagListener2
                    , null, textWatcher);
            ViewAdapters.setOnSafeClickListener(this.moreIcon, this.clickListener6);
            ViewAdapters.setOnSafeClickListener(this.confirmIcon, this.clickListener5);
        }
        // Each view update below uses the same mask as the block that computed its value, so a
        // view is touched only when that value was recomputed in this pass.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.clearButton.setVisibility(inputModelHasTextViewGONEInputModelHasTextViewVISIBLE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.linearLayout.setVisibility(inputModelIsSearchingViewGONEInputModelIsSearchingViewVISI);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.secondFrameLayout.setVisibility(inputModelHasResultsViewGONEInputModelHasResultsViewVISIB);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The search icon's alpha and enabled state follow whether the text is non-empty, and
            // the field then shows the model's text.
            ViewAdapters.setAlphaAndEnabled(this.searchIcon, inputModelJavaLangObjectNull);

            TextViewBindingAdapter.setText(this.inputText, inputModelSearchTextJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.moreIcon.setVisibility(inputModelCanSearchNextViewGONEInputModelCanSearchNextViewVISIBLE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.confirmIcon.setVisibility(inputModelCanSearchPreviousViewGONEInputModelCanSearchPrev);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.inputModel == variableId) {
            setInputModel((SearchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
