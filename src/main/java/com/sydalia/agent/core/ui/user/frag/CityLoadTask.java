/*
 * AsyncTask that builds the city choices off the main thread into the static
 * CityAddFrag.cityChoices. Back on the main thread, it wraps them in a MenuAdapter for
 * frag.listView.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.os.AsyncTask;

import com.sydalia.agent.core.ui.user.adapter.MenuAdapter;

final class CityLoadTask extends AsyncTask<Object, Void, Object> {
    final CityAddFrag frag;

    CityLoadTask(CityAddFrag frag) {
        this.frag = frag;
    }

    @Override
    protected Object doInBackground(Object... params) {
        CityAddFrag.cityChoices = frag.buildCityChoices();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The fragment may be gone by the time the background work ends, so the adapter is only
        // set while destroyed is false. The static list is kept either way.
        if (!frag.destroyed) {
            MenuAdapter adapter = new MenuAdapter(frag.getActivityContext(), CityAddFrag.cityChoices, frag.itemClickListener);
            frag.listView.setAdapter(adapter);
        }
    }

}
