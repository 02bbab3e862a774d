/*
 * Shown inside SlowGameActivity after one answer: it displays the question with the right answer
 * green and the chosen answer red. After a wrong answer, it lets the player watch a rewarded ad to
 * keep the right-answer count. showreport receives the values directly and records whether the
 * answer failed. The next-question button loads a new SlowGFragment and, after a failure, sets the
 * activity's count to "0". The video button stops the activity's timer and shows the activity's
 * rewardedAd. The reward callback sets watchedUntilEnd, and dismissing the ad loads the next
 * question, zeroing the count if no reward came. Every handler casts getActivity to
 * SlowGameActivity and uses its shared fields rewardedAd, adShowing and rightAnswerTextView.
 */
package obmenia.tryme;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

public class FirstSlowTabFragment extends Fragment {


    DatabaseReportHelp dbHelpREPORT = null;
    TextView textQuestion;
    Button answer1Button, answer2Button, answer3Button;
    View view;
    private AdView mAdView;
    Button watchvideowronganswer;
    Button nextQuestion;
    /**
     * Set by showreport and read by the next-question handler; false until showreport runs.
     */
    boolean failed;

    /**
     * Set true only by onUserEarnedReward and reset after each dismissal, so every video must earn
     * its own reward.
     */
    boolean watchedUntilEnd = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.first_slowg_tab, container, false);

        dbHelpREPORT = new DatabaseReportHelp(getActivity());

        nextQuestion = view.findViewById(R.id.nextQuestion);
        watchvideowronganswer = view.findViewById(R.id.watchvideowronganswer);

        nextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With booleans, & gives the same result as &&. A failed answer with no reward,
                // failed true and watchedUntilEnd false, sets the count to "0"; a right answer
                // keeps it.
                if(failed & !watchedUntilEnd) {
                    ((SlowGameActivity)getActivity()).rightAnswerTextView.setText("0");

                }

                ((SlowGameActivity)getActivity()).loadFragment(new SlowGFragment());
            }
        });



        // Set globally before the banner request is built, so the request is child-directed with a
        // G rating.
        MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G).build());

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        watchvideowronganswer = view.findViewById(R.id.watchvideowronganswer);
        watchvideowronganswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                ((SlowGameActivity)getActivity()).timerCancel();

                // With no ad loaded, the player gets a toast and adShowing is left unchanged.
                if (((SlowGameActivity)getActivity()).rewardedAd == null) {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    Toast.makeText(getActivity(), "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                    return;
                }


                ((SlowGameActivity)getActivity()).rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    // Requests the next ad as soon as this one appears; onUserEarnedReward also
                    // requests one.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        ((SlowGameActivity)getActivity()).createAndLoadRewardedAd();
                    }

                    // On failure, the fragment stays and the count is unchanged; only the ad state
                    // is cleared and a new ad is requested.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ((SlowGameActivity)getActivity()).rewardedAd = null;
                        ((SlowGameActivity)getActivity()).adShowing = false;
                        ((SlowGameActivity)getActivity()).createAndLoadRewardedAd();

                        Toast.makeText(getActivity(), "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                    }

                    // Reads watchedUntilEnd as onUserEarnedReward left it: the right-answer count
                    // is reset to "0" only when no reward was earned.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        ((SlowGameActivity)getActivity()).rewardedAd = null;
                        ((SlowGameActivity)getActivity()).adShowing = false;
                        ((SlowGameActivity)getActivity()).createAndLoadRewardedAd();

                        ((SlowGameActivity)getActivity()).loadFragment(new SlowGFragment()); // לעלות לשאלה חדשה
                        if(!watchedUntilEnd){
                            ((SlowGameActivity)getActivity()).rightAnswerTextView.setText("0");
                            Toast.makeText(getActivity(), "לא צפית בסרטון עד הסוף. התשובות הנכונות לא נשמרו לך.", Toast.LENGTH_LONG).show();


                        }else{
                            Toast.makeText(getActivity(), "התשובות הנכונות נשמרו לך. בהצלחה!", Toast.LENGTH_LONG).show();


                        }
                        // Reset so the next video starts without a reward.
                        watchedUntilEnd = false;

                    }


                });

                ((SlowGameActivity)getActivity()).adShowing = true;
                ((SlowGameActivity)getActivity()).rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d("TAG", "The user earned the reward.");
                        // onAdDismissedFullScreenContent reads this flag to decide whether the
                        // count is kept.
                        watchedUntilEnd = true;

                        // we need another video not the same
                        ((SlowGameActivity)getActivity()).createAndLoadRewardedAd();
                    }
                });
            }
        });



        return view;
    }


    // show the questions and the right answer and wrong answer from database


    public void showreport(String vQuestionREPORT, String randomAnswer1ButtonREPORT, String randomAnswer2ButtonREPORT,
                           String randomAnswer3ButtonREPORT, String scoreLevelREPORT, String rightAnswerButoonREPORT,
                           String redAnswerButoonREPORT, Integer idquestionREPORT, String numberrightanswers, boolean failed) {


        this.failed = failed;

        // The video is offered only for a failed answer after right answers in the level (a count
        // other than "0"). The count and both button-name strings must be non-null, since equals
        // is called on them.
        if(!numberrightanswers.equals("0") &failed){
            // For example, count "4" with failed true shows the button; count "0", or a right
            // answer, hides it.
            watchvideowronganswer.setVisibility(View.VISIBLE);
        }else  {
            watchvideowronganswer.setVisibility(View.INVISIBLE);
        }


        answer1Button = view.findViewById(R.id.buttonAnswer1);
        answer2Button = view.findViewById(R.id.buttonAnswer2);
        answer3Button = view.findViewById(R.id.buttonAnswer3);


        // Resets the colours from any earlier call before the new marks are applied.
        answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button);
        answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button);
        answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button);

        textQuestion = view.findViewById(R.id.textQuestion);
        // Texts are parsed as HTML before display.
        textQuestion.setText(Html.fromHtml(vQuestionREPORT));
        answer1Button.setText(Html.fromHtml(randomAnswer1ButtonREPORT));
        answer2Button.setText(Html.fromHtml(randomAnswer2ButtonREPORT));
        answer3Button.setText(Html.fromHtml(randomAnswer3ButtonREPORT));

        // The right answer is given by button name; a value other than the three names marks no
        // button green.
        if (rightAnswerButoonREPORT.equals("answer1Button")) {
            answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
        }
        else if (rightAnswerButoonREPORT.equals("answer2Button")) {
            answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
        }
        else if (rightAnswerButoonREPORT.equals("answer3Button")) {
            answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
        }

        // Red is applied after green, so a wrong choice naming the same button as the right answer
        // ends up red.
        if (redAnswerButoonREPORT.equals("answer1Button")) {
            answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
        }
        else if (redAnswerButoonREPORT.equals("answer2Button")) {
            answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
        }
        else if (redAnswerButoonREPORT.equals("answer3Button")) {
            answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
        }

    }




}
