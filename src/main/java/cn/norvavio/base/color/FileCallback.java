package cn.norvavio.base.color;

/**
 * Host hooks that FileManager hands to the PDF core (form fill reads and writes the clipboard
 * through it).
 */
public interface FileCallback {

    CharSequence getClipboardText();

    void setClipboardText(String text);
}
