package com.pelveno.scanner.view.model.data.intertitial;

/**
 * One interstitial placement of the remote ad config (stored as JSON by PreferUtils): its param
 * key, the first and next show counts (as the config's strings), the ad network settings and the
 * running count of tries.
 */
public class AO {
    private String param;
    private String first;
    private String next;
    private InF inF;
    private int count;

    public AO(String param, String first, String next, InF inF, int count) {
        this.param = param;
        this.first = first;
        this.next = next;
        this.inF = inF;
        this.count = count;
    }

    public String getParam() {
        return param;
    }

    public String getFirst() {
        return first;
    }

    public String getNext() {
        return next;
    }

    public InF getInF() {
        return inF;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
