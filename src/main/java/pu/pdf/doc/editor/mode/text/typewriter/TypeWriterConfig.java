package pu.pdf.doc.editor.mode.text.typewriter;

/**
 * 输入栏参数
 */
public class TypeWriterConfig
{
    /**
     * 字体大小
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("type_writer_size")
    public float fontSize = 14;

    /**
     * 颜色
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("type_writer_color")
    public int fontColor = 0xFF000000;
    
}
