/*
 * Abstract base that gives each response bean an extra string field, with a getter and setter.
 */
package com.norvavio.ai.module.net;

public abstract class BasicBean {
    private String internalExtra;

    public String getInternalExtra() {
        return internalExtra;
    }

    public void setInternalExtra(String internalExtra) {
        this.internalExtra = internalExtra;
    }
}
