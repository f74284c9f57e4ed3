/*
 * Abstract base for a layout binding that exposes a RecyclerView and a price explanation text
 * view; a subclass passes both in its constructor and they stay in final fields.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MemberPrivilegeBinding extends ViewDataBinding {
    public final RecyclerView rvMemberPrivilege;
    public final TextView tvPriceExplanation;

    protected MemberPrivilegeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvMemberPrivilege, TextView tvPriceExplanation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMemberPrivilege = rvMemberPrivilege;
        this.tvPriceExplanation = tvPriceExplanation;
    }

}
