/*
 * Base for tasks whose compute reads a shared set of parameters: a start–end range, a keyword, a
 * value and a mode code. Subclasses fill these through the setters or a Builder.
 */
package pu.pdf.doc.viewer.task.flag;

import pu.pdf.doc.viewer.task.list.CallableTask;

public abstract class ParamTask<T> extends CallableTask<T> {

    protected long start;

    protected long end;

    protected String keyword;

    protected String value;

    protected int mode;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * The constructor calls the subclass's create, so every builder setter writes straight into
     * that one target instance.
     */
    protected abstract static class Builder<T extends ParamTask> {
        T target;

        public Builder() {
            target = create();
        }

        protected abstract T create();

    }
}
