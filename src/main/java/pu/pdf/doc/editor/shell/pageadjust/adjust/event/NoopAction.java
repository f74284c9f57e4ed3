package pu.pdf.doc.editor.shell.pageadjust.adjust.event;

import pu.pdf.doc.editor.shell.pageadjust.adjust.PageAdjustAction;

import java.util.List;

/**
 * This action does nothing, it just using the null object design pattern for unknown action types.
 */
public class NoopAction implements PageAdjustAction<Integer> {
    /**
     * Ignores its targets and changes nothing, though the helper still counts it as an applied
     * action.
     */
    @Override
    public void setTargets(List<Integer> targets) {

    }

    @Override
    public void apply() {

    }
}
