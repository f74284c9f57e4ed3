/*
 * Abstract UndoItem layer extended by TextAction and UndoAction.
 */
package cn.norvavio.base.undo;

public abstract class UndoRecord extends UndoItem {
}
