/*
 * Defines the callbacks a conversion reports through and the value types it passes: onStart gets
 * the task, onProgress a ConvertProgress, onResult a ConvertResult, onError an ErrorCode value,
 * and onFinish takes nothing. ConvertResult and ConvertProgress have no setters and are filled
 * only through their builders, whose build copies every builder field into a new object.
 * ConvertListenerAdapter gives empty bodies, so a listener overrides only the callbacks it needs.
 */
package pu.pdf.doc.converter.library.conversion;

import cn.norvavio.base.assertions.Asserts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.database.items.convertItems.ConverterItem;

public interface ConvertListener {
    /**
     * 转换任务启动
     * @param task 转换任务
     */
    void onStart(ConvertTask task);
    
    /**
     * 转化进度
     * @param progress 进度及所处阶段
     */
    void onProgress(ConvertProgress progress);
    
    /**
     * 转换结束
     */
    void onFinish();
    
    
    /**
     * 转换结果,转换成功，下载文件
     * @param result 转换结果
     */
    void onResult(ConvertResult result);
    
    /**
     * 转化结果错误错误
     * @param code {@link ErrorCode}
     */
    void onError(@ErrorCode int code);
    
    
    /**
     * Outcome of a successful conversion: the source and output files, the ConverterItem
     * parameters, the device and user ids and an extra string. Only the target file or files and
     * param have getters.
     */
    class ConvertResult {
        private File sourceFile = null;
        private File targetFile = null;
        /**
         * Set only through setTargetFiles. It stays null if the builder never received a list, so
         * callers of getTargetFiles must handle null.
         */
        private List<File> targetFiles = null;
        private String extra = "";
        private String deviceId = "";
        private String userId = "";
        
        private ConverterItem param = null;
        
        public File getTargetFile() {
            return targetFile;
        }
        
        public List<File> getTargetFiles() {
            return targetFiles;
        }
        
        /**
         * Unset strings default to empty, and unset files and param default to null. The setters
         * return this for chaining and can be called in any order before build.
         */
        public static class ResultBuilder {
            private File sourceFile = null;
            private File targetFile = null;
            private List<File> targetFiles = null;
            private String extra = "";
            private String deviceId = "";
            private String userId = "";
            
            private ConverterItem param = null;
            
            public ResultBuilder setTargetFile(File targetFile) {
                this.targetFile = targetFile;
                return this;
            }
            
            /**
             * Rejects a null list and stores a new ArrayList with the same elements, so later
             * changes to the caller's list don't reach the result; the File elements themselves
             * are shared.
             */
            public ResultBuilder setTargetFiles(List<File> targetFiles) {
                Asserts.assertNotNull(targetFiles);
                this.targetFiles = new ArrayList<>(targetFiles.size());
                this.targetFiles.addAll(targetFiles);
                return this;
            }
            
            /**
             * The result takes the builder's list reference, so two results built from one builder
             * share the same targetFiles list.
             */
            public ConvertResult build() {
                ConvertResult result = new ConvertResult();
                result.sourceFile = sourceFile;
                result.targetFile = targetFile;
                result.targetFiles = targetFiles;
                result.deviceId = deviceId;
                result.userId = userId;
                result.param = param;
                result.extra = extra;
                return result;
            }
    
            public ResultBuilder setDeviceId(String deviceId) {
                this.deviceId = deviceId;
                return this;
            }
    
            public ResultBuilder setExtra(String extra) {
                this.extra = extra;
                return this;
            }
    
            public ResultBuilder setParam(ConverterItem param) {
                this.param = param;
                return this;
            }
    
            public ResultBuilder setUserId(String userId) {
                this.userId = userId;
                return this;
            }
    
            public ResultBuilder setSourceFile(File sourceFile) {
                this.sourceFile = sourceFile;
                return this;
            }
        }
    
        public ConverterItem getParam() {
            return param;
        }
    
        @Override
        public String toString() {
            // sourceFile and targetFile may be null, for example on a result built only with
            // setTargetFiles; a null file prints as "null".
            return "ConvertResult : " +
                    "srcFilePath = " + (sourceFile == null ? null : sourceFile.getPath()) +
                    " , targetFile = " + (targetFile == null ? null : targetFile.getPath()) +
                    " , deviceId = " + deviceId +
                    " , userId = " + userId +
                    " , param = " + param;
        }
    }
    
    
    /**
     * Holds a progress value and a phase constant, and only ProgressBuilder fills it.
     */
    class ConvertProgress {
        private int progress = -1;
        private int phase = -2147483644;
        
        public static class ProgressBuilder {
            private int progress = 0;
            private int phase = -2147483644;
            // 任务状态 1~6 映射为上传、转换、下载阶段，其余为结束
            public ProgressBuilder setPhase (int phase){
                // Example: task state 4 gives the converting phase, and state 7, 0 or any negative
                // state gives the end phase. If setPhase is never called, the phase keeps its
                // initial value, which phaseName prints as CONVERT_PHASE_UNKNOWN.
                switch (phase){
                    case 1:
                    case 2:
                        this.phase = -2147483643;
                        break;
    
                    case 3:
                    case 4:
                        this.phase = -2147483642;
                        break;
                        
                    case 5:
                    case 6:
                        this.phase = -2147483641;
                        break;
                        
                    default: this.phase = -2147483640;
                }
                return this;
            }
            /**
             * No range check is made; the value is stored as given. Without this call, build
             * yields 0, not the -1 that a ConvertProgress field starts with.
             */
            public ProgressBuilder setProgress (int progress){
                this.progress = progress;
                return this;
            }
            public ConvertProgress build(){
                ConvertProgress progress = new ConvertProgress();
                progress.progress = this.progress;
                progress.phase = this.phase;
                return progress;
            }
        }
    
        public int getPhase() {
            return phase;
        }
    
        public int getProgress() {
            return progress;
        }
    
        @Override
        public String toString() {
            
            return " progress = " + progress +
                    " , phase = " + phaseName(phase);
        }
    
        /**
         * Maps the four phase values that setPhase can produce to names. Any other value, such as
         * the builder's initial one, gives CONVERT_PHASE_UNKNOWN.
         */
        private String phaseName(int phase) {
            switch (phase){
                case -2147483641:
                    return "CONVERT_PHASE_DOWNLOAD";
                case -2147483642:
                    return "CONVERT_PHASE_CONVERTING";
                case -2147483643:
                    return "CONVERT_PHASE_UPLOAD";
                case -2147483640:
                    return "CONVERT_PHASE_END";
                default:
                    return "CONVERT_PHASE_UNKNOWN";
            }
        }
    }
    
    
    /**
     * Every callback is a no-op, so subclassing this and overriding one method is enough to listen
     * for, say, only errors.
     */
    class ConvertListenerAdapter implements ConvertListener{
        @Override
        public void onStart(ConvertTask task) {
        
        }
    
        @Override
        public void onProgress(ConvertProgress progress) {
        
        }
    
        @Override
        public void onFinish() {
        
        }
    
        
    
        @Override
        public void onResult(ConvertResult result) {
        
        }
    
        @Override
        public void onError(int code) {
        
        }
    }
    
    
    
}
