/*
 * Binds InformationDialog's messageView on top of the bindings made by the base dialog binding,
 * and clears them in unbind.
 */
package com.lormetix.edulearnaid.function.control;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog_ViewBinding;

public class InformationDialog_ViewBinding extends EduLearnAidBasicDialog_ViewBinding {
    private InformationDialog target;

    public InformationDialog_ViewBinding(InformationDialog target, View source) {
        super(target, source);
        this.target = target;

        // Throws at bind time if the layout has no TextView with this id.
        target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    }

    @Override
    public void unbind() {
        InformationDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind throws at the check above.
        this.target = null;

        target.messageView = null;

        // Own field is cleared before the base class clears its bindings.
        super.unbind();
    }
}
