/*
 * Undo record whose Undoable target UndoAction.addAction registers at the root.
 */
package cn.norvavio.base.undo;

public class TextAction extends UndoRecord {

	Undoable target; //!< target

}
