package androidx.databinding;

/**
 * The app-level mapper that {@link DataBindingUtil} creates: it merges the mappers of the app's
 * modules, each of which maps its own layouts to their binding classes. The module mappers are
 * named, not referenced, so a module that is not built is skipped when the features load.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.DataBinderMapperImpl");
        addMapper("com.privivia.baseba.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.share.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.cloud.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.converter.library.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.document.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.editor.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.font.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.logic.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.login.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.pay.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.picture.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.user.DataBinderMapperImpl");
        addMapper("pu.pdf.doc.viewer.DataBinderMapperImpl");
    }
}
