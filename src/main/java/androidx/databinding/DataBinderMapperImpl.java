package androidx.databinding;

/**
 * The app-level mapper that {@link DataBindingUtil} creates: it merges the mappers of the app's
 * modules, each of which maps its own layouts to their binding classes. The module mappers are
 * named by package (MergedDataBinderMapper appends ".DataBinderMapperImpl"), not referenced, so a
 * module that is not built is skipped when the features load.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner");
        addMapper("com.privivia.baseba");
        addMapper("pu.pdf.doc.share");
        addMapper("pu.pdf.doc.cloud");
        addMapper("pu.pdf.doc.converter.library");
        addMapper("pu.pdf.doc.document");
        addMapper("pu.pdf.doc.editor");
        addMapper("pu.pdf.doc.font");
        addMapper("pu.pdf.doc.logic");
        addMapper("pu.pdf.doc.login");
        addMapper("pu.pdf.doc.pay");
        addMapper("pu.pdf.doc.picture");
        addMapper("pu.pdf.doc.user");
        addMapper("pu.pdf.doc.viewer");
    }
}
