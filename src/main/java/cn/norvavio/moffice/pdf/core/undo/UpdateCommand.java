package cn.norvavio.moffice.pdf.core.undo;

/**
 * One recorded change in the update queue; subclasses keep the old and the new value.
 */
public abstract class UpdateCommand {
}
