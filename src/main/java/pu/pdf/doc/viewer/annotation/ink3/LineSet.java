/*
 * Holds a list of ink points together with a flag saying whether they form one single line.
 */
package pu.pdf.doc.viewer.annotation.ink3;

import java.util.List;

import pu.pdf.doc.viewer.annotation.ink.InkPoint;

public class LineSet {
    public List<InkPoint> lines = null;
    public boolean singleLine = false;

    public LineSet(List<InkPoint> lines, boolean singleLine) {
        this.lines = lines;
        this.singleLine = singleLine;
    }
}
