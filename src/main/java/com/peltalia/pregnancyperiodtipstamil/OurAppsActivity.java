/*
 * Shows a web page listing other apps, loaded into a WebView from the layout, with the host
 * activity's title taken from resources.
 */
package com.peltalia.pregnancyperiodtipstamil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class OurAppsActivity extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.our_apps_activity,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.our_free_apps);

        WebView browser = getActivity().findViewById(R.id.ourappshtml);
        try {
            // DOM storage is enabled before the load so the page can use web storage. The running
            // app's package name is passed as the currApp query value, and any exception during
            // setup is printed and leaves the WebView unloaded.
            browser.getSettings().setDomStorageEnabled(true);
            browser.loadUrl("https://apps-vendor.example/ourApps.php?currApp=" + getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
