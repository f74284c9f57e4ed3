/*
 * Holds one category entry with its score, source tag and sub-categories, serialised as part of
 * ClassifierBean's JSON.
 */
package com.norvavio.ai.runner.bean.classify;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCategory {

    private String category;
    private List<SecondaryCategory> subcat;
    private float score;
    private String from;

    /**
     * category and from start as empty strings rather than null, so Gson still writes them.
     */
    public PrimaryCategory() {
        category = "";
        from = "";
    }

    public String getCategory() {
        return category;
    }

    public String getFrom() {
        return from;
    }

    public float getScore() {
        return score;
    }

    /**
     * Created on first call, so subcat stays null, and Gson leaves it out, until it is read or
     * set.
     */
    public List<SecondaryCategory> getSubcat() {
        if (null == subcat) {
            subcat = new ArrayList<>();
        }

        return subcat;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSubcat(List<SecondaryCategory> subcat) {
        this.subcat = subcat;
    }
}
