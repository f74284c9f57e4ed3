/*
 * Base for commands acting on a FillSignEditor: execute and undo only forward to performAction and
 * undoAction, and subclasses reach the editor through the protected target field set at
 * construction.
 */
package pu.pdf.doc.editor.action2;

import pu.pdf.doc.editor.history2.Command;
import pu.pdf.doc.editor.fillsign2.FillSignEditor;

public abstract class BaseCommand implements Command {

    protected FillSignEditor target;

    public BaseCommand(FillSignEditor host){
        target = host;
    }

    @Override
    public void undo() {
        undoAction();
    }

    @Override
    public void execute() {
        performAction();
    }

    protected abstract void performAction();

    protected abstract void undoAction();
}
