/*
 * Callback for an unlock step that needs only a Context to run.
 */
package pu.pdf.doc.viewer.annotation.unlock;

import android.content.Context;

public interface UnlockAction {
    void run(Context context);
}
