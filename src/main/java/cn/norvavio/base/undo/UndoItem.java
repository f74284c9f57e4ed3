/*
 * Base of undo entries; each carries an int position.
 */
package cn.norvavio.base.undo;

public abstract class UndoItem {

	int position;
}
