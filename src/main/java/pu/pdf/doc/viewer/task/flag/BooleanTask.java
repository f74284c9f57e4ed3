/*
 * Answers a yes/no cloud lookup chosen by mode, using ParamTask's fields. Mode 5000 checks the
 * start–end range, 5001 checks the keyword in Dropbox and 5002 checks the keyword in Drive, each
 * together with value; any other mode gives false. Builder has no value setter, so value stays
 * null unless setValue is called on the task.
 */
package pu.pdf.doc.viewer.task.flag;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;

public class BooleanTask extends ParamTask<Boolean> {

    @Override
    public Boolean compute() {
        switch (mode) {
            case 5000:
                return CloudFileUtils.containsPdfInWps(start, end, value);
            case 5001:
                return CloudFileUtils.containsPdfInDropbox(keyword, value);
            case 5002:
                return CloudFileUtils.containsPdfInDrive(keyword, value);
        }
        return Boolean.FALSE;
    }

    /**
     * Private, so instances come only from Builder.create.
     */
    private BooleanTask() {

    }

    public static class Builder extends ParamTask.Builder<BooleanTask> {

        /**
         * Returns the same instance that the setters wrote into, so setters called after build
         * still change it.
         */
        public BooleanTask build() {
            return target;
        }

        @Override
        protected BooleanTask create() {
            return new BooleanTask();
        }

        public Builder setKeyword(String keyword) {
            target.setKeyword(keyword);
            return this;
        }

        public Builder setStart(long start) {
            target.setStart(start);
            return this;
        }

        public Builder setEnd(long end) {
            target.setEnd(end);
            return this;
        }

        public Builder setMode(int mode) {
            target.setMode(mode);
            return this;
        }
    }
}
