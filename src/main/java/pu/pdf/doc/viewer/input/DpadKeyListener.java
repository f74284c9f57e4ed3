/*
 * Turns D-pad key presses into calls on four overridable move hooks, passing whether Shift is held
 * so a subclass can extend a selection instead of moving the caret. getShared lazily creates one
 * shared instance with no capitalization and no auto-text. After each key the meta state stored in
 * the text is advanced. Any key the hooks don't claim falls through to the text listener's default
 * handling.
 */
package pu.pdf.doc.viewer.input;

import android.text.Editable;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 *导航键事件分析器
 */

public class DpadKeyListener extends TextKeyListener {

    /**
     * Created on the first getShared call and reused by every later call.
     */
    private static DpadKeyListener instance; // 单例模式的变量


    /**
     * The default hooks claim nothing, so arrow keys reach TextKeyListener unless a subclass
     * overrides a hook and returns true; the flag tells the hook that Shift is held.
     */
    protected boolean moveUp(Editable d, boolean s) {
        return false;
    }
    protected boolean moveLeft(Editable d, boolean s){
        return false;
    }
    protected boolean moveRight(Editable d, boolean s){
        return false;
    }
    protected boolean moveDown(Editable d, boolean s){
        return false;
    }


    public DpadKeyListener(TextKeyListener.Capitalize t, boolean c){
        super(t,c);
    }

    // 单例模式获取分析器
    public static DpadKeyListener getShared() {
        if (instance == null) {
            instance = new DpadKeyListener(TextKeyListener.Capitalize.NONE,false);
        }
        return instance;
    }

    // 判断是否满足Shift键的按下状态
    private boolean isShiftHeld(Editable s) {
        // 预设Shift键
        return MetaKeyKeyListener.getMetaState(s, KeyEvent.META_SHIFT_ON) == 1;
    }

    // 获取可用的输入类型
    @Override
    public int getInputType() {
        // The flags are ORed in, so multi-line plain text with sentence capitalization is added
        // and nothing the parent reports is cleared.
        int newInputType = super.getInputType() | InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        return newInputType;
    }

    // 导航键按下后的事件分析
    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, // (视图,可编辑对象,键码,事件对象)
                             KeyEvent event) {
    	// 是否满足Shift状态
        boolean selectionChange = isShiftHeld(content);
        // Shift counts only when its meta state reads exactly 1; any other value passes false to
        // the hooks.
        boolean handled = false;
        // 按键判断
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP: // 上
            handled |= moveUp(content, selectionChange);   
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN: // 下
            handled |= moveDown(content, selectionChange);
            break;

        case KeyEvent.KEYCODE_DPAD_LEFT: // 左
            handled |= moveLeft(content, selectionChange);      
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
            handled |= moveRight(content, selectionChange);     
            break;
        default:
        	break;
        }
        // 更新元信息
        MetaKeyKeyListener.adjustMetaAfterKeypress(content);
        // The meta state is adjusted before the fallback runs, and an unclaimed key is still
        // handed to TextKeyListener, including an arrow whose hook returned false.
        return handled || super.onKeyDown(view, content, keyCode, event);
    }
}
