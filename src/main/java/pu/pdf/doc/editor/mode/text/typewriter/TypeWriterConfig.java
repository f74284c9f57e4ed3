package pu.pdf.doc.editor.mode.text.typewriter;

/**
 * 输入栏参数
 */
public class TypeWriterConfig
{
    /**
     * 字体大小
     */
    @d.e.f.y.a_2
    @d.e.f.y.c_2("type_writer_size")
    public float fontSize = 14;

    /**
     * 颜色
     */
    @d.e.f.y.a_2
    @d.e.f.y.c_2("type_writer_color")
    public int fontColor = 0xFF000000;
    
}
