/*
 * Groups the extension lists from MimeTypes into radar categories and answers whether an extension
 * is known or compressed. The constructor creates empty lists and fills them once through reload.
 * Each getter returns a new array made by toArray, so callers can't alter the lists through it.
 */
package pu.pdf.doc.document.fileradar;

import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.share.listener.MimeTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadarFileTypes {
    private List<String> allTypes;
    private List<String> appTypes;
    private List<String> compressedTypes;
    private List<String> docTypes;
    private List<String> imageTypes;
    private List<String> mediaTypes;
    private List<String> officeTypes;
    private List<String> textTypes;
    private List<String> webTypes;

    public RadarFileTypes() {
        this.allTypes = new ArrayList();
        this.docTypes = new ArrayList();
        this.mediaTypes = new ArrayList();
        this.imageTypes = new ArrayList();
        this.compressedTypes = new ArrayList();
        this.webTypes = new ArrayList();
        this.appTypes = new ArrayList();
        this.officeTypes = new ArrayList();
        this.textTypes = new ArrayList();
        reload();
    }

    /**
     * Order matters here. docTypes copies appTypes before the text types are appended to appTypes,
     * so docTypes holds the office, web and extra extensions but not text, while appTypes ends up
     * with both. allTypes adds textTypes on its own, so text still counts as known.
     */
    private void loadLists() {
        this.textTypes.addAll(Arrays.asList(MimeTypes.typeSevenExtensions));
        this.officeTypes.addAll(Arrays.asList(MimeTypes.typeOneExtensions));
        this.webTypes.addAll(Arrays.asList(MimeTypes.typeFiveExtensions));
        this.appTypes.addAll(Arrays.asList(MimeTypes.typeSevenExtraExtensions));
        this.docTypes.addAll(this.officeTypes);
        this.docTypes.addAll(this.webTypes);
        this.docTypes.addAll(this.appTypes);
        this.appTypes.addAll(this.textTypes);
        this.mediaTypes.addAll(Arrays.asList(MimeTypes.typeThreeExtensions));
        this.imageTypes.addAll(Arrays.asList(MimeTypes.typeTwoExtensions));
        this.compressedTypes.addAll(Arrays.asList(MimeTypes.typeFourExtensions));
        this.allTypes.addAll(this.docTypes);
        this.allTypes.addAll(this.mediaTypes);
        this.allTypes.addAll(this.imageTypes);
        this.allTypes.addAll(this.compressedTypes);
        this.allTypes.addAll(this.textTypes);
    }

    public String[] getOfficeTypes() {
        return this.officeTypes.toArray(new String[0]);
    }

    public String[] getTextTypes() {
        return this.textTypes.toArray(new String[0]);
    }

    public String[] getCompressedTypes() {
        return this.compressedTypes.toArray(new String[0]);
    }

    public String[] getImageTypes() {
        return this.imageTypes.toArray(new String[0]);
    }

    public String[] getWebTypes() {
        return this.webTypes.toArray(new String[0]);
    }

    public String[] getMediaTypes() {
        return this.mediaTypes.toArray(new String[0]);
    }

    /**
     * loadLists only appends and nothing clears the lists first, so a second call repeats every
     * entry. Lookups through contains give the same answers either way.
     */
    public void reload() {
        loadLists();
    }

    public boolean isKnownType(String type) {
        // The lookup is exact after normalizing and lower-casing, so only lower-case list entries
        // can match.
        type = StringUtils.normalize(type).toLowerCase();
        if (this.allTypes.contains(type)) {
            return true;
        }
        return false;
    }

    public boolean isCompressedType(String type) {
        // If normalizing yields an empty string, the raw argument is used instead and then
        // lower-cased for the lookup.
        String tmp = StringUtils.normalize(type);
        if (!tmp.equals("")) {
            type = tmp;
        }
        if (this.compressedTypes.contains(type.toLowerCase())) {
            return true;
        }
        return false;
    }
}
