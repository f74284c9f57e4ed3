/*
 * Mutable bean holding a plan's display strings (name, label, description) and its state flags,
 * read and written through getters and setters. Every boolean starts false until a setter changes
 * it.
 */
package pu.pdf.doc.pay.sku;

public class PayFlags {
    private String desc;
    /**
     * enabled has a setter but no getter, so nothing in this class reads it back.
     */
    private boolean enabled;
    private boolean free;
    private String label;
    private String name;
    /**
     * pending, free and recurring are independent flags; setting one does not change the others.
     */
    private boolean pending;
    private boolean recurring;

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }
}
