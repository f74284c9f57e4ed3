/*
 * Supplies the fixed complaint reasons, each pairing a label string resource with the code
 * reported as the reason.
 */
package ad.feedback;

import com.dallanor.overseaad.R;

import java.util.ArrayList;

public class ComplaintReason {

    public int reasonResId;
    public String text;

    private static ArrayList<ComplaintReason> reasons;

    public ComplaintReason(int reasonResId, String text) {
        this.reasonResId = reasonResId;
        this.text = text;
    }

    /**
     * Built on the first call and then shared, so the same list comes back every time. "other" is
     * last, which ComplaintDialog relies on.
     */
    public static ArrayList<ComplaintReason> getReasons() {

        if (reasons == null) {
            reasons = new ArrayList<>();

            reasons.add(new ComplaintReason(R.string.ads_complaint_for_not_interested,"not_interested"));
            reasons.add(new ComplaintReason(R.string.ads_complaint_for_inappropriate,"inappropriate"));
            reasons.add(new ComplaintReason(R.string.ads_complaint_for_multiple_display, "too_many_times"));
            reasons.add(new ComplaintReason(R.string.ads_complaint_for_other_reason, "other"));

        }

        return reasons;
    }
}
