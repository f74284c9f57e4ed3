/*
 * Wraps one float alpha value, and a nested factory turns a BackgroundMode flag into such a value
 * through a fixed table.
 */
package cn.norvavio.moffice.pdf.core.d;

/**
 * @Description: 背景的alpha值
 */
public class AlphaValue {
    private float value;

    public AlphaValue(float value){
        this.value = value;
    }

    public float getValue(){
        return value;
    }

    /**
     * @Description: 取值的便利类
     */
    public static class AlphaFactory{
        private int mode;
        public AlphaFactory(int mode){
            this.mode = mode;
        }

        /**
         * @Description: 根据模式取AlphaValue
         */
        public AlphaValue toAlphaValue() {
            // 0.25 is also the result for any mode outside the five flags, such as 0 or a combined
            // value like 3 (white plus gray); only gray (0.5) and yellow (0.75) differ from it.
            float alpha = 0.25f;
            switch (mode) {
                case BackgroundMode.BG_MODE_WHITE:
                    alpha = 0.25f;
                    break;
                case BackgroundMode.BG_MODE_GRAY:
                    alpha = 0.5f;
                    break;
                case BackgroundMode.BG_MODE_YELLOW:
                    alpha = 0.75f;
                    break;
                case BackgroundMode.BG_MODE_GREEN:
                    alpha = 0.25f;
                    break;
                case BackgroundMode.BG_MODE_NIGHT:
                    alpha = 0.25f;
                    break;
            }
            return new AlphaValue(alpha);
        }
    }

}
