/*
 * Attached view whose content setup only hides the page indicator. Unlike PageAttachedViewBase, it
 * creates no scroll bar and forwards no scroll or zoom events.
 */
package pu.pdf.doc.viewer.reader.attached.reflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pu.pdf.doc.viewer.reader.attached.AttachedViewBase;

@SuppressLint("ViewConstructor")
public class ReflowAttachedViewBase extends AttachedViewBase {
  @Override
  protected void initContent() {
    this.setPageIndicatorVisible(false);
  }

  public ReflowAttachedViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
