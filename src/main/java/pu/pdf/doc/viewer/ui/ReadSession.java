package pu.pdf.doc.viewer.ui;

import android.app.Activity;
import android.view.ViewGroup;

import pu.pdf.doc.viewer.R;

/**
 * The views of one open reader screen that other parts place their panels in. getContainer is
 * the shell's content area (pdf_shell_content), where fragments such as the annotation list are
 * shown; null while the reader's layout has no such view.
 */
public class ReadSession {
    private final Activity reader;

    public ReadSession(Activity reader) {
        this.reader = reader;
    }

    public ViewGroup getContainer() {
        return reader.findViewById(R.id.pdf_shell_content);
    }
}
