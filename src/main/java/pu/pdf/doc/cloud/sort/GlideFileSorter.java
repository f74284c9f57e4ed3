package pu.pdf.doc.cloud.sort;

import d.c.a.a0.j.h_2;
import d.c.a.a0.j.j_2;
import d.c.a.a0.j.w;

import java.util.Comparator;

public class GlideFileSorter {
    /**
     * j_2 instances come first and tie among themselves. All other elements are cast to h_2 and
     * ordered by descending d() time.
     */
    public static Comparator<w> folderFirstComparator = new Comparator<w>() {
        @Override
        public int compare(w o1, w o2) {
            if ((o1 instanceof j_2) || (o2 instanceof j_2)) {
                if ((o1 instanceof j_2) && (o2 instanceof j_2)) {
                    return 0;
                }
                return o1 instanceof j_2 ? -1 : 1;
            }
            // Every element that is not a j_2 must be an h_2, or this cast throws
            // ClassCastException.
            h_2 item1 = (h_2) o1;
            // A null d() on either side makes the pair compare equal.
            if (item1.d() == null) {
                return 0;
            }
            h_2 item2 = (h_2) o2;
            if (item2.d() == null) {
                return 0;
            }
            long firstTime = item1.d().getTime();
            long secondTime = item2.d().getTime();
            if (secondTime > firstTime) {
                return 1;
            }
            return firstTime == secondTime ? 0 : -1;
        }
    };
}
