package pu.pdf.doc.pay.model;

/**
 * Body of the free-trial api: code 200 with data above 0 (the trial date) grants a trial.
 */
public class FreeTrialResponse {
    private int code;
    public Long data;

    public int getCode() { return code; }
}
