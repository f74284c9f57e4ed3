/*
 * Wraps a PDF File together with its size and last-modified time, both turned into display strings
 * once in the constructor. Later changes to the file on disk are not reflected in an existing
 * instance.
 */
package com.pelveno.scanner.view.view.main.object;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PdfDTOs {
    private File pdfFile;
    private String size;
    private String date;

    public PdfDTOs(File pdfFile) {
        this.pdfFile = pdfFile;
        this.size = getSize(pdfFile.length());
        this.date = formatDate(pdfFile);
    }

    public File getPdfFile() {
        return pdfFile;
    }

    public String getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    /**
     * Formats lastModified in the default locale as day/month/year, then a 12-hour time with its
     * AM/PM marker, joined by a comma and a space.
     */
    public String formatDate(File file) {
        String dateString;
        SimpleDateFormat sdate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat stime = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        Date date = new Date(file.lastModified());
        dateString = (sdate.format(date) + ", " + stime.format(date));
        return dateString;
    }

    private String getSize(long size) {
        String s = formatDataSize(size);
        return s;
    }

    /**
     * Picks the unit from the base-1024 logarithm. For example, 1536 bytes gives
     * log10(1536)/log10(1024) ≈ 1.06, which truncates to 1, and 1536/1024 = 1.5 then formats as
     * "1.5 KB". Zero or negative sizes return "0.0 KB". Locale.US symbols keep "." as the decimal
     * separator, and the pattern keeps at most one decimal digit.
     */
    public final String formatDataSize(long size) {
        try {
            if (size <= 0) {
                return "0.0 KB";
            }
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.US);
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.#", formatSymbols);
            String data = decimalFormat.format(size / Math.pow(1024, digitGroups)).toString();
            // Sizes of 1024^5 bytes or more give index 5, which is past the array. The resulting
            // exception is caught below and yields "0.0 KB".
            String unit = units[digitGroups];
            return data + " " + unit;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0 KB";
        }
    }
}
