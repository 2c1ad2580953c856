/*
 * Watches the city search box. Any non-empty text runs CityStore.search, stores the results on the
 * fragment, feeds them to the result adapter and shows the clear button. Empty text hides the
 * button.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydalia.common.city.CityStore;

final class CitySearchTextWatcher implements TextWatcher {
    final CitySearchFrag frag;

    CitySearchTextWatcher(CitySearchFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            frag.results = CityStore.search(frag.getActivityContext(), s.toString());
            frag.resultAdapter.setItems(frag.results);
            if (frag.clearButton.getVisibility() != View.VISIBLE) {
                frag.clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Clearing the text hides the button but leaves the last results in the adapter.
            frag.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
