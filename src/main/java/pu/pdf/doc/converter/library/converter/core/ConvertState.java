/*
 * One conversion phase. StateContext runs it through start, pause, resume and cancel, and getState
 * returns its phase number.
 */
package pu.pdf.doc.converter.library.converter.core;

public interface ConvertState
{
    void start();
    void pause();
    void cancel();
    void resume();

    int getState();
}
