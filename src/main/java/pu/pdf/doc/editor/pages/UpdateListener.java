/*
 * Callback interface with one method, onUpdate, taking no arguments.
 */
package pu.pdf.doc.editor.pages;

public interface UpdateListener {

  void onUpdate();
}
