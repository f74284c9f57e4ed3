/*
 * Holds the views of a document-information panel: title and value text views for heading, author,
 * size, page count, modify time and path, a description view, and the author and page rows with
 * their companion views. It declares no bindable variable, so nothing in the binding itself writes
 * text into these views. Every field is final and marked non-null.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class DocInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat docAuthorLayout;
    @NonNull
    public final View docAuthorLine;
    @NonNull
    public final LinearLayoutCompat docPageLayout;
    @NonNull
    public final View docPageLine;
    @NonNull
    public final AppCompatTextView docAuthor;
    @NonNull
    public final AppCompatTextView docAuthorTitle;
    @NonNull
    public final AppCompatTextView docDescription;
    @NonNull
    public final AppCompatTextView docHeading;
    @NonNull
    public final AppCompatTextView docHeadingTitle;
    @NonNull
    public final AppCompatTextView docModifyTime;
    @NonNull
    public final AppCompatTextView docModifyTimeTitle;
    @NonNull
    public final AppCompatTextView docPages;
    @NonNull
    public final AppCompatTextView docPagesTitle;
    @NonNull
    public final AppCompatTextView docPath;
    @NonNull
    public final AppCompatTextView docPathTitle;
    @NonNull
    public final AppCompatTextView docSize;
    @NonNull
    public final AppCompatTextView docSizeTitle;

    /**
     * The view arguments follow field order, not their slot in the layout; DocInfoBindingImpl
     * picks each one from its slot in the bindings array. _localFieldCount is 0 there, because no
     * observable is ever registered.
     */
    protected DocInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat docAuthorLayout, View docAuthorLine, LinearLayoutCompat docPageLayout, View docPageLine, AppCompatTextView docAuthor, AppCompatTextView docAuthorTitle, AppCompatTextView docDescription, AppCompatTextView docHeading, AppCompatTextView docHeadingTitle, AppCompatTextView docModifyTime, AppCompatTextView docModifyTimeTitle, AppCompatTextView docPages, AppCompatTextView docPagesTitle, AppCompatTextView docPath, AppCompatTextView docPathTitle, AppCompatTextView docSize, AppCompatTextView docSizeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.docAuthorLayout = docAuthorLayout;
        this.docAuthorLine = docAuthorLine;
        this.docPageLayout = docPageLayout;
        this.docPageLine = docPageLine;
        this.docAuthor = docAuthor;
        this.docAuthorTitle = docAuthorTitle;
        this.docDescription = docDescription;
        this.docHeading = docHeading;
        this.docHeadingTitle = docHeadingTitle;
        this.docModifyTime = docModifyTime;
        this.docModifyTimeTitle = docModifyTimeTitle;
        this.docPages = docPages;
        this.docPagesTitle = docPagesTitle;
        this.docPath = docPath;
        this.docPathTitle = docPathTitle;
        this.docSize = docSize;
        this.docSizeTitle = docSizeTitle;
    }
}
