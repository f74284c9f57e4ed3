/*
 * Abstract binding base for a layout rooted at a ScrollView: it keeps that ScrollView, holds the
 * SignLoginViewModel that subclasses bind, and requires them to implement setViewModel.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.sign.login.SignLoginViewModel;

public abstract 
class LoginScrollBinding extends ViewDataBinding {
/** Class Attributes */
public final ScrollView 
    scrollView;
/**
 * Protected so that LoginPanelBinding can read it in executeBindings and assign it in
 * setViewModel.
 */
protected SignLoginViewModel 
    viewModel;
/** Class Construction */
protected
LoginScrollBinding(Object 
    localFieldCount, 
    View        root, 
    int         target, 
    ScrollView  bindings    ) {
    super(
        localFieldCount, 
        root, 
        target);
    this.scrollView =
    bindings;
}//end 
/**  Properties Assignment */
public abstract void
setViewModel(SignLoginViewModel 
    value);
}//end LoginScrollBinding
