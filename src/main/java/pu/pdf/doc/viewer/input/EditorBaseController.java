/*
 * Bridges key and input-method events to a lazily created TextEditorBase. handleKeyDown runs the
 * shared D-pad listener on that editable and then makes sure a plain Enter inserts a newline
 * through the editable's replace path. The editable, the view and a keycode-to-action table are
 * held here. getEditable builds the editable on first use, and onEditorError or releaseKeyListener
 * drop it so the next call builds a new one. Subclasses supply the editable and their key actions.
 */
package pu.pdf.doc.viewer.input;

import android.text.Editable;
import android.text.method.KeyListener;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

/**
 * 按键事件处理类
 */
public abstract class EditorBaseController extends EditorInputHelper {
    // 定义内部抽象类
    protected static abstract class KeyAction {
        /**
         * Work that performContextMenuAction runs for the keycode it is registered under.
         */
        abstract void perform();
    }

    /**
     * Reported by isEditing; set to true at construction and not changed in this class.
     */
    protected boolean enabled;
    // 定义可编辑接口对象
    protected TextEditorBase editable;
    // 定义新视图
    protected View view;
    // 定义数组对象
    private SparseArray<KeyAction> keyActions;
    
    // 构造函数
    public EditorBaseController(View view) {
        enabled = true; // 默认设定可用状态
        keyActions = new SparseArray<>();
        this.view = view;

        // initKeyActions runs last, from inside this constructor, so a subclass override runs
        // before that subclass's own field initializers.
        setInputEnabled(true);
        initKeyActions();
    }

    private boolean handleEnterKey(int keyCode, KeyEvent event) {
    	//初始化返回值
        boolean consumed = false;
        // 在Enter事件发生
        if (keyCode == KeyEvent.KEYCODE_ENTER &&
        		// 存在可编辑对象 且 没有插入新行 且没有按下组合键
                editable != null && !editable.isNewlineInserted() &&
                event.getMetaState() == 0) {

        	// 执行替代操作
            int min = editable.getRawSelectionStart();
            // The raw selection is in source positions, so subtracting the window offset gives
            // positions in the editable's text. Example: offset 100 and selection 120..125 give
            // 20..25; a bound at or before the offset becomes 0.
            int max = editable.getRawSelectionEnd();

            int cursor = editable.getOffset();
         // 判断是否超出边界
            min =  min > cursor ? min - cursor : 0;
            max =  max > cursor ? max - cursor : 0;

            // Passing exactly "\n" to replace takes its auto-indent path, which may set the
            // newline flag.
            editable.replace(min, max, "\n");
            consumed = true;
        }
        return consumed;
    }

    //按下Enter时清除换行标志
    private void clearNewlineOnEnter(int keyCode, KeyEvent event) {

       // The flag is cleared only for a plain Enter with an editable present; other keys leave it
       // as it was.
       if(keyCode !=KeyEvent.KEYCODE_ENTER||
               editable == null ||
               event.getMetaState() != 0){
           return;
       }
      // 有效清除换行标志
        editable.clearNewlineFlag();

    }

    public boolean handleKeyDown(View view, int keyCode, KeyEvent event) {
    	// 获取当前可编辑对象
        Editable editable = getEditable();
        if (editable == null) {
            return false;
        }

        //按下Enter时清除换行标志
        clearNewlineOnEnter(keyCode, event);
        // Order matters: the flag is cleared before the listener runs, so if the listener's own
        // Enter insertion sets it through replace's newline path, handleEnterKey sees the flag and
        // does not add a second newline. The listener's result is returned whether or not
        // handleEnterKey inserted anything.
        boolean handled = getKeyListener().onKeyDown(view, editable, keyCode, event);
        // 处理Enter键插入换行
        handleEnterKey(keyCode, event);
        return handled;
    }

    @Override
    public boolean replaceText(int startPos, int endPos){
        // Returns false while no editable exists and does not create one.
        return editable != null && editable.canReplace(startPos, endPos);
    }

    @Override
    public void clearComposing(){
        // Re-reads the source selection without forcing the window to reload.
        if (editable != null) {
            // 更新光标
            editable.refreshCursor(false);
        }
    }

    @Override
    public void onEditorError(){
        // Dropping the editable makes the next getEditable call build a fresh one through
        // createEditable.
        editable = null;
        // 调用父类的onEditorError方法
        super.onEditorError();
    }

    @Override
    public boolean onDeleteAtStart(){
        return false;
    }
    @Override
    public boolean onDeleteAtEnd(){
        return false;
    }
    @Override
    public boolean onDeleteAll(){
        return false;
    }

    @Override
    public boolean isEditing(){
    	// 返回当前是否可用
        return enabled;
    }
    
    // 获取当前偏移量
    @Override
    public int getCursorOffset(){
        // The offset counts the source characters before the editable's window; it is 0 when no
        // editable exists.
        if(editable != null){
            return editable.getOffset();
        }
        return 0;
    }

    @Override
    public Editable getEditable(){
        if(editable == null){
        	// 新建一个当前可编辑对象
            editable = createEditable();
        }
        return editable;
    }

    // 执行按键对应的动作
    @Override
    public boolean performContextMenuAction(int keyCode) {
        if (editable == null) {
            return false;
        }
        // 获取按键动作
        KeyAction action = keyActions.get(keyCode);
        // Returns false only when there is no editable; a keycode with no action still returns
        // true after the cursor refresh.
        if (action != null) {
            action.perform();
        }

        // 清除组合状态
        clearComposing();
        return true;
    }

    protected abstract void initKeyActions();

    protected abstract TextEditorBase createEditable();

    @Override
    public KeyListener createKeyListener() {
        // Every controller gets the same listener instance.
        return DpadKeyListener.getShared();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void releaseKeyListener(){
        // References are cleared before the parent's release; after this, getEditable would create
        // a new editable.
        view = null;
        editable = null;
        keyActions.clear();
        super.releaseKeyListener();
    }
}
