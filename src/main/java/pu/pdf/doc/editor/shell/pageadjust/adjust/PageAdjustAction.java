package pu.pdf.doc.editor.shell.pageadjust.adjust;

import java.util.List;

/**
 * Describes about the page adjusted actions: 操作
 */
public interface PageAdjustAction<T> {
    /**
     * the targets to apply actions, in common the targets should be page indexes. ex:
     * <ul>
     *      <li> delete action should fetch the pages targets: you can assign
     *      all pages to a single action. </li>
     *      <li> swap the two pages: assign the two pages indexes </li>
     * </ul>
     *
     * @param targets  A collection of target to apply actions
     */
    void setTargets(List<T> targets);

    /**
     * the action is applied to the targets.
     */
    void apply();
}
