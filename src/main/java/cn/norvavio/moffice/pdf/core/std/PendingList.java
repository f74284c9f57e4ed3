package cn.norvavio.moffice.pdf.core.std;

import java.util.ArrayList;

/**
 * Holds only an empty list; this class adds no entries.
 */
public class PendingList {
    private ArrayList<?> entries = new ArrayList<>();
}
