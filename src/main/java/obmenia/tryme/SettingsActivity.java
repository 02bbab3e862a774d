/*
 * Settings screen. It locks portrait orientation, sets child-directed treatment and a G maximum
 * content rating for ad requests, then loads a banner ad. It keeps a sound-effects label in the
 * "prefID" SharedPreferences under the "soundbutton" key. The two sound buttons store the label
 * text itself, so the stored value is exactly the displayed string. Other buttons return to
 * MainActivity, share the app's store page as plain text, open that page for rating, or start an
 * email through a chooser.
 */
package obmenia.tryme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class SettingsActivity extends AppCompatActivity {
    private AdView mAdView;
    TextView soundtext;
    SharedPreferences myPrefs;
    String soundbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //make activity in portrait mode
        // The configuration is applied before loadAd, so the banner request below already carries
        // these settings.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder()
                        .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                                .build();
        MobileAds.setRequestConfiguration(configuration);


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        soundtext = findViewById(R.id.soundtext);

        myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);

        // When the key is absent, as on a first launch, this default matches the string the
        // soundbuttonoff handler writes, so the label starts in that state.
        soundbutton = myPrefs.getString("soundbutton","סאונד אפקטים כבוים");
        soundtext.setText(soundbutton);



        findViewById(R.id.backtoMainActivity).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                SettingsActivity.this.startActivity(intent);



            }
        });

        ImageButton soundonbutton =findViewById(R.id.soundbuttonon);
        ImageButton soundoffbutton =findViewById(R.id.soundbuttonoff);

        soundoffbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Fetching "prefID" again returns the same preferences file that was read in
                // onCreate.
                myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();


                editor.putString("soundbutton","סאונד אפקטים כבוים");
                // apply writes in the background and reports no failure. The label is set right
                // after it, without waiting for the write.
                editor.apply();
                soundtext.setText("סאונד אפקטים כבוים");


            }
        });

        soundonbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();

                editor.putString("soundbutton","סאונד אפקטים דולקים");
                editor.apply();
                soundtext.setText("סאונד אפקטים דולקים");



            }
        });


        findViewById(R.id.shareGame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "טריוויה עם שאלות מעניינות");
                // The extra text is the store address followed by a message, joined by spaces.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=obmenia.tryme" + "      " + "      משחק טריוויה עם שאלות מעניינות. כדאי להוריד ולשחק");
                sharingIntent.setType("text/plain");
                // The chooser lets the user pick a target app for the plain-text share each time.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });

        findViewById(R.id.yellowStarRateButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=obmenia.tryme");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW hands the address to whichever installed app handles it.
                startActivity(intent);

            }
        });
        findViewById(R.id.sendMailButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.i("Send email", "");

                // EXTRA_EMAIL expects a String array of recipients, hence the one-element array.
                String[] TO = {"contact@mail.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ממשחק טריוויה");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "הי. אשמח לשתף אותכם:");

                // The chooser's own launch can throw ActivityNotFoundException, which is caught
                // and shown as a short Toast.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("Finished sending email", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SettingsActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * The activity finishes whenever it stops, for example when an activity it started covers it
     * fully. Returning therefore creates a new instance, and onCreate reloads the ad and the sound
     * label.
     */
    public void onStop() {
        super.onStop();
        finish();


    }
}
