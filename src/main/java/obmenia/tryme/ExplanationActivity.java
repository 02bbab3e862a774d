/*
 * Portrait screen with an ad banner and a button back to MainActivity. A hidden path leads to
 * ReportAmountActivity: every fifth tap on openReport opens a dialog that asks for a code. The
 * activity finishes itself whenever it stops, so coming back from either target does not return
 * here.
 */
package obmenia.tryme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class ExplanationActivity extends AppCompatActivity {
    private AdView mAdView;

    /**
     * Counts taps on openReport and is reset to 0 on the fifth tap. It lives only as long as the
     * activity, which finishes on stop.
     */
    int countPushButton = 0;

    final Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explanation);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This configuration is set globally before the banner request is built, so the request is
        // marked child-directed with a G rating.
        MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G).build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        findViewById(R.id.returntohomepage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ExplanationActivity.this, MainActivity.class);

                startActivity(i);
            }
        });




        // five taps open the code dialog for the report screen
        findViewById(R.id.openReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                countPushButton++;

                if(countPushButton==5) {
                    // Resetting here means taps six to ten open a second dialog, and so on.
                    countPushButton=0;
                    insertNumberAppAlert();
                }

            }
        });


    }

       /**
        * Builds a new dialog on each call from the dialog_report_amount layout. The code never
        * cancels it; it closes only through the matching input.
        */
       public void insertNumberAppAlert() {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_report_amount);

        EditText numberInsert = dialog.findViewById(R.id.numberInsert);
        Button okButton = dialog.findViewById(R.id.okButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly this typed text opens the report, and closes the dialog. Any other
                // input does nothing, and the dialog stays open.
                if(numberInsert.getText().toString().equals("94")) {
                    Intent i = new Intent(ExplanationActivity.this, ReportAmountActivity.class);
                    startActivity(i);
                    dialog.dismiss();
                }

            }
        });

        dialog.show();

    }


    @Override
    public void onStop() {
        // Calling finish after stopping removes this activity from the back stack whenever another
        // screen covers it.
        super.onStop();
        finish();
    }



}
