package cn.norvavio.moffice.pdf.core.reflow;

public class ReflowConfig {
    public ReflowMargins margins;
    public float density = 1.0f;
    public float scale = 1.0f;
    public float offset = 0.0f;
    public int width = 1;
    public int height = 1;

    /**
     * Argument order (scale, offset, width, height, density, margins) differs from field order;
     * the field defaults are always overwritten.
     */
    public ReflowConfig(float scale, float offset, int width, int height, float density, ReflowMargins margins) {
        this.scale = scale;
        this.offset = offset;
        this.width = width;
        this.height = height;
        this.density = density;
        this.margins = margins;
    }
}
