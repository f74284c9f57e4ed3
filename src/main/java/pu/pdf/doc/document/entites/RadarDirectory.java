package pu.pdf.doc.document.entites;

/**
 * One folder the file radar watches, as the server config lists it ("name#key#relativePath"):
 * the shown name, its key and the path relative to the storage root (with a leading '/').
 */
public class RadarDirectory {
    public final String name;
    public final String key;
    public final String path;

    public RadarDirectory(String name, String key, String path) {
        this.name = name;
        this.key = key;
        this.path = path;
    }
}
