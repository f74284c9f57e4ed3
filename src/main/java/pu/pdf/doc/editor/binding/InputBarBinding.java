/*
 * Holds the views of a search input bar: an EditText, back and clear buttons each wrapped in a
 * FrameLayout, and search, more and confirm icons inside a LinearLayout. A SearchViewModel can be
 * attached as the bindable inputModel. The setter is abstract and no getter is declared, so only
 * subclasses read the field.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.m.search.SearchViewModel;

public abstract class InputBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final FrameLayout backButtonLayout;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final FrameLayout clearButtonLayout;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final EditText inputText;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView confirmIcon;
    @NonNull
    public final LinearLayout inputLayout;
    @Bindable
    protected SearchViewModel inputModel;

    /**
     * The views arrive already cast and in field order. _localFieldCount sets how many observables
     * the subclass may register.
     */
    protected InputBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, FrameLayout backButtonLayout, ImageView clearButton, FrameLayout clearButtonLayout, ImageView searchIcon, EditText inputText, ImageView moreIcon, ImageView confirmIcon, LinearLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.backButtonLayout = backButtonLayout;
        this.clearButton = clearButton;
        this.clearButtonLayout = clearButtonLayout;
        this.searchIcon = searchIcon;
        this.inputText = inputText;
        this.moreIcon = moreIcon;
        this.confirmIcon = confirmIcon;
        this.inputLayout = inputLayout;
    }

    public abstract void setInputModel(@Nullable SearchViewModel inputModel);

}
