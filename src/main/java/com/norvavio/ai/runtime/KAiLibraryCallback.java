/*
 * Callback contract for native library initialisation. Success passes the directory path the
 * libraries run from. Failure passes one SoError, whose toString wraps its message text as
 * SoError{message='...'}.
 */
package com.norvavio.ai.runtime;

public interface KAiLibraryCallback {
    enum SoError {
        /**
         * so库路径未设置
         */
        EXTERNAL_ERR_MISSING_SO_PATH("external error: missing so path"),

        /**
         * 外部设置的so路径下，缺少需要的so库，建议调用 {@link com.norvavio.ai.persist.KAIPersistUtil#getSoPath()}查看配置的路径
         */
        EXTERNAL_ERR_SO_NOT_READY("external error: so not ready"),

        /**
         * so库未集成
         */
        INTERNAL_ERR_MISSING_SO("internal error: missing so");

        private String message;

        SoError(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "SoError{" +
                    "message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * KAILibraryManager.init calls this directly, before init returns.
     */
    void onLibraryInitedSucc(String soRunDirPath);
    void onLibraryInitedFailed(SoError error);
}
