/*
 * Handles a date chosen in the expiry picker of InsuranceExpireAct: it dismisses the picker,
 * formats the date with the activity's dateFormat and writes it to the field selected by
 * pickingCompulsory.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.text.TextUtils;

import com.bigkoo.pickerview.OnTimeSelectListener;

import java.util.Date;

final class ExpireDatePickListener implements OnTimeSelectListener {
    final InsuranceExpireAct act;

    ExpireDatePickListener(InsuranceExpireAct act) {
        this.act = act;
    }

    @Override
    public final void onTimeSelect(Date date) {
        InsuranceExpireAct.dismissPicker(act);
        String selectedDate = act.dateFormat.format(date);
        if (act.pickingCompulsory) {
            act.compulsoryExpireView.setText(selectedDate);
            // Picking the compulsory date also fills the commercial field, but only while that
            // field is still empty.
            if (TextUtils.isEmpty(act.commercialExpireView.getText().toString())) {
                act.commercialExpireView.setText(selectedDate);
            }

            // Only a compulsory pick is passed to checkExpireDate.
            act.checkExpireDate(date);
        } else {
            act.commercialExpireView.setText(selectedDate);
        }
    }
}
