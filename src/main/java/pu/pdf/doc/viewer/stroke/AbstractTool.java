/*
 * Partial drawing tool that holds the context, color and width; each setter stores its value and
 * then calls onChanged, which subclasses override to react.
 */
package pu.pdf.doc.viewer.stroke;

import android.content.Context;

public abstract class AbstractTool implements ToolBase {
    protected Context context;
    protected int color;
    protected int width;

    public AbstractTool(Context context) {
        this.context = context;
    }

    @Override
    public void setColor(int c) {
        this.color = c;
        onChanged();
    }

    @Override
    public void setWidth(int w) {
        this.width = w;
        onChanged();
    }

    @Override
    public void onReset() {

    }

    public void onChanged() {

    }
}
