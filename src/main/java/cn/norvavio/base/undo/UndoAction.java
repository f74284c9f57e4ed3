/*
 * Builds undo actions as a tree: each action keeps its items in insertion order plus a parent
 * link, and Undoable targets of TextAction items added anywhere are collected in the root's set.
 * addAction needs children, and the root's undoTargets, to be non-null before it runs.
 */
package cn.norvavio.base.undo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Undo 动作
 */
public class UndoAction extends UndoRecord {

    ArrayList<UndoItem> children;
    UndoAction parent;
    int startLen;
    HashSet<Undoable> undoTargets;
    ActionType type;    //!< 撤销动作类型

    /**
     * 枚举类型 ActionType
     */
    public enum ActionType {
        NORMAL,
        INSERT,
        DELETE,
        INSERT_ENTER,
        DELETE_ENTER,
        ;

        /**
         * @return：撤销动作名称
         */
        @Override
        public String toString() {
            // The default branch is reached only by a constant that has no case of its own.
            switch (this) {
                case NORMAL:
                    return "normal";

                case INSERT:
                    return "insert";

                case DELETE:
                    return "delete";

                case INSERT_ENTER:
                    return "insert paragraph";

                case DELETE_ENTER:
                    return "delete paragraph";

                default:
                    return "unknown error";
            }
        }
    }

    /**
     * 获取根节点
     *
     * @return 根节点
     */
    private UndoAction getRoot() {
        // Follows parent links until one is null, so an action with no parent is its own root.
        UndoAction root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    /**
     * 添加一个 undo 动作到保存队列中
     *
     * @param action : undo 动作
     * @attention only TextAction need save to undo targets
     */
    public final void addAction(UndoItem action) {
        // A null item is skipped without error.
        if (action != null) {
            children.add(action);

            // Only TextAction targets are registered, always in the root's set, so one set covers
            // the whole tree and a target added twice appears once.
            if (action instanceof TextAction) {
                getRoot().undoTargets.add(((TextAction) action).target);
            }
        }
    }

    @Override
    public String toString() {
        // type must be non-null, because its toString is called here.
        return String.format("%s: mStartLen = %d, mType = %s", UndoAction.class.getSimpleName(), startLen, type.toString());
    }
}
