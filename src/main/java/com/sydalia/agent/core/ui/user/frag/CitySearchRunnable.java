/*
 * Runnable that opens the soft keyboard on CitySearchFrag's search input through the static
 * showKeyboard helper.
 */
package com.sydalia.agent.core.ui.user.frag;

final class CitySearchRunnable implements Runnable {
    final CitySearchFrag frag;

    CitySearchRunnable(CitySearchFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        CitySearchFrag.showKeyboard(frag.searchInput);
    }
}
