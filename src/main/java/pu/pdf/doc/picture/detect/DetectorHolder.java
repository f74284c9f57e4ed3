/*
 * A lazily created shared holder. Its getDetector asks DetectorSelector once and then returns the
 * cached Detector until the public detector field is set back to null.
 */
package pu.pdf.doc.picture.detect;

public class DetectorHolder {
    private static DetectorHolder sInstance;

    public Detector detector;

    public static DetectorHolder getInstance() {
        if (sInstance == null) {
            sInstance = new DetectorHolder();
        }
        return sInstance;
    }

    public Detector getDetector() {
        if (detector == null) {
            DetectorSelector detectorSelector = new DetectorSelector();
            detector = detectorSelector.selectDetector();
        }
        return detector;
    }


}
