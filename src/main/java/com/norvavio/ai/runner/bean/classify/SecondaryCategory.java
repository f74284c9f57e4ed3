package com.norvavio.ai.runner.bean.classify;

/**
 * A sub category found under a PrimaryCategory, with its score and the source it came from
 * (e.g. "content").
 */
public class SecondaryCategory {

    private String category = "";
    private float score;
    private String from = "";

    public String getCategory() {
        return category;
    }

    public String getFrom() {
        return from;
    }

    public float getScore() {
        return score;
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
}
