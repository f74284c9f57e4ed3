package cn.norvavio.moffice.pdf.core.reflow;

public class ReflowConfig {
    public ReflowMargins margins;
    public float density = 1.0f;
    public float scale = 1.0f;
    public float offset = 0.0f;
    public int columnCount = 1;
    public int rowCount = 1;

    /**
     * Argument order (scale, offset, columns, rows, density, margins) differs from field order;
     * the field defaults are always overwritten.
     */
    public ReflowConfig(float f2, float f3, int i2, int i3, float f4, ReflowMargins reflowMargins) {
        this.scale = f2;
        this.offset = f3;
        this.columnCount = i2;
        this.rowCount = i3;
        this.density = f4;
        this.margins = reflowMargins;
    }
}
