/*
 * Shows a five-star rating screen that remembers the last choice and offers a follow-up action
 * based on it. onViewCreated finds the stars, two buttons and a comment text, then reads the saved
 * count and replays the matching starClicked method so the screen opens as it was left. Each
 * star's tap calls the starClicked method for its count. That method fills that many stars, shows
 * the store button for 4 or 5 or the email button for 1 to 3, sets the comment and saves the
 * count. The store button opens this app's listing, and the email button opens a mail draft.
 */
package com.peltalia.pregnancyperiodtipstamil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RatingActivity extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rating_activity,container,false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.rating);


        ImageView ratingstar1 = getActivity().findViewById(R.id.ratingstar1);
        ImageView ratingstar2 = getActivity().findViewById(R.id.ratingstar2);
        ImageView ratingstar3 = getActivity().findViewById(R.id.ratingstar3);
        ImageView ratingstar4 = getActivity().findViewById(R.id.ratingstar4);
        ImageView ratingstar5 = getActivity().findViewById(R.id.ratingstar5);

        Button openPlayStoreBtn = getActivity().findViewById(R.id.openPlayStore);
        Button sendEmailBtn = getActivity().findViewById(R.id.sendEmail);
        TextView ratingcommentTxt = getActivity().findViewById(R.id.ratingcomment);

        // getStarValue returns 0 when nothing has been saved. No branch matches 0, so the stars,
        // buttons and comment keep their layout defaults; any value outside 1 to 5 is treated the
        // same way.
        int previousStarValue = getStarValue();  //Get the saved preference
        // Replaying a branch also calls storeStarValue with the value just read, so the same
        // number is written back.
        if (previousStarValue == 1) {
            starClicked1(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                    ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
        }
        if (previousStarValue == 2) {
            starClicked2(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                    ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
        }
        if (previousStarValue == 3) {
            starClicked3(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                    ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
        }
        if (previousStarValue == 4) {
            starClicked4(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                    ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
        }
        if (previousStarValue == 5) {
            starClicked5(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                    ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
        }

        // Each listener captures the same local views, which are effectively final, and passes
        // them all on. Star n calls the starClicked method for n, so tapping star 3 after star 5
        // empties stars 4 and 5 and swaps the store button for the email button.
        ratingstar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starClicked1(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                        ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
            }
        });

        ratingstar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starClicked2(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                        ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
            }
        });

        ratingstar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starClicked3(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                        ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
            }
        });

        ratingstar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starClicked4(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                        ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
            }
        });

        ratingstar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starClicked5(ratingcommentTxt, openPlayStoreBtn, sendEmailBtn,
                        ratingstar1, ratingstar2, ratingstar3, ratingstar4, ratingstar5);
            }
        });


        openPlayStoreBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), "Opening Play Store",
                                Toast.LENGTH_SHORT).show();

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

        sendEmailBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), "Opening Email",
                                Toast.LENGTH_SHORT).show();

                        // Recipient and subject both come from string resources, giving a URI of
                        // the form mailto:address?subject=text. A view intent with a mailto URI is
                        // answered by mail apps.
                        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                        emailIntent.setData(Uri.parse("mailto:" +
                                getActivity().getResources().getString(R.string.ratingEmail) +
                                "?subject=" + getActivity().getResources().getString
                                (R.string.ratingEmailSubject)));
                        // With no mail app the launch fails, and the tap does nothing more.
                        try {
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }
                    }
                }
        );

    }

    /**
     * One star: only the first star is filled, and the others get the outline icon. The email
     * button is shown and the store button is set to GONE, so it takes no layout space. The views
     * are passed in rather than kept in fields, so each caller hands over the ones found in
     * onViewCreated. Every star, button and the comment are set on each call, so the screen
     * depends only on the latest tap, not on earlier ones.
     */
    public void starClicked1(TextView ratingcommentTxt, Button openPlayStoreBtn,
                             Button sendEmailBtn,
                             ImageView ratingstar1, ImageView ratingstar2,
                             ImageView ratingstar3, ImageView ratingstar4, ImageView ratingstar5) {
        ratingstar1.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar2.setImageResource(R.drawable.ic_star_border_black_24dp);
        ratingstar3.setImageResource(R.drawable.ic_star_border_black_24dp);
        ratingstar4.setImageResource(R.drawable.ic_star_border_black_24dp);
        ratingstar5.setImageResource(R.drawable.ic_star_border_black_24dp);
        openPlayStoreBtn.setVisibility(View.GONE);
        sendEmailBtn.setVisibility(View.VISIBLE);
        ratingcommentTxt.setText(R.string.rating3star);
        storeStarValue(1);  //Save the star rating, this requires int Value, here 1
    }

    /**
     * Two stars: the first two are filled and the rest outlined. The buttons and comment are the
     * same as for one star, since the email path covers counts 1 to 3.
     */
    public void starClicked2(TextView ratingcommentTxt, Button openPlayStoreBtn,
                             Button sendEmailBtn,
                             ImageView ratingstar1, ImageView ratingstar2,
                             ImageView ratingstar3, ImageView ratingstar4, ImageView ratingstar5) {
        ratingstar1.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar2.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar3.setImageResource(R.drawable.ic_star_border_black_24dp);
        ratingstar4.setImageResource(R.drawable.ic_star_border_black_24dp);
        ratingstar5.setImageResource(R.drawable.ic_star_border_black_24dp);
        openPlayStoreBtn.setVisibility(View.GONE);
        sendEmailBtn.setVisibility(View.VISIBLE);
        ratingcommentTxt.setText(R.string.rating3star);
        storeStarValue(2);  //Save the star rating, this requires int Value, here 2
    }

    /**
     * Three stars: the highest count that still shows the email button and the rating3star
     * comment.
     */
    public void starClicked3(TextView ratingcommentTxt, Button openPlayStoreBtn,
                             Button sendEmailBtn,
                             ImageView ratingstar1, ImageView ratingstar2,
                             ImageView ratingstar3, ImageView ratingstar4, ImageView ratingstar5) {
        ratingstar1.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar2.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar3.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar4.setImageResource(R.drawable.ic_star_border_black_24dp);
        ratingstar5.setImageResource(R.drawable.ic_star_border_black_24dp);
        openPlayStoreBtn.setVisibility(View.GONE);
        sendEmailBtn.setVisibility(View.VISIBLE);
        ratingcommentTxt.setText(R.string.rating3star);
        storeStarValue(3);  //Save the star rating, this requires int Value, here 3
    }

    /**
     * Four stars: the first four are filled. From this count upward the store button is visible,
     * the email button is GONE and the comment switches to rating5star.
     */
    public void starClicked4(TextView ratingcommentTxt, Button openPlayStoreBtn,
                             Button sendEmailBtn,
                             ImageView ratingstar1, ImageView ratingstar2,
                             ImageView ratingstar3, ImageView ratingstar4, ImageView ratingstar5) {
        ratingstar1.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar2.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar3.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar4.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar5.setImageResource(R.drawable.ic_star_border_black_24dp);
        openPlayStoreBtn.setVisibility(View.VISIBLE);
        sendEmailBtn.setVisibility(View.GONE);
        ratingcommentTxt.setText(R.string.rating5star);
        storeStarValue(4);  //Save the star rating, this requires int Value, here 4
    }

    /**
     * Five stars: all filled, with the same buttons and comment as four.
     */
    public void starClicked5(TextView ratingcommentTxt, Button openPlayStoreBtn,
                             Button sendEmailBtn, ImageView ratingstar1, ImageView ratingstar2
            , ImageView ratingstar3, ImageView ratingstar4, ImageView ratingstar5) {
        ratingstar1.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar2.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar3.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar4.setImageResource(R.drawable.ic_star_black_24dp);
        ratingstar5.setImageResource(R.drawable.ic_star_black_24dp);
        openPlayStoreBtn.setVisibility(View.VISIBLE);
        sendEmailBtn.setVisibility(View.GONE);
        ratingcommentTxt.setText(R.string.rating5star);
        storeStarValue(5);  //Save the star rating, this requires int Value, here 5
    }

    /* Store latest Star value in sharedpreferences  */
    public void storeStarValue(int starRating) {
        // The file name and key must match those in getStarValue, or the saved count will not be
        // found on the next visit. MODE_PRIVATE limits the file to this app.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "myAppPreferencesFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("starValue", starRating);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getStarValue call right afterwards already sees the new count.
        editor.apply();
    }

    /**
     * Reads the saved count from the same file and key that storeStarValue writes. It defaults to
     * 0 when the key has never been written, as on the first visit, which onViewCreated treats as
     * no rating.
     */
    public int getStarValue() {
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "myAppPreferencesFile", Context.MODE_PRIVATE);
        int starValue = sharedPref.getInt("starValue", 0);
        Log.d("JOHN", "Star Rating Retrived" + starValue);
        return starValue;
    }

}
