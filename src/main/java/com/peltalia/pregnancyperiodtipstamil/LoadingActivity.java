/*
 * Shows a loading screen: it inflates its layout and sets the host activity's title to the app
 * name.
 */
package com.peltalia.pregnancyperiodtipstamil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class LoadingActivity extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.loading_activity,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title comes from string resources, so it follows whatever localized app_name the
        // resources supply.
        getActivity().setTitle(getResources().getString(R.string.app_name));
    }
}
