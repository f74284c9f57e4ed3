/*
 * Kotlin Function0 that, when invoked, calls back into ActToolDocument to set the convert red-dot
 * flag, and returns null.
 */
package pu.pdf.doc.document.tooldocument.new_document;

import kotlin.jvm.functions.Function0;

public final class OnboardingAction implements Function0 {
    public OnboardingAction(ActToolDocument activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.showOnboardingFromHost();
        return null;
    }

    public final ActToolDocument activity;
}
