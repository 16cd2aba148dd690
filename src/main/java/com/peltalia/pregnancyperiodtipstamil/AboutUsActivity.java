/*
 * Shows the About Us screen as a fragment with two buttons that hand the user off to other apps.
 * After the layout is inflated, onViewCreated sets the host activity's title and wires both
 * buttons. One button opens this app's store listing, trying the market scheme first and the web
 * listing if no app takes it. The other opens a fixed privacy policy page in whatever app handles
 * web links, and each tap shows a short toast before launching.
 */
package com.peltalia.pregnancyperiodtipstamil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class AboutUsActivity extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.about_us_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("About Us");


        // The button is looked up through the host activity's view tree rather than through the
        // fragment's own view.
        Button openPlayStoreBtn = getActivity().findViewById(R.id.openPlayStore);
        openPlayStoreBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), "Opening Play Store",
                                Toast.LENGTH_SHORT).show();

                        // The running app's package name builds both URIs, so the listing opened
                        // is this app's own, as details?id= followed by the package name.
                        final String appPackageName = getActivity().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + appPackageName)));
                        }
                    }
                }
        );

        Button openPrivacyPolicyBtn = getActivity().findViewById(R.id.openPrivacyPolicy);
        openPrivacyPolicyBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), "Opening Privacy Policy",
                                Toast.LENGTH_SHORT).show();

                        String url = "http://apps-vendor.example/privacyPolicy/PregnancyT.html";
                        // Any exception from the launch, such as no app able to view the link, is
                        // printed, and the tap ends after the toast.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }
}
