/*
 * Adds nothing to PageAttachedViewBase: the constructor only passes context and attributes
 * through, so all of its behaviour is inherited.
 */
package pu.pdf.doc.viewer.reader.attached.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("ViewConstructor")
public class PagePadAttachedView extends PageAttachedViewBase {
  public PagePadAttachedView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
