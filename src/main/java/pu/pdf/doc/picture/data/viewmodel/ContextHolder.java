/*
 * Abstract base that holds an Android Context for its subclasses to use.
 */
package pu.pdf.doc.picture.data.viewmodel;

import android.content.Context;

public abstract class ContextHolder extends DataBase {

    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
