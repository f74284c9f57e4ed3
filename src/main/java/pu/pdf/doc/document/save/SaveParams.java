package pu.pdf.doc.document.save;

public class SaveParams {
    @d.e.f.y.c_2("SaveParam_dstPath")
    public String dstPath;
    @d.e.f.y.c_2("SaveParam_rootDir")
    public String rootDir;
    @d.e.f.y.c_2("SaveParam_type")
    public int type;
    @d.e.f.y.c_2("SaveParam_mutable")
    public boolean mutable = true;
}
