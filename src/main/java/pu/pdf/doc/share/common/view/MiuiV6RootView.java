/*
 * Linear-layout root that turns on fitting of system windows when it is constructed. When it
 * applies insets, it keeps the left, right and bottom padding they produce but forces the top
 * padding to zero. An optional listener can take over inset handling entirely by returning true.
 */
package pu.pdf.doc.share.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 小米v6系统的rootView，顶部不保留状态栏的padding
 */
public class MiuiV6RootView extends LinearLayout {

    private WindowInsetsListener insetsListener;

    public MiuiV6RootView(Context context) {
        super(context);
        enableFitsSystemWindows();
    }

    public MiuiV6RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableFitsSystemWindows();
    }

    public MiuiV6RootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enableFitsSystemWindows();
    }

    /**
     * Calls View.setFitsSystemWindows(true) through reflection, ignoring any failure.
     */
    public void enableFitsSystemWindows() {
        // The setter is looked up and invoked reflectively. If any step fails, the view keeps its
        // default fit setting and no error surfaces.
        try {
            Method method = View.class.getDeclaredMethod("setFitsSystemWindows", boolean.class);
            method.setAccessible(true);
            method.invoke(this, true);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Lets the custom listener handle the insets first, otherwise applies them without the top padding.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (null != insetsListener && insetsListener.onApplyWindowInsets(this, insets))
            return true;
        // With fitting enabled, super applies the insets as padding. For example, insets with top
        // 72 and bottom 48 give padding 72 and 48; the next line then resets only the top to 0 and
        // keeps the 48.
        boolean fits = super.fitSystemWindows(insets);
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());

        // The top inset is dropped so the content is drawn under the status bar.
        return fits;
    }

    public interface WindowInsetsListener {
        boolean onApplyWindowInsets(View v, Rect insets);
    }

    public void setCustomOnApplyWindowInsetsListener(WindowInsetsListener listener) {
        this.insetsListener = listener;
    }
}
