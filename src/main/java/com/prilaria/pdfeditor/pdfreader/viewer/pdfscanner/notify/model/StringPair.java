/*
 * Immutable holder for two strings set once in the constructor and read back through getFirst and
 * getSecond.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model;

public class StringPair {

    private final String first;

    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

}
