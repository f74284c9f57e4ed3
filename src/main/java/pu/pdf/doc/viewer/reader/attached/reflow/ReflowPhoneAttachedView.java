/*
 * Adds nothing to ReflowAttachedViewBase: the constructor passes context and attributes through,
 * so the page indicator stays hidden.
 */
package pu.pdf.doc.viewer.reader.attached.reflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReflowPhoneAttachedView extends ReflowAttachedViewBase {
  public ReflowPhoneAttachedView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
