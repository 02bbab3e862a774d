package obmenia.tryme;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainGameActivity extends AppCompatActivity {
    private static final String TAG = "MainGameActivity";
    MediaPlayer music, applause, buzzer;
    private Animation rotate_forward, rotate_backward;
    TextView scoreLevelTextView,timerInsertText,textaboutreturntohome,soundtext,rightAnswerTextView,starTextView,coinsTextView;
    Button   answer1Button;
    Button   answer2Button;
    Button   answer3Button;
    ImageButton buttonclock,circleImageButtonChange,returntohomepage,circleImageButtonless1,soundbuttonopendiaolog;
    SharedPreferences myPrefs;
    String redAnswerButoon,scoreLevelString,rightAnswerButoon,linkToExplainQuestion,questionREPORT;
    String randomAnswer1Button,randomAnswer2Button,randomAnswer3Button,levelviewforbutton,levelQuestion,soundStringbutton;
    String shareAppAlert = "";
    int intRandomIdQuestion;
    Integer coinsTextViewInteger,idquestionInteger;
    Handler handler;
    DatabaseHelper dbHelper = null;
    final Context context = this;
    DatabaseReportHelp dbHelpREPORT = null;
    private RewardedAd rewardedAd;
    boolean watchedUntilEnd;
    // True from a rewarded ad's show() until it is dismissed or fails to show; onStop keeps the
    // game open meanwhile, so the ad's callbacks reach a live screen.
    boolean adShowing;
    private AdView mAdView;
    /**
     * Tells which timer is live. A tick of countDownTimer resets it to 0, and a tick of
     * countDownTimer2 sets it to the milliseconds left. Any value above 0 therefore means
     * countDownTimer2 has been created, so cancelling it there never hits null. Only a later tick
     * of countDownTimer sets it back to 0.
     */
    long miliseconds;
    CountDownTimer countDownTimer2;
    /// custom timer
    final CountDownTimer countDownTimer = new CountDownTimer(50000, 1000) {
        // Ticks come once a second, and the shown value is the integer part, so 49999 ms shows 49.
        // The checks below read the seconds back from the text, so the animation schedule and the
        // fail at 1 depend on that text being a plain integer. This timer starts when the activity
        // object is built, and its ticks use views that onCreate assigns.
        public void onTick(long millisUntilFinished) {
            miliseconds = 0;
            timerInsertText.setText("" + millisUntilFinished / 1000);
            Integer number = Integer.parseInt(timerInsertText.getText().toString());
            if (number == 45) {
                circleImageButtonChange.startAnimation(rotate_forward);
            } else if (number == 40) {
                circleImageButtonChange.startAnimation(rotate_backward);
            } else if (number == 35) {
                if (circleImageButtonless1.getVisibility() == View.VISIBLE) {
                    circleImageButtonless1.startAnimation(rotate_backward);
                }
            } else if (number == 30) {
                if (circleImageButtonless1.getVisibility() == View.VISIBLE) {
                    circleImageButtonless1.startAnimation(rotate_backward);
                }
            } else if (number == 25) {
                Toast.makeText(MainGameActivity.this, "זמן אוזל! כדאי להשתמש בכפתורי עזר בתחתית המסך", Toast.LENGTH_LONG).show();
                buttonclock.startAnimation(rotate_forward);
            } else if (number == 24) {
                buttonclock.startAnimation(rotate_backward);
            } else if (number == 23) {
                buttonclock.startAnimation(rotate_forward);
            } else if (number == 22) {
                buttonclock.startAnimation(rotate_backward);
            } else if (number == 1) {
                // Failing when the display shows 1, not in onFinish, ends the question about a
                // second before the 50 s run out.
                timerCancel();
                disOrEnableButtons(false);
                failedLevel();

            }

        }

        public void onFinish() {
        }

    }.start();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_game);
        // our app support only portrate mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        answer1Button = findViewById(R.id.buttonAnswer1);
        answer2Button = findViewById(R.id.buttonAnswer2);
        answer3Button = findViewById(R.id.buttonAnswer3);
        buttonclock = findViewById(R.id.buttonclock);
        rightAnswerTextView = findViewById(R.id.rightAnswerTextView);
        scoreLevelTextView = findViewById(R.id.scoreLevelTextView);
        timerInsertText = findViewById(R.id.timerTextView);
        starTextView = findViewById(R.id.starTextView);
        circleImageButtonless1 = findViewById(R.id.circleImageButtonless1);
        coinsTextView = findViewById(R.id.coinsTextView);
        circleImageButtonChange= findViewById(R.id.circleImageButtonChange);
        soundbuttonopendiaolog = findViewById(R.id.soundbuttonopendiaolog);
        returntohomepage  = findViewById(R.id.returntohomepage);
        rotate_forward = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(this, R.anim.rotate_backward);
        handler = new Handler();

        // load the saved level
        myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
        // Every saved value is a string. The defaults are level 1, 0 stars and 10 coins.
        String savedScoreLevel = myPrefs.getString("scoreLevelTextView", "1");
        scoreLevelTextView.setText(savedScoreLevel);
        // load the saved stars
        String NewSumPointsStar = myPrefs.getString("NewSumPointsStar", "0");
        starTextView.setText(NewSumPointsStar);
        // load the saved coins
        String NewSumPointsCoins = myPrefs.getString("coins", "10");
        coinsTextView.setText(NewSumPointsCoins);
        // to know if sound is on or not
        soundStringbutton = myPrefs.getString("soundbutton","סאונד אפקטים כבויים");

        // define sounds
        buzzer = MediaPlayer.create(this, R.raw.buzzer);
        applause = MediaPlayer.create(this, R.raw.applause);

        /////SQLITE///////////////////////////////////////////////////////
        dbHelper = new DatabaseHelper(MainGameActivity.this,getFilesDir().getAbsolutePath());
        try {
            // A failed prepareDatabase is only logged, and showDataQuestions still runs right
            // after it.
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        dbHelpREPORT = new DatabaseReportHelp(this);
        //start new level
        showDataQuestions();
        //buttons
        answer1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer stops and all answer and help buttons are disabled before judging, so
                // a second tap cannot score again. showDataQuestions enables them again.
                timerCancel();
                disOrEnableButtons(false);
                if (rightAnswerButoon.equals("answer1Button")) {
                    //correct
                    careRightScore();
                    answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                } else if (rightAnswerButoon.equals("answer2Button")) {
                    answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                    answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
                    // The chosen button is recorded as red for the report row written below.
                    redAnswerButoon = "answer1Button";
                    failedLevel();
                } else {
                    answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                    answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
                    redAnswerButoon = "answer1Button";
                    failedLevel();
                }
                insertToReportAndupdateYesOrNoIntriviaquestions();
            }
        });
        //AnswerofButtonClicked 2
        answer2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerCancel();
                disOrEnableButtons(false);
                if (rightAnswerButoon.equals("answer2Button")) {
                    //correct
                    careRightScore();
                    answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                } else if (rightAnswerButoon.equals("answer1Button")) {
                    answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                    answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
                    redAnswerButoon = "answer2Button";
                    failedLevel();
                } else {
                    answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                    answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
                    redAnswerButoon = "answer2Button";
                    failedLevel();
                }
                insertToReportAndupdateYesOrNoIntriviaquestions();
            }
        });
        //AnswerofButtonClicked 3
        answer3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerCancel();
                disOrEnableButtons(false);
                if (rightAnswerButoon.equals("answer3Button")) {
                    //correct
                    careRightScore();
                    answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                } else if (rightAnswerButoon.equals("answer1Button")) {
                    answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                    answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
                    redAnswerButoon = "answer3Button";
                    failedLevel();
                } else {
                    answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
                    answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
                    redAnswerButoon = "answer3Button";
                    failedLevel();
                }
                insertToReportAndupdateYesOrNoIntriviaquestions();
            }
        });
        //button for less one button/ cost 10 coins
        circleImageButtonless1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //create coins number
                getCoinsOnTextView();
                //buttom show for 10 coins
                if (coinsTextViewInteger >= 10) {
                    //method that delete one of the wrong anser from buttons
                    setOneButtonInvisible();
                    // Charged only after hiding. setOneButtonInvisible also hides this help button
                    // until the next question.
                    reducesCoins(10);
                } else {
                    notEnoughCoinsAlert("10");
                }
            }
        });

        //button for change questions/ cost 10 coins
        circleImageButtonChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //create coins number
                getCoinsOnTextView();
                //buttom show for 10 coins
                if (coinsTextViewInteger >= 10) {
                    // Loads a new question and restarts the 50 s timer before charging.
                    showDataQuestions();
                    reducesCoins(10);
                } else {
                    notEnoughCoinsAlert("10");
                }
            }
        });
        //button for clock /cost 5 coins
        buttonclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //שליפת מטבעות מהממשק
                getCoinsOnTextView();
                //בדיקה האם יש מספיק מטבעות
                if (coinsTextViewInteger >= 5) {
                    //בדיקה האם הטיימר הופעל מחדש
                    if (miliseconds > 0) {
                        // When countDownTimer2 is live, a fresh 50 s countDownTimer2 replaces it;
                        // otherwise countDownTimer is cancelled and started again. Either way the
                        // clock goes back to 50 s; nothing is added to the time left.
                        countDownTimer2.cancel();
                        onREsumeTimer(50000, 1000);}
                            else{
                        countDownTimer.cancel();
                        countDownTimer.start();}

                    reducesCoins(5);
                    Toast.makeText(MainGameActivity.this, "טיימר התאפס ל50 שניות", Toast.LENGTH_LONG).show();
                } else {
                    notEnoughCoinsAlert("5");
                }
            }
        });

        //////////////Dialogs///////////////////////////////////
        //Dialog sound settings
        soundbuttonopendiaolog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundSettingsAlert();
            }}); //Dialog sound settings

        //Dialog go to Homepage
        // When the right-answer count shows "0", the player leaves without the confirm dialog;
        // otherwise the dialog asks first.
        returntohomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verify that user never started the first level
                if (rightAnswerTextView.getText().toString().equals("0")){
                    //to stop timer
                    timerCancel();
                    Intent i = new Intent(MainGameActivity.this, MainActivity.class);
                    startActivity(i);

                }
                else {
                    // load returnToHomepage popup
                    returnToHomepageAlert();
                }
            }
                    });
        // set the ad request configuration
        MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration().toBuilder()
                        .setTagForChildDirectedTreatment(
                                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                        .build());
        //create reward ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Preloads one rewarded ad. rewardedAd stays null until a load succeeds and goes back to
        // null on failure, and every video button checks it for null. The request configuration
        // set above is global to the Mobile Ads SDK, so the dialog banners get the same
        // child-directed and G-rating settings.
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "Ad was loaded.");

                    }
                });

    }

/// create and load rewarded ad

    public void createAndLoadRewardedAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.d(TAG, "Ad was loaded.");
                        rewardedAd = ad;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        rewardedAd = null;
                    }
                });

    }

    /// trigger if user doesnt have enough coins
    public void notEnoughCoinsAlert(String string) {
        // The dialog cannot be cancelled, so only its two buttons close it. The timer is paused
        // while it is open, and the help buttons stay disabled until one of those buttons enables
        // them again.
        Dialog notEnoughCoinsAlert = new Dialog(context);
        notEnoughCoinsAlert.setContentView(R.layout.dialog);
        notEnoughCoinsAlert.setCancelable(false);
        timerCancel();
        //make the buttons unclickable if the popup open

        circleImageButtonless1.setEnabled(false);
        circleImageButtonChange.setEnabled(false);
        buttonclock.setEnabled(false);

        //set pargraph text
        TextView textView = notEnoughCoinsAlert.findViewById(R.id.textcostbuttondialog);
        // string is the number of coins needed, and it is appended to the message.
        textView.setText(" אין לך מספיק מטבעות. לכפתור זה צריך לפחות "+string);
        //watch video from dialog
        Button dialogButton = notEnoughCoinsAlert.findViewById(R.id.dialogButtonwhatchmovie);
        // The help buttons are enabled again at once, even when no ad is ready and the dialog
        // stays open.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //stop timer
                timerCancel();

                // make unclickable buttons clickable again
                circleImageButtonless1.setEnabled(true);
                circleImageButtonChange.setEnabled(true);
                buttonclock.setEnabled(true);



                //check if ad ready
                if (rewardedAd == null) {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    Toast.makeText(MainGameActivity.this, "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                    return;
                }

                //////////////////////////////////////////
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        //Called when ad is showen
                        timerCancel();
                        //after video was wached we try to load more video;
                        createAndLoadRewardedAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        rewardedAd = null;
                        adShowing = false;
                        //we try to load more video after this on failed;
                        createAndLoadRewardedAd();
                        Toast.makeText(MainGameActivity.this, "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        rewardedAd = null;
                        adShowing = false;
                        Log.d(TAG, "onAdDismissedFullScreenContent");
                        ///////
                        //the tiemr started again the (the method zero the timer )
                        Long timertimeToresume = getLeftTimeOnTimer();
                        // Resumes from the seconds that were shown when this dialog paused the
                        // timer.
                        onREsumeTimer(timertimeToresume, 1000);
                        //we try to load more video after this on dismissed;
                        createAndLoadRewardedAd();
                        //every dismissed reward video execute the command to close the dialog.
                        notEnoughCoinsAlert.dismiss();
                    }

                    /////////////////////////////////

                });
// tell user that have earn 10 coins.
                adShowing = true;
                rewardedAd.show(MainGameActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d("TAG", "The user earned the reward.");
                        // method that earn 10 coins/
                        //get coins and store to in a variable
                        getCoinsOnTextView();
                        // add 10 coins
                        Integer number = coinsTextViewInteger + 10;
                        // Adds 10 to the balance parsed from the display and persists it, so 3
                        // becomes 13.
                        String numberstring = number.toString();
                        //show to user in the interfce
                        coinsTextView.setText(numberstring);
                        // save the number of coins to user prefrance.
                        SharedPreferences.Editor editor = myPrefs.edit();
                        editor.putString("coins", numberstring);
                        editor.apply();

                        Toast.makeText(MainGameActivity.this, "הרווחת מטבעות. השתמש בהם לפני שיגמר הזמן!", Toast.LENGTH_LONG).show();
                        // we try to load more video;
                        createAndLoadRewardedAd();
                        // disapear the dialog popup
                        notEnoughCoinsAlert.dismiss();
                    }
                });
            }
        });
        //Close dialog
        Button dialogButtonBack = notEnoughCoinsAlert.findViewById(R.id.dialogButtonback);
        dialogButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notEnoughCoinsAlert.dismiss();
                //the tiemr started again the (the method zero the timer )
                Long timertimeToresume = getLeftTimeOnTimer();
                // Resumes from the seconds that were shown when the dialog opened.
                onREsumeTimer(timertimeToresume, 1000);
                //make clickable buttons again
                circleImageButtonless1.setEnabled(true);
                circleImageButtonChange.setEnabled(true);
                buttonclock.setEnabled(true);
            }
        });
        notEnoughCoinsAlert.show();
    }
    /////////////////////

    /// dialog menu only for sound
    public void soundSettingsAlert() {
        // The dialog cannot be cancelled. The timer is paused while it is open and resumes from
        // the displayed seconds on close.
        Dialog soundSettingsAlert = new Dialog(context);

        soundSettingsAlert.setContentView(R.layout.sound_settings_dialog);
        soundSettingsAlert.setCancelable(false);
        timerCancel();

        // disable the buttons while the dialog is open
        soundbuttonopendiaolog.setEnabled(false);
        returntohomepage.setEnabled(false);
        soundtext =  soundSettingsAlert.findViewById(R.id.soundtext);
        ImageButton soundStatePositive = soundSettingsAlert.findViewById(R.id.soundbuttonon);
        ImageButton soundStateNegative = soundSettingsAlert.findViewById(R.id.soundbuttonoff);
        //insert to the text view from user sound preferance
        String soundTextLocally = myPrefs.getString("soundbutton","סאונד אפקטים כבויים");
        soundtext.setText(soundTextLocally);


        // option to disbale sound
         soundStateNegative.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 //making user prefrance SharedPreferences
                 myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                 SharedPreferences.Editor edit = myPrefs.edit();
                 // save the sound preferance / on or off
                 edit.putString("soundbutton", "סאונד אפקטים כבויים");
                 edit.apply();
                 // modify the txtview
                 soundtext.setText("סאונד אפקטים כבויים");
                 //change string message that player select his sound button preferance
                 soundStringbutton = "סאונד אפקטים כבויים";

             }
         });

        // option to enable sound
        soundStatePositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //making user prefrance SharedPreferences
                myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                SharedPreferences.Editor edit = myPrefs.edit();
                // save the sound preferance / on or off
                edit.putString("soundbutton", "סאונד אפקטים דולקים");
                edit.apply();
                // modify the txtview
                soundtext.setText("סאונד אפקטים דולקים");
                //change string message that player select his sound button preferance
                soundStringbutton = "סאונד אפקטים דולקים";
            }
        });


        //close the dialog and resume the timer
        Button soundCloseButton = soundSettingsAlert.findViewById(R.id.backtoGamefromsounddialog);
        soundCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundSettingsAlert.dismiss();
                Long timertimeToresume = getLeftTimeOnTimer();
                onREsumeTimer(timertimeToresume,1000);
                soundbuttonopendiaolog.setEnabled(true);
                returntohomepage.setEnabled(true);
            }
        });
        soundSettingsAlert.show();
    }
/////////////////////

    /// dialog to rate game
    public void rateGameAlert() {
        final Dialog rateGameAlert = new Dialog(context);
        rateGameAlert.setContentView(R.layout.rategamedialog);
        rateGameAlert.setCancelable(false);
        timerCancel();
        Button buttonRate = rateGameAlert.findViewById(R.id.rategamebutton);
        Button buttonRateback = rateGameAlert.findViewById(R.id.dialograteButtonback);
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open google play (program)

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=obmenia.tryme");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(goToMarket);

            }
        });
        buttonRateback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateGameAlert.dismiss();
                showDataQuestions();
            }
        });

        rateGameAlert.show();
    }
/////////////////////


    /// dialog to share game
    public void shareAppAlert() {
        final Dialog shareAppDialog = new Dialog(context);
        shareAppDialog.setContentView(R.layout.sharedialog);
        shareAppDialog.setCancelable(false);
        timerCancel();
        ImageButton buttonShare = shareAppDialog.findViewById(R.id.shareButton);
        Button buttonShareback = shareAppDialog.findViewById(R.id.dialogShareButtonback);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("shareAppDialogbutton", "");

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "טריוויה עם שאלות מעניינות");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=obmenia.tryme"+ "      " +  "      משחק טריוויה עם שאלות מעניינות. כדאי להוריד ולשחק");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));

                // The thank-you text is kept in shareAppAlert and persisted by onStop. The back
                // button clears it, so it is saved only if onStop runs between a share tap and
                // closing this dialog.
                shareAppAlert="תודה ששיתפת את האפליקציה. נוספו לך 5 מטבעות.";

            }
        });
        buttonShareback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAppDialog.dismiss();
                shareAppAlert="";
                showDataQuestions();
            }
        });

        shareAppDialog.show();
    }
/////////////////////

    /// dialog to send mail to developer
    public void sendMailAlert() {
        final Dialog sendMailAlert = new Dialog(context);
        // Reuses the rate dialog layout; the button label and the text are replaced below.
        sendMailAlert.setContentView(R.layout.rategamedialog);
        sendMailAlert.setCancelable(false);
        timerCancel();
        Button buttonMAil = sendMailAlert.findViewById(R.id.rategamebutton);
        Button buttonMailback = sendMailAlert.findViewById(R.id.dialograteButtonback);
        TextView textView = sendMailAlert.findViewById(R.id.textcorategame);
        buttonMAil.setText("לשלוח הצעה למייל");
        textView.setText("במידה ויש לך רעיון להוספה או לשיפור במשחק נשמח שתשלח לנו מייל.");

        /// the part thar send that user write /////////////////////
        buttonMAil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("Send email", "");

                String[] TO = {"feedback@quizapp.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ממשחק טריוויה");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "הי. אשמח לשתף אותכם ברעיון שלי:");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("Finished sending email", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MainGameActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonMailback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMailAlert.dismiss();
                showDataQuestions();
            }
        });
        sendMailAlert.show();
    }
////////////////

    public void wrongAnswerAlert() {
        // failedLevel shows this dialog 2 s after a wrong answer or a timeout, and cancels the
        // timer just before.
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.wrong_answer_dialog);
        mDialog.setCancelable(false);



        //ad view
        mAdView = mDialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        WebView webview = mDialog.findViewById(R.id.simpleWebView);
        webview.getSettings().setJavaScriptEnabled(true);
        // we force that the webview create on our code, because without it the webview open default browser.
        webview.setWebViewClient(new WebViewClient());
        // load the explanation link of the question
        webview.loadUrl(linkToExplainQuestion);

        //enable the buttons again
        disOrEnableButtons(true);
        // The right-answer count of the current level decides whether the keep-progress video is
        // offered.
        Integer rightAnswersCount = Integer.parseInt(rightAnswerTextView.getText().toString());

        ImageButton buttonVideo= mDialog.findViewById(R.id.watchvideowronganswer);
        //offer the video only if the user has right answers in this level
        if (rightAnswersCount >0) {
            buttonVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //to stop timer
                    timerCancel();

                    if (rewardedAd == null) {
                        Log.d("TAG", "The rewarded ad wasn't ready yet.");
                        Toast.makeText(MainGameActivity.this, "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    //after video
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdShowedFullScreenContent() {
                            //after video
                            // Called when ad is shown.
                            // create new video
                            createAndLoadRewardedAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d(TAG, "onAdFailedToShowFullScreenContent");
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            rewardedAd = null;
                            adShowing = false;
                            // create new video
                            createAndLoadRewardedAd();
                            Toast.makeText(MainGameActivity.this, "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            rewardedAd = null;
                            adShowing = false;
                            // watchedUntilEnd is set only by the reward callback. If the ad closes
                            // without it, the level's right-answer count drops to 0. This relies
                            // on the reward callback running before dismissal. The flag is cleared
                            // after each dismissal so the next ad starts from false.
                            Log.d(TAG, "onAdDismissedFullScreenContent");
                            //reset the popup
                            mDialog.dismiss();
                            //reset the questions and answers/remove all red or green anbswer
                            showDataQuestions();
                            // create new video
                            createAndLoadRewardedAd();
                            // runs only if the player just saw video and dismiss it before it finish.
                            if (watchedUntilEnd==false) { rightAnswerTextView.setText("0"); }
                            watchedUntilEnd = false;

                        }
                    });
                    // keep the right answers if the video finished
                    adShowing = true;
                    rewardedAd.show(MainGameActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("TAG", "The user earned the reward.");
                            watchedUntilEnd = true;
                            // loading another video- for other levels
                            createAndLoadRewardedAd();
                            mDialog.dismiss();

                            Toast.makeText(MainGameActivity.this, "התשובות הנכונות נשמרו לך. בהצלחה!", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            });

        }
             else {
                    buttonVideo.setVisibility(View.INVISIBLE);

        }


        Button dialogButton = mDialog.findViewById(R.id.startlevelagainbutton);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Restarting the level loads a new question and sets the right-answer count back
                // to 0.
                showDataQuestions();
                //reset right anser points ///!!!
                rightAnswerTextView.setText("0");

            }
        });
        mDialog.show();
    }


    //After user finised the level
    public void LevelEndAlert() {
        // careRightScore shows this dialog 2 s after the tenth right answer. Opening it grants 15
        // coins, and a watched video grants 15 more.
        final Dialog levelEndAlert = new Dialog(context);
        levelEndAlert.setContentView(R.layout.level_end_dialog);
        levelEndAlert.setCancelable(false);
        //start animation
        circleImageButtonless1.startAnimation(rotate_backward);
        circleImageButtonChange.startAnimation(rotate_backward);
        buttonclock.startAnimation(rotate_backward);

        //ad
        mAdView = levelEndAlert.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //add 15 coins
        add15coins();
        // get infomation of star and coins we have
        TextView starforalert = levelEndAlert.findViewById(R.id.starDialogTextView);
        TextView coinsforalert = levelEndAlert.findViewById(R.id.coinsDialogTextView);
        coinsforalert.setText(coinsTextView.getText().toString());
        starforalert.setText(starTextView.getText().toString());
        disOrEnableButtons(true);

        // This already holds the new level, because careRightScore raised the display before
        // posting this dialog.
        levelviewforbutton=scoreLevelTextView.getText().toString();
        Button shareLevelButton = levelEndAlert.findViewById(R.id.sharelevelbutton);
        shareLevelButton.setText(" לחץ כאן לשתף לחברים שהתקדמת לשלב: "+levelviewforbutton);
        shareLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "טריוויה עם שאלות מעניינות");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=obmenia.tryme" + "      " + "התקדמתי במשחק טריוויה עם שאלות מעניינות. אני כבר בשלב:" + "                                                  " + levelviewforbutton);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));

            }
        });



        Button watchvideoLevelEnd = levelEndAlert.findViewById(R.id.watchvideoLevelEnd);
        watchvideoLevelEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //to stop timer
                timerCancel();

                if (rewardedAd == null) {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    Toast.makeText(MainGameActivity.this, "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                    return;
                }

                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        createAndLoadRewardedAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        rewardedAd = null;
                        adShowing = false;
                        // create new video
                        createAndLoadRewardedAd();
                        Toast.makeText(MainGameActivity.this, "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        rewardedAd = null;
                        adShowing = false;
                        Log.d(TAG, "onAdDismissedFullScreenContent");
                        levelEndAlert.dismiss();
                        showDataQuestions();
                        // create new video
                        createAndLoadRewardedAd();
                    }
                });
                adShowing = true;
                rewardedAd.show(MainGameActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d("TAG", "The user earned the reward.");
                        //add say 15 coins
                        add15coins();
                        // create new video
                        createAndLoadRewardedAd();
                        levelEndAlert.dismiss();
                        Toast.makeText(MainGameActivity.this, "הכפלת את הזכיה! בהצלחה!", Toast.LENGTH_LONG).show();

                        // The three level sets do not overlap, and the last test is the complement
                        // of both. Exactly one of the rate, mail or share dialogs opens. Each of
                        // them pauses the timer and loads a new question when closed.
                        if (levelviewforbutton.equals("8") || levelviewforbutton.equals("15") || levelviewforbutton.equals("20")) {
                            rateGameAlert();}

                        if (levelviewforbutton.equals("3") || levelviewforbutton.equals("11") || levelviewforbutton.equals("18")) {
                            // ask user to send mail to developer
                            sendMailAlert();}

                        if (!levelviewforbutton.equals("3") && !levelviewforbutton.equals("11")&& !levelviewforbutton.equals("18") && !levelviewforbutton.equals("8") && !levelviewforbutton.equals("15") && !levelviewforbutton.equals("20")) {
                            shareAppAlert();}


                    }
                });
            }
        });

        Button nextLevelButton = levelEndAlert.findViewById(R.id.nextlevel);

        nextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelEndAlert.dismiss();
                showDataQuestions();
                rightAnswerTextView.setText("0");

                if (levelviewforbutton.equals("8") || levelviewforbutton.equals("15") || levelviewforbutton.equals("20")) {
                    rateGameAlert();}

                if (levelviewforbutton.equals("3") || levelviewforbutton.equals("11") || levelviewforbutton.equals("18")) {
                    sendMailAlert();}
                    // trigger only on all other level
                if (!levelviewforbutton.equals("3") && !levelviewforbutton.equals("11")&& !levelviewforbutton.equals("18") && !levelviewforbutton.equals("8") && !levelviewforbutton.equals("15") && !levelviewforbutton.equals("20")) {
                    shareAppAlert();}
            }
        });
        levelEndAlert.show();
    }
////////////////////

    // dialog is triggered if user wnat to return to hompage
    public void returnToHomepageAlert() {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.returntohomedialog);
        mDialog.setCancelable(false);
        // The timer is paused while the dialog is open. The return-to-game button resumes it from
        // the displayed seconds.
        timerCancel();
        //make the buttons untouchable
        returntohomepage.setEnabled(false);
        soundbuttonopendiaolog.setEnabled(false);
        textaboutreturntohome  = mDialog.findViewById(R.id.textaboutreturntohome);

        Button returnToGameButton = mDialog.findViewById(R.id.returnToGame);
        returnToGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                //the tiemr started again the (the method zero the timer )
                Long timertimeToresume = getLeftTimeOnTimer();
                onREsumeTimer(timertimeToresume,1000);
                //make the clickable button again
                returntohomepage.setEnabled(true);
                soundbuttonopendiaolog.setEnabled(true);
            }
        });
        //Dialog go to homepage button
        Button returnToHomepage = mDialog.findViewById(R.id.dialogReturnToHomepage);
        returnToHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                    //to go back to Homepage
                    Intent i = new Intent(MainGameActivity.this, MainActivity.class);
                    startActivity(i);
                    //make the clickable button again
                    returntohomepage.setEnabled(true);
                    soundbuttonopendiaolog.setEnabled(true);


            }
        });




        mDialog.show();
    }
    /// coins helpers

    public void add15coins(){
        //add coins method - add 15 coins
        //get prev coins
        getCoinsOnTextView();
        // add 15 coins
        Integer number=coinsTextViewInteger+15;
        String numberstring = number.toString();
        coinsTextView.setText(numberstring);
        //save it to devies on local player
        //save the number of coins to user prefrance.
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("coins", numberstring);
        editor.apply();


    }

    /**
     * The coin view text is the working balance. Every coin change parses it, updates it and
     * writes it back under "coins". Text that is not an integer throws NumberFormatException.
     */
    public   Integer getCoinsOnTextView(){
        //changes coins text from interface to integer and return it
        coinsTextViewInteger = Integer.parseInt(coinsTextView.getText().toString());
        return coinsTextViewInteger;
    }
    /**
     * Subtracts from coinsTextViewInteger as last set by getCoinsOnTextView, not from the display.
     * Callers must call getCoinsOnTextView first, as the help buttons do. No lower bound is kept
     * here; the callers check the balance before calling.
     */
    public void reducesCoins(int number){
        //method that reduces the coins from interface if fit condtion
        Integer newnumber=coinsTextViewInteger-number;
        String numberstring = newnumber.toString();
        coinsTextView.setText(numberstring);
        //save the number of coins to user prefrance.
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("coins", numberstring);
        editor.apply();

    }
    public void setOneButtonInvisible() {
        //hide the less-one button and one of the wrong answer buttons
        circleImageButtonless1.setVisibility(View.INVISIBLE);
       // Hides the wrong answer that follows the right one in the order 1, 2, 3, 1. Right on 1
       // hides 2, right on 2 hides 3, and right on 3 hides 1. When the marker holds the "null"
       // string set after an answer, only the help button is hidden.
       if (rightAnswerButoon.equals("answer1Button")) {
                answer2Button.setVisibility(View.INVISIBLE);
            } else if (rightAnswerButoon.equals("answer2Button")) {
                answer3Button.setVisibility(View.INVISIBLE);
            }

           else if (rightAnswerButoon.equals("answer3Button")){
               answer1Button.setVisibility(View.INVISIBLE);
            }

    }
    //for every new question the button between 1-3 are reset (dont invisible);
    //allows clicking all buttons
    //load next question;
    //restart the timer from 50 seconds





    private void showDataQuestions() {


        // Cancels countDownTimer2 if it was live. countDownTimer is restarted below, and its first
        // tick sets miliseconds back to 0.
        if (miliseconds > 0) {
            countDownTimer2.cancel();
        }
        disOrEnableButtons(true);
        answer1Button.setVisibility(View.VISIBLE);
        answer2Button.setVisibility(View.VISIBLE);
        answer3Button.setVisibility(View.VISIBLE);
        circleImageButtonless1.setVisibility(View.VISIBLE);


        answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button);
        answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button);
        answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button);



        //reset timer (start from 50 seconds); cancel first, as start() alone adds a second tick chain
        countDownTimer.cancel();
        countDownTimer.start();
        TextView scoreLevelTextView = findViewById(R.id.scoreLevelTextView);
        scoreLevelString = scoreLevelTextView.getText().toString();



        // The level comes from the display text. Levels up to 5, including 0 or below, use the
        // easy band, and every level above 15 uses the last band.
        Integer currentlevelsql = Integer.parseInt(scoreLevelString);
        //for the first five levels the difficulty is easy
        if (currentlevelsql <=5) {
            levelQuestion = "easyQuestion";
        }
        //for the second five levels the difficulty is a bit harder
        else if (currentlevelsql > 5 && currentlevelsql <=10) {
            levelQuestion = "easymoderateQuestion";
        }
        //for the third five levels the difficulty is a quite harder
        else if (currentlevelsql > 10 && currentlevelsql <=15) {
            levelQuestion = "moderateQuestion";
        }
        //for the forth five levels the difficulty is a reach hardest
        else if (currentlevelsql > 15) {
            levelQuestion = "moderatedifficultQuestion";
        }

        List<Questions> questionsList = dbHelper.getQuestions(levelQuestion);

        StringBuffer bufferToInsertToQuestionScreen = new StringBuffer();
        StringBuffer rightAnswerBuffer = new StringBuffer();
        StringBuffer wrongAnswerBuffer1 = new StringBuffer();
        StringBuffer wrongAnswerBuffer2 = new StringBuffer();


        Random rand = new Random();

        // nextInt throws IllegalArgumentException for an empty list, so every difficulty band
        // needs at least one row. Each pick is independent, so the same question can come up
        // again.
        intRandomIdQuestion = rand.nextInt(questionsList.size());
        Questions questions = questionsList.get(intRandomIdQuestion);
        //the id of the question that enter to user interface (for update yes ot no in database)
       idquestionInteger = questions.getIdQuestion();

        //to insert the paragrah of the question to the interface
        bufferToInsertToQuestionScreen.append(questions.getQuestion()).append("<br/>");

        TextView questionTextView = findViewById(R.id.textQuestion);

        // Question and answers each get "<br/>" and go through Html.fromHtml, so their text is
        // read as HTML. The stored strings keep the tag when they are written to the report.
        questionTextView.setText(Html.fromHtml(bufferToInsertToQuestionScreen.toString()));
        //the question (pragrah) that insert to user interface (for report)
        questionREPORT= bufferToInsertToQuestionScreen.toString();
        // the link for reference that insert to user interface
        linkToExplainQuestion = questions.getlinkToExplainQuestion();

        //define buttoms
        answer1Button = findViewById(R.id.buttonAnswer1);
        answer2Button = findViewById(R.id.buttonAnswer2);
        answer3Button = findViewById(R.id.buttonAnswer3);

        //the answers for the buttons
        rightAnswerBuffer.append(questions.getRightAnswer()).append("<br/>");
        wrongAnswerBuffer1.append(questions.getWrongAnswer1()).append("<br/>");
        wrongAnswerBuffer2.append(questions.getWrongAnswer2()).append("<br/>");


        Random random = new Random();
        int randInt1 =0;
        int randInt2=0;
        int randInt3=0;

        // The right answer sits at index 0, and each draw removes the picked item. Removing an
        // item behind index 0 never moves it, so index 0 stays the right answer at every step. The
        // first draw that yields 0 names its button, and by the third draw only that item is left.
        // Example: draws 2, 1, 0 put wrong2, wrong1 and right on buttons 1, 2 and 3.
        List<String> answer = new ArrayList<>();
        answer.add(rightAnswerBuffer.toString());
        answer.add(wrongAnswerBuffer1.toString());
        answer.add(wrongAnswerBuffer2.toString());


        //choose aleatory option for answer in answer1Button (aleatorio number 0-2)
         randInt1 = random.nextInt(answer.size());
        randomAnswer1Button=answer.get(randInt1);
         answer1Button.setText(Html.fromHtml(randomAnswer1Button));
        answer.remove(randInt1);

        // the answer of answer1Button was removed so it is not repeated
        //choose aleatory option for answer in answer2Button (aleatorio number 0-1)
         randInt2 = random.nextInt(answer.size());
        randomAnswer2Button=answer.get(randInt2);
       answer.remove(randInt2);
        answer2Button.setText(Html.fromHtml(randomAnswer2Button));

        //choose the last answer for answer3Button
         randInt3 = random.nextInt(answer.size());
        randomAnswer3Button=answer.get(randInt3);
        answer.remove(randInt3);
        answer3Button.setText(Html.fromHtml(randomAnswer3Button));

        // return which button is green (the right answer to know what answer are the right one)
        if (randInt1==0){ rightAnswerButoon="answer1Button";}
        else if (randInt2==0) {rightAnswerButoon="answer2Button";}
        else if (randInt3==0) {rightAnswerButoon="answer3Button";}

    }


    /////////////all operation that runs for good anser

    public void careRightScore() {
        circleImageButtonless1.startAnimation(rotate_backward);
        circleImageButtonChange.startAnimation(rotate_backward);
        buttonclock.startAnimation(rotate_backward);
        // The next question loads 2 s later, so the coloured answer stays visible until then.
        handler.postDelayed(new Runnable() {
                 public void run() { showDataQuestions(); }
                            }, 2000);

         // succesfull timer of the level into stars that user gets for this leve.

        Integer secondsLeft = Integer.parseInt(timerInsertText.getText().toString());

        // Integer division runs before Math.ceil, so stars are the floor of seconds/10. With 37 s
        // left this gives 3; with 9 s left it gives 0.
        Integer starpoint = (int) Math.ceil(secondsLeft/10);
        Integer prevstar = Integer.parseInt(starTextView.getText().toString());
        Integer newstar = prevstar + starpoint;
        String numberstringstar = newstar.toString();
//present above the game as interactive score

        starTextView.setText(numberstringstar);
//save the new sum of stars
        myPrefs = getSharedPreferences("prefID",MODE_PRIVATE);
        // Stars and level go to the same "prefID" file that onCreate reads, in the same
        // MODE_PRIVATE.
        SharedPreferences.Editor edit =myPrefs.edit();
       edit.putString("NewSumPointsStar",numberstringstar);
       edit.apply();
//score++ for each success and promote the menu
        Integer score = Integer.parseInt(rightAnswerTextView.getText().toString()) + 1;
        //if the score is up to 10 we will advance Level/Score is 10. If you do not (Score
// < 10) the progress by one score (the interface and display).
        if(score < 10) {
            // This is the count of right answers in the current level; below 10 it is only shown.
            String textScore = score.toString();
            rightAnswerTextView.setText(textScore);
        }else {rightAnswerTextView.setText("0");
            // The tenth right answer resets the count and raises the level shown. The
            // showDataQuestions call posted above has the same 2 s delay and was posted first, so
            // it runs first and reads this new level. The next question therefore already comes
            // from the new difficulty band, and the level-end dialog then opens over it and
            // cancels its timer.
            Integer scoreLevelUp = Integer.parseInt(scoreLevelTextView.getText().toString()) + 1;
            String scoreLevelupString = scoreLevelUp.toString();
            scoreLevelTextView.setText(scoreLevelupString);

            // Applause plays only when soundStringbutton matches the "on" string exactly; the
            // buzzer in failedLevel uses the same test.
            if (score == 10){
                //only if the setting play sound for dinging good anser (good level up) plays
                if (soundStringbutton.equals("סאונד אפקטים דולקים")){applause.start(); }
                handler.postDelayed(new Runnable() {
                    public void run() { LevelEndAlert();
                        timerCancel(); // to stop timer
                    }}, 2000);
// make a permenent storage of level and move forward to the next level when the player return to the app later.
                SharedPreferences.Editor edit2 =myPrefs.edit();
                // At level-up only the level is persisted; the right-answer count is not.
                edit2.putString("scoreLevelTextView",scoreLevelupString );
                 edit2.apply();

            }
        }
    }
     /// method that dis or active buttns
    public void disOrEnableButtons(boolean enabled){
        // The sound and home buttons are left untouched here; their own dialogs enable and disable
        // them.
        answer1Button.setEnabled(enabled);
        answer2Button.setEnabled(enabled);
        answer3Button.setEnabled(enabled);
        buttonclock.setEnabled(enabled);
        circleImageButtonChange.setEnabled(enabled);
        circleImageButtonless1.setEnabled(enabled);



    }
    /**
     * Called on a wrong tap and when the display reaches 1. The buzzer plays at once, and the
     * dialog opens 2 s later after the timer is cancelled again.
     */
    public void failedLevel(){
        // circle button start animatio
        circleImageButtonless1.startAnimation(rotate_backward);
        circleImageButtonChange.startAnimation(rotate_backward);
      buttonclock.startAnimation(rotate_backward);
        // after 2 second wrongAnswerAlert() runs
        handler.postDelayed(new Runnable() {
            public void run() { timerCancel();
                //errors while opening the dialog are ignored
                try {  wrongAnswerAlert(); }
                catch (Exception e){

                }
            }
        }, 2000);
        //if the seting to sound is don plays the buzzar app
        if (soundStringbutton.equals("סאונד אפקטים דולקים")){ buzzer.start(); }


    }

    //to get back the time when the dialog opens
    public void onREsumeTimer(long millisInFuture, long countDownInterval) {
        // Each resume builds a new timer from the given milliseconds instead of restarting
        // countDownTimer. Its ticks keep miliseconds above 0, so timerCancel and showDataQuestions
        // cancel this one. Its tick schedule mirrors the one in countDownTimer, so a change to one
        // belongs in both.
        countDownTimer2 = new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {

                timerInsertText.setText("" + millisUntilFinished / 1000);
                miliseconds=millisUntilFinished;
                Integer number = Integer.parseInt(timerInsertText.getText().toString());
                if (number == 45) {
                    circleImageButtonChange.startAnimation(rotate_forward);
                } else if (number == 40) {
                    circleImageButtonChange.startAnimation(rotate_backward);
                } else if (number == 35) {
                    if (circleImageButtonless1.getVisibility()==View.VISIBLE) {
                        circleImageButtonless1.startAnimation(rotate_backward);
                    }
                } else if (number == 30){
                    if (circleImageButtonless1.getVisibility()==View.VISIBLE) {
                        circleImageButtonless1.startAnimation(rotate_backward);
                    }
                }
                else if (number == 25){
                    Toast.makeText(MainGameActivity.this, "זמן אוזל! כדאי להשתמש בכפתורי עזר בתחתית המסך" ,Toast.LENGTH_LONG).show();
                    buttonclock.startAnimation(rotate_forward);}
                else if (number == 24) {
                    buttonclock.startAnimation(rotate_backward); }
                else if (number == 23){
                    buttonclock.startAnimation(rotate_forward); }
                else if (number == 22) {
                    buttonclock.startAnimation(rotate_backward);
                }
                // activate alert dialog for failed level if user couldn't answer in the time
                else if (number == 1) {
                    //trigger the timer to finish and nullify
                    timerCancel(); // to stop timer
                    disOrEnableButtons(false);
                    failedLevel();
                }

            }
            public void onFinish() {
            }

        }.start();
    }
    public long getLeftTimeOnTimer(){
        // return to us the time that left on the time (in miliseconds)
        long leftTime = Long.parseLong(timerInsertText.getText().toString());
        leftTime=leftTime*1000;
        return leftTime;
    }
    //only used to stop timer by cancel
    public void timerCancel(){
        // Cancels whichever timer ticked last, judged by miliseconds. The other timer is left as
        // it is.
        if (miliseconds > 0) {
            countDownTimer2.cancel();
        }
        else {
            countDownTimer.cancel();
        }
    }

        /**
         * Runs after every answer tap, once the colours are set. Both markers are reset to the
         * string "null", not to Java null, so the equals calls on rightAnswerButoon do not throw.
         * On a correct answer redAnswerButoon goes into the report with whatever it held before.
         */
        public void insertToReportAndupdateYesOrNoIntriviaquestions(){
        // save questions and answer to table of reports.
            dbHelpREPORT.insertDataToReport(questionREPORT, randomAnswer1Button, randomAnswer2Button, randomAnswer3Button, linkToExplainQuestion, scoreLevelString, rightAnswerButoon, redAnswerButoon,idquestionInteger);
        //mark the question in the trivia questions table
        dbHelper.updateTabletriviaquestions(idquestionInteger);


        // reset the right and wrong answer markers
        redAnswerButoon="null";
        rightAnswerButoon="null";
    }
    //ALWAYS STORE VALUE TO USER PREFRANCE IN CASE cancelling app
    @Override
    public void onStop() {
        // Any activity that fully covers this one stops it, and this method then finishes it,
        // except a rewarded ad, whose callbacks go on with the game once it closes.
        // Level, stars and coins survive because each change is written to preferences when it is
        // made. The right-answer count inside a level is never written.
        super.onStop();
        //stop timer
        timerCancel();

        SharedPreferences.Editor edit = myPrefs.edit();
        // save the share message
        edit.putString("shareAppAlert", shareAppAlert);
        edit.apply();
        // close the activity
        if (!adShowing) {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release the sounds made in onCreate (create gives null where a sound can't be loaded)
        if (buzzer != null) { buzzer.release(); }
        if (applause != null) { applause.release(); }
    }



}
