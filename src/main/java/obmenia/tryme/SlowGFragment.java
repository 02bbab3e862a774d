/*
 * Runs one timed trivia round inside SlowGameActivity: it picks a random question for the current
 * level from a local database, shuffles its three answers onto buttons, and scores the tap. Most
 * game state lives in the host activity (timer, coin, star, level and right-answer text views,
 * sound setting, rewarded ad), so handlers cast getActivity() and read or write those views as
 * numbers held in text. A tap runs careRightScore or failedLevel and then
 * insertToReportAndupdateYesOrNoIntriviaquestions, in that order, because the first two pass on
 * the right and wrong button markers before the last one clears them. Ten right answers raise the
 * level and open a level-end dialog that leads into a rate, mail or share dialog, whose back
 * button loads the next question.
 */
package obmenia.tryme;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Depends on being hosted by SlowGameActivity; every cast of getActivity() throws
 * ClassCastException under any other host.
 */
public class SlowGFragment extends Fragment {

  private static final String TAG = "SlowGFragment";
  Button answer1Button;
  Button answer2Button;
  Button answer3Button;
  ImageButton circleImageButtonless1;
  ImageButton circleImageButtonChange;
  ImageButton buttonclock;
  /**
   * Position of the chosen question within the list for the current difficulty, not its database
   * id.
   */
  int intRandomIdQuestion;
  View view;
  /**
   * Question source; created and prepared in onCreateView before the first showDataQuestions call.
   */
  DatabaseHelper dbHelper = null;
  /**
   * Receives one report row per answered question.
   */
  DatabaseReportHelp dbHelpREPORT = null;
  /**
   * Holds "answer1Button", "answer2Button" or "answer3Button" for the correct button, set by
   * showDataQuestions, and the text "null" once an answer has been recorded.
   */
  String rightAnswerButoon;
  /**
   * Name of the wrongly tapped button, or "" before any wrong tap and the text "null" after a
   * recorded answer.
   */
  String redAnswerButoon = "";
  /**
   * Difficulty key passed to dbHelper.getQuestions, derived from the level number.
   */
  String levelQuestion;
  /**
   * Set by failedLevel and passed to callToRefreshTabs; nothing shown here sets it back to false.
   */
  boolean failed = false;
  private AdView mAdView;
  /**
   * Level text read when the level-end dialog opens, already raised by careRightScore; it decides
   * which follow-up dialog appears.
   */
  String levelviewforbutton;
  /**
   * Database id of the shown question, used for the report row and the table update.
   */
  Integer idquestionInteger;
  /**
   * Question text with a trailing break tag, exactly as shown on screen.
   */
  String questionREPORT;
  String linkToExplainQuestion;
  /**
   * The three shuffled answer strings in button order, each with a trailing break tag, kept for
   * the report and the tab refresh.
   */
  String randomAnswer1Button;
  String randomAnswer2Button;
  String randomAnswer3Button;
  /**
   * Level text as it was when the current question loaded, before any increment from a right
   * answer.
   */
  String scoreLevelString;
  SharedPreferences myPrefs;
  private Animation rotate_forward;
  private Animation rotate_backward;
  /**
   * Message the host activity can read through getShareAppStringFromFragment; set when the share
   * chooser opens and cleared by the share dialog's back button.
   */
  String shareAppAlert = "";


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflates the layout, prepares the question database, wires the answer and power-up buttons,
    // and loads the first question; the star total is restored from preferences first.
    view = inflater.inflate(R.layout.fragment_slowg, container, false);
    dbHelper = new DatabaseHelper(getActivity(), getContext().getFilesDir().getAbsolutePath());
    try {
      // A failed copy or open is only logged, so a later getQuestions call may still run against
      // an unprepared database.
      dbHelper.prepareDatabase();
    } catch (IOException e) {
      Log.e(TAG, e.getMessage());
    }
    dbHelpREPORT = new DatabaseReportHelp(getActivity());

    answer1Button = view.findViewById(R.id.buttonAnswer1);
    answer2Button = view.findViewById(R.id.buttonAnswer2);
    answer3Button = view.findViewById(R.id.buttonAnswer3);
    circleImageButtonless1 = view.findViewById(R.id.circleImageButtonless1);
    circleImageButtonChange = view.findViewById(R.id.circleImageButtonChange);
    buttonclock = view.findViewById(R.id.buttonclock);
    rotate_forward = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_forward);
    rotate_backward = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_backward);
    myPrefs = getActivity().getSharedPreferences("prefID", Context.MODE_PRIVATE);
    // The star total is kept as a string under NewSumPointsStar and defaults to "0" on first
    // launch.
    String starsumpoints = myPrefs.getString("NewSumPointsStar", "0");
    ((SlowGameActivity) getActivity()).starTextView.setText(starsumpoints);
    // Must follow the findViewById calls above, because it sets texts and visibility on those
    // buttons and fills rightAnswerButoon.
    showDataQuestions();
    answer1Button.setOnClickListener(new View.OnClickListener() {
                                       // Each answer button follows the same path: stop the timer
                                       // so the seconds text stops changing, score or fail, record
                                       // the answer, then hide the clock and timer views.
                                       public void onClick(View v) {
                                         ((SlowGameActivity) getActivity()).timerCancel();
                                         // Compares against the marker set by showDataQuestions;
                                         // after a recorded answer the marker is "null", so a
                                         // second tap on the same question counts as wrong.
                                         if (rightAnswerButoon.equals("answer1Button")) {
                                           // Seconds remaining are read from the timer text and
                                           // become the star bonus in careRightScore.
                                           String secondsLeft = ((SlowGameActivity) getActivity()).timerInsertText.getText().toString();
                                           careRightScore(secondsLeft);
                                         } else {
                                           redAnswerButoon = "answer1Button";
                                           failedLevel();
                                         }
                                         // Has to run after the scoring branch, because it resets
                                         // both button markers to "null".
                                         insertToReportAndupdateYesOrNoIntriviaquestions();
                                         ((SlowGameActivity) getActivity()).clockimageview.setVisibility(View.INVISIBLE);
                                         ((SlowGameActivity) getActivity()).timerInsertText.setVisibility(View.INVISIBLE);
                                       }
                                     }
    );
    answer2Button.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View v) {
                                         ((SlowGameActivity) getActivity()).timerCancel();
                                         if (rightAnswerButoon.equals("answer2Button")) {
                                           String secondsLeft = ((SlowGameActivity) getActivity()).timerInsertText.getText().toString();
                                           careRightScore(secondsLeft);
                                         } else {
                                           redAnswerButoon = "answer2Button";
                                           failedLevel();
                                         }
                                         insertToReportAndupdateYesOrNoIntriviaquestions();
                                         ((SlowGameActivity) getActivity()).clockimageview.setVisibility(View.INVISIBLE);
                                         ((SlowGameActivity) getActivity()).timerInsertText.setVisibility(View.INVISIBLE);
                                       }
                                     }
    );
    answer3Button.setOnClickListener(new View.OnClickListener() {
                                       public void onClick(View v) {
                                         ((SlowGameActivity) getActivity()).timerCancel();
                                         if (rightAnswerButoon.equals("answer3Button")) {
                                           String secondsLeft = ((SlowGameActivity) getActivity()).timerInsertText.getText().toString();
                                           careRightScore(secondsLeft);
                                         } else {
                                           redAnswerButoon = "answer3Button";
                                           failedLevel();
                                         }
                                         insertToReportAndupdateYesOrNoIntriviaquestions();
                                         ((SlowGameActivity) getActivity()).clockimageview.setVisibility(View.INVISIBLE);
                                         ((SlowGameActivity) getActivity()).timerInsertText.setVisibility(View.INVISIBLE);
                                       }
                                     }
    );

    // Costs 10 coins: removes one wrong answer; the balance is checked before anything is
    // deducted.
    circleImageButtonless1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if ((((SlowGameActivity) getActivity()).getCoinsOnTextView()) >= 10) {
              setOneButtonInvisible();
              ((SlowGameActivity) getActivity()).reducesCoins(10);
            } else {
              notEnoughCoinsAlert("10");
            }
          }
        }
    );

    // Costs 10 coins: replaces the question with a new random one and restarts the question timer
    // through showDataQuestions.
    circleImageButtonChange.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if ((((SlowGameActivity) getActivity()).getCoinsOnTextView()) >= 10) {
          showDataQuestions();
          ((SlowGameActivity) getActivity()).reducesCoins(10);
        } else {
          notEnoughCoinsAlert("10");
        }
      }
    });
    // Costs 5 coins: restarts the countdown at 50 seconds (50000 ms, ticking every 1000 ms).
    buttonclock.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if ((((SlowGameActivity) getActivity()).getCoinsOnTextView()) >= 5) {
          long remainder = ((SlowGameActivity) getActivity()).returnMiliseconds();
          // A positive remainder from returnMiliseconds means the resumable timer countDownTimer2
          // is running, so it is cancelled and recreated at 50000 ms; otherwise the original
          // countDownTimer is restarted from its own start.
          if (remainder > 0) {
            ((SlowGameActivity) getActivity()).countDownTimer2.cancel();
            ((SlowGameActivity) getActivity()).onREsumeTimer(50000, 1000);
          } else {
            ((SlowGameActivity) getActivity()).countDownTimer.cancel();
            ((SlowGameActivity) getActivity()).countDownTimer.start();
          }
          ((SlowGameActivity) getActivity()).reducesCoins(5);
          Toast.makeText(getActivity(), "טיימר התאפס ל50 שניות", Toast.LENGTH_LONG).show();
        } else {
          notEnoughCoinsAlert("5");
        }
      }
    });
    // Tag ad requests as child-directed and limit ad content to rating G
    MobileAds.setRequestConfiguration(
        MobileAds.getRequestConfiguration().toBuilder()
            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
            .build());
    return view;
  }

  /**
   * Non-cancelable dialog that pauses the timer and offers a rewarded video worth 10 coins;
   * coinsNeeded is only shown in the message text.
   */
  public void notEnoughCoinsAlert(String coinsNeeded) {
    final Dialog dialog = new Dialog(getContext());
    dialog.setContentView(R.layout.dialog);
    dialog.setCancelable(false);
    Button dialogButton = dialog.findViewById(R.id.dialogButtonwhatchmovie);
    Button dialogButtonback = dialog.findViewById(R.id.dialogButtonback);
    ((SlowGameActivity) getActivity()).timerCancel();

    final TextView costbutton = dialog.findViewById(R.id.textcostbuttondialog);
    costbutton.setText(" אין לך מספיק מטבעות. לכפתור זה צריך לפחות " + coinsNeeded);

    // Watch button: needs a loaded rewarded ad; when none is loaded it shows a toast and returns,
    // leaving the dialog and paused timer as they are.
    dialogButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((SlowGameActivity) getActivity()).timerCancel();
        // rewardedAd is cleared to null after each show or failure and reloaded by
        // createAndLoadRewardedAd, so this check fails until a reload finishes.
        if (((SlowGameActivity) getActivity()).rewardedAd == null) {
          Log.d("TAG", "The rewarded ad wasn't ready yet.");
          Toast.makeText(getActivity(), "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
          return;
        }
        ((SlowGameActivity) getActivity()).rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
          // Next ad starts loading as soon as this one shows, so a later dialog may find one
          // ready.
          @Override
          public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            ((SlowGameActivity) getActivity()).timerCancel();
            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();
          }

          // On failure the ad is cleared and reloaded, but the timer stays paused and the dialog
          // stays open.
          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when ad fails to show.
            Log.d(TAG, "onAdFailedToShowFullScreenContent");
            ((SlowGameActivity) getActivity()).rewardedAd = null;
            ((SlowGameActivity) getActivity()).adShowing = false;
            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();
            Toast.makeText(getActivity(), "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
          }

          @Override
          public void onAdDismissedFullScreenContent() {

            // Closing the ad resumes the countdown from the time saved when it was paused, then
            // dismisses the dialog.
            long timeLeftTimer = ((SlowGameActivity) getActivity()).getLeftTimeOnTimer();
            ((SlowGameActivity) getActivity()).onREsumeTimer(timeLeftTimer, 1000);
            ((SlowGameActivity) getActivity()).rewardedAd = null;
            ((SlowGameActivity) getActivity()).adShowing = false;
            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();
            dialog.dismiss();
          }
        });
        ((SlowGameActivity) getActivity()).adShowing = true;
        ((SlowGameActivity) getActivity()).rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
          // adShowing is raised before show() and lowered again in the failed and dismissed
          // callbacks.
          @Override
          public void onUserEarnedReward(RewardItem rewardItem) {
            // Reward path grants 10 coins and also dismisses the dialog; the timer resumes only in
            // onAdDismissedFullScreenContent.
            Log.d("TAG", "The user earned the reward.");
            // Handle the reward.
            ((SlowGameActivity) getActivity()).addCoins(10);
            Toast.makeText(getActivity(), "הרווחת מטבעות. השתמש בהם לפני שיגמר הזמן!", Toast.LENGTH_LONG).show();
            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();
            dialog.dismiss();
          }
        });
      }
    });

    // Back button closes the dialog and resumes the countdown from the saved remaining time.
    dialogButtonback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        long timeLeftTimer = ((SlowGameActivity) getActivity()).getLeftTimeOnTimer();
        ((SlowGameActivity) getActivity()).onREsumeTimer(timeLeftTimer, 1000);
      }
    });
    dialog.show();
  }
  /**
   * Share dialog shown after a level; it pauses the timer and only its back button closes it and
   * loads the next question.
   */
  public void shareAppAlert() {
    final Dialog shareAppDialog = new Dialog(getContext());
    shareAppDialog.setContentView(R.layout.sharedialog);
    shareAppDialog.setCancelable(false);
    ((SlowGameActivity) getActivity()).timerCancel();
    final ImageButton shareAppDialogbutton = shareAppDialog.findViewById(R.id.shareButton);
    Button dialogButtonback = shareAppDialog.findViewById(R.id.dialogShareButtonback);
    // Opens the system chooser for a plain-text share and sets the message the activity reads
    // through getShareAppStringFromFragment; the dialog stays open afterwards.
    shareAppDialogbutton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.i("shareAppDialogbutton", "");
        Intent shareintent = new Intent();
        shareintent.setAction(Intent.ACTION_SEND);
        shareintent.putExtra(Intent.EXTRA_SUBJECT, "טריוויה עם שאלות מעניינות");
        shareintent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=obmenia.tryme"
                + "      " + "      " +"משחק טריוויה עם שאלות מעניינות. כדאי להוריד ולשחק");
        shareintent.setType("text/plain");
        startActivity(Intent.createChooser(shareintent,"Share via"));
        shareAppAlert = "תודה ששיתפת את האפליקציה. נוספו לך 5 מטבעות.";
      }
    });
    // Clearing shareAppAlert here means the message is only available while the share dialog is
    // open.
    dialogButtonback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareAppDialog.dismiss();
        shareAppAlert = "";
        showDataQuestions();
      }
    });
    shareAppDialog.show();
  }

  /**
   * Rate dialog shown after levels 8, 15 and 20; it pauses the timer and its back button loads the
   * next question.
   */
  public void rateGameAlert() {
    final Dialog rateGameDialog = new Dialog(getContext());
    rateGameDialog.setContentView(R.layout.rategamedialog);
    rateGameDialog.setCancelable(false);
    ((SlowGameActivity) getActivity()).timerCancel();
    final Button rateButton = rateGameDialog.findViewById(R.id.rategamebutton);
    Button dialogButtonback = rateGameDialog.findViewById(R.id.dialograteButtonback);
    rateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the store page with ACTION_VIEW; the dialog stays open until the back button is
        // pressed.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=obmenia.tryme");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);
      }
    });
    dialogButtonback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rateGameDialog.dismiss();
        showDataQuestions();
      }
    });
    rateGameDialog.show();
  }

  /**
   * Reuses the rate dialog layout and relabels its button and text to ask for an email suggestion;
   * shown after levels 3, 11 and 18.
   */
  public void sendMailAlert() {
    final Dialog sendMailDialog = new Dialog(getContext());
    sendMailDialog.setContentView(R.layout.rategamedialog);
    sendMailDialog.setCancelable(false);
    ((SlowGameActivity) getActivity()).timerCancel();
    final Button rateButton = sendMailDialog.findViewById(R.id.rategamebutton);
    Button dialogButtonback = sendMailDialog.findViewById(R.id.dialograteButtonback);
    TextView textView = sendMailDialog.findViewById(R.id.textcorategame);
    rateButton.setText("לשלוח הצעה למייל");
    textView.setText("במידה ויש לך רעיון להוספה או לשיפור במשחק נשמח שתשלח לנו מייל.");
    rateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.i("Send email", "");

        String[] TO = {"feedback@quizmail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ממשחק טריוויה");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "הי. אשמח לשתף אותכם ברעיון שלי:");

        // When no app can handle the chooser intent, ActivityNotFoundException is caught and a
        // toast is shown instead.
        try {
          startActivity(Intent.createChooser(emailIntent, "Send mail..."));

          Log.i("Finished sending email", "");
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
      }
    });
    // Back button closes the dialog and loads the next question, which restarts the timer.
    dialogButtonback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sendMailDialog.dismiss();
        showDataQuestions();
      }
    });
    sendMailDialog.show();
  }

  /**
   * Level-end dialog: loads a banner ad, grants 15 coins straight away, shows the updated coin and
   * star totals, and offers to share, to watch a video for another 15, or to go to the next level.
   */
  public void LevelEndAlert() {
    final Dialog dialog = new Dialog(getContext());
    dialog.setContentView(R.layout.level_end_dialog);
    dialog.setCancelable(false);
    mAdView = dialog.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
    ((SlowGameActivity) getActivity()).addCoins(15);
    TextView mytextviewStar = dialog.findViewById(R.id.starDialogTextView);
    TextView coindialoglevelend = dialog.findViewById(R.id.coinsDialogTextView);
    coindialoglevelend.setText(((SlowGameActivity) getActivity()).coinsTextView.getText().toString());
    mytextviewStar.setText(((SlowGameActivity) getActivity()).starTextView.getText().toString());
    // careRightScore has already raised the level view, so this is the level just reached.
    levelviewforbutton = ((SlowGameActivity) getActivity()).scoreLevelTextView.getText().toString();
    final Button shareLevelButton = dialog.findViewById(R.id.sharelevelbutton);
    shareLevelButton.setText(" לחץ כאן לשתף לחברים שהתקדמת לשלב: " + levelviewforbutton);
    shareLevelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Intent shareintent = new Intent();
        shareintent.setAction(Intent.ACTION_SEND);
        shareintent.putExtra(Intent.EXTRA_SUBJECT, "טריוויה עם שאלות מעניינות");
        shareintent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=obmenia.tryme"
                        + "      " + "התקדמתי במשחק טריוויה עם שאלות מעניינות. אני כבר בשלב:                                                  " + levelviewforbutton);
        shareintent.setType("text/plain");
        startActivity(shareintent);
      }
    });
    Button dialogButton = dialog.findViewById(R.id.watchvideoLevelEnd);

    // Video button: like the coin dialog, it needs rewardedAd to be loaded; without one it shows a
    // toast and keeps the dialog open.
    dialogButton.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                        if (((SlowGameActivity) getActivity()).rewardedAd == null) {
                                          Log.d("TAG", "The rewarded ad wasn't ready yet.");
                                          Toast.makeText(getActivity(), "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                                          return;
                                        }
                                        ((SlowGameActivity) getActivity()).rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                          @Override
                                          public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();

                                          }

                                          @Override
                                          public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            Log.d(TAG, "onAdFailedToShowFullScreenContent");
                                            ((SlowGameActivity) getActivity()).rewardedAd = null;
                                            ((SlowGameActivity) getActivity()).adShowing = false;
                                            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();
                                            Toast.makeText(getActivity(), "סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                                          }

                                          // Dismissal only clears and reloads the ad; there is no
                                          // timer to resume because the level-end path stopped it
                                          // when the answer was tapped.
                                          @Override
                                          public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            ((SlowGameActivity) getActivity()).rewardedAd = null;
                                            ((SlowGameActivity) getActivity()).adShowing = false;
                                            Log.d(TAG, "onAdDismissedFullScreenContent");
                                            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();
                                            dialog.dismiss();
                                          }
                                        });
                                        ((SlowGameActivity) getActivity()).adShowing = true;
                                        ((SlowGameActivity) getActivity()).rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                                          @Override
                                          public void onUserEarnedReward(RewardItem rewardItem) {
                                            // Reward doubles the level bonus with another 15
                                            // coins, then opens exactly one follow-up dialog
                                            // chosen by level, the same as the next-level button.
                                            Log.d("TAG", "The user earned the reward.");
                                            // Handle the reward.
                                            ((SlowGameActivity) getActivity()).addCoins(15);
                                            ((SlowGameActivity) getActivity()).createAndLoadRewardedAd();
                                            dialog.dismiss();
                                            Toast.makeText(getActivity(), "הכפלת את הזכייה! בהצלחה!", Toast.LENGTH_SHORT).show();
                                            // Follow-up rule: levels 8, 15 and 20 get the rate
                                            // dialog, levels 3, 11 and 18 get the mail dialog, and
                                            // every other level gets the share dialog; the three
                                            // tests cannot be true together, so exactly one opens.
                                            // Example: level "11" opens sendMailAlert only.
                                            if (levelviewforbutton.equals("8") || levelviewforbutton.equals("15") || levelviewforbutton.equals("20")) {
                                              rateGameAlert();
                                            }
                                            if (levelviewforbutton.equals("3") || levelviewforbutton.equals("11") || levelviewforbutton.equals("18")) {
                                              sendMailAlert();
                                            }
                                            if (!levelviewforbutton.equals("3") && !levelviewforbutton.equals("11") && !levelviewforbutton.equals("18") && !levelviewforbutton.equals("8") && !levelviewforbutton.equals("15") && !levelviewforbutton.equals("20")) {
                                              shareAppAlert();
                                            }
                                          }
                                        });
                                      }
                                    }
    );
    // Next-level button resets the right-answer counter and opens the follow-up dialog; the new
    // question loads from that dialog's back button.
    Button nextlevel = dialog.findViewById(R.id.nextlevel);
    // if button is clicked, close the custom dialog
    nextlevel.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                     dialog.dismiss();
                                     ((SlowGameActivity) getActivity()).rightAnswerTextView.setText("0");
                                     if (levelviewforbutton.equals("8") || levelviewforbutton.equals("15") || levelviewforbutton.equals("20")) {
                                       rateGameAlert();
                                     }
                                     if (levelviewforbutton.equals("3") || levelviewforbutton.equals("11") || levelviewforbutton.equals("18")) {
                                       sendMailAlert();
                                     }
                                     if (!levelviewforbutton.equals("3") && !levelviewforbutton.equals("11") && !levelviewforbutton.equals("18") && !levelviewforbutton.equals("8") && !levelviewforbutton.equals("15") && !levelviewforbutton.equals("20")) {
                                       shareAppAlert();
                                     }
                                   }
                                 }
    );
    dialog.show();
  }


  /**
   * Hides the 50/50 button and one wrong answer, chosen as the button after the right one in a
   * cycle (right 1 hides 2, right 2 hides 3, right 3 hides 1). If the marker is "null" no answer
   * is hidden but the power-up button still disappears.
   */
  public void setOneButtonInvisible() {
    circleImageButtonless1.setVisibility(View.INVISIBLE);
    if (rightAnswerButoon.equals("answer1Button")) {
      answer2Button.setVisibility(View.INVISIBLE);
    } else if (rightAnswerButoon.equals("answer2Button")) {
      answer3Button.setVisibility(View.INVISIBLE);
    } else if (rightAnswerButoon.equals("answer3Button")) {
      answer1Button.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Loads a new question: shows all three answer buttons again, restarts the question timer, maps
   * the level to a difficulty, picks a random question of that difficulty and shuffles its
   * answers.
   */
  public void showDataQuestions() {
    answer1Button.setVisibility(View.VISIBLE);
    answer2Button.setVisibility(View.VISIBLE);
    answer3Button.setVisibility(View.VISIBLE);
    circleImageButtonless1.setVisibility(View.VISIBLE);
    ((SlowGameActivity) getActivity()).setTimerForShowdataquestion();

    // get score question level from textview and convert string to int
    scoreLevelString = ((SlowGameActivity) getActivity()).scoreLevelTextView.getText().toString();
    // Level text must be numeric; parseInt throws NumberFormatException otherwise.
    Integer scoreLevelint = Integer.parseInt(scoreLevelString);

    // Levels 1 to 5 map to easy, 6 to 10 to easy-moderate, 11 to 15 to moderate, and anything
    // above 15 to moderate-difficult; level 12, for example, gives moderateQuestion.
    if (scoreLevelint <= 5) {
      levelQuestion = "easyQuestion";
    } else if (scoreLevelint > 5 && scoreLevelint <= 10) {
      levelQuestion = "easymoderateQuestion";
    } else if (scoreLevelint > 10 && scoreLevelint <= 15) {
      levelQuestion = "moderateQuestion";
    } else if (scoreLevelint > 15) {
      levelQuestion = "moderatedifficultQuestion";
    }
    List<Questions> questionsList = dbHelper.getQuestions(levelQuestion);
    // get the random question
    StringBuffer sbrightAnswer = new StringBuffer();
    StringBuffer sbwrongAnswer1 = new StringBuffer();
    StringBuffer sbwrongAnswer2 = new StringBuffer();
    StringBuffer sbQuestion = new StringBuffer();
    Random randomQuestion = new Random();
    // nextInt throws IllegalArgumentException if the list for this difficulty is empty.
    intRandomIdQuestion = randomQuestion.nextInt(questionsList.size());
    // GET random question
    Questions questions = questionsList.get(intRandomIdQuestion);
    idquestionInteger = questions.getIdQuestion();
    sbQuestion.append(questions.getQuestion()).append("<br/>");
    TextView mytextview = view.findViewById(R.id.textQuestion);
    mytextview.setText(Html.fromHtml(sbQuestion.toString()));
    questionREPORT = sbQuestion.toString();
    linkToExplainQuestion = questions.getlinkToExplainQuestion();
    // Lookup again of the same views fetched in onCreateView; the buttons are the same objects.
    answer1Button = view.findViewById(R.id.buttonAnswer1);
    answer2Button = view.findViewById(R.id.buttonAnswer2);
    answer3Button = view.findViewById(R.id.buttonAnswer3);

    sbrightAnswer.append(questions.getRightAnswer()).append("<br/>");
    sbwrongAnswer1.append(questions.getWrongAnswer1()).append("<br/>");
    sbwrongAnswer2.append(questions.getWrongAnswer2()).append("<br/>");
    Random rn = new Random();
    // Right answer starts at position 0, then one entry is drawn at random for each button and
    // removed, which shuffles the three answers.
    List<String> answers = new ArrayList<>();
    answers.add(sbrightAnswer.toString());
    answers.add(sbwrongAnswer1.toString());
    answers.add(sbwrongAnswer2.toString());
    int index = rn.nextInt(answers.size());
    randomAnswer1Button = answers.get(index);
    answer1Button.setText(Html.fromHtml(randomAnswer1Button));
    answers.remove(index);
    int index2 = rn.nextInt(answers.size());
    randomAnswer2Button = answers.get(index2);
    answers.remove(index2);
    answer2Button.setText(Html.fromHtml(randomAnswer2Button));
    // Only one entry is left at this point, so index3 is always 0.
    int index3 = rn.nextInt(answers.size());
    randomAnswer3Button = answers.get(index3);
    answers.remove(index3);
    answer3Button.setText(Html.fromHtml(randomAnswer3Button));

    // Removing an entry after the right answer leaves it at position 0, so the first index that
    // equals 0 marks its button. Example: index 2 takes wrong answer 2, leaving [right, wrong 1];
    // index2 1 takes wrong answer 1; index3 0 puts the right answer on button 3.
    if (index == 0) {
      rightAnswerButoon = "answer1Button";
    } else if (index2 == 0) {
      rightAnswerButoon = "answer2Button";
    } else if (index3 == 0) {
      rightAnswerButoon = "answer3Button";
    }
  }


  /**
   * Right-answer path: plays applause if sound is on, adds a star bonus from the remaining
   * seconds, saves the stars, then either raises the right-answer counter or, on the tenth, moves
   * up a level.
   */
  public void careRightScore(String secondsLeft) {
    if (((SlowGameActivity) getActivity()).soundStringbutton.equals("סאונד אפקטים דולקים")) {
      ((SlowGameActivity) getActivity()).applause.start();
    }
    // Integer division truncates before the ceil call, so 37 seconds left gives 3 stars and 9
    // seconds gives 0.
    int score = (int) Math.ceil(Integer.parseInt(secondsLeft) / 10);
    int myStar = score +
        Integer.parseInt(((SlowGameActivity) getActivity()).starTextView.getText().toString());
    ((SlowGameActivity) getActivity()).starTextView.setText(Integer.toString(myStar));
    myPrefs = getActivity().getSharedPreferences("prefID", Context.MODE_PRIVATE);
    SharedPreferences.Editor starEditor = myPrefs.edit();
    starEditor.putString("NewSumPointsStar", Integer.toString(myStar));
    // commit writes the star total synchronously, so onCreateView reads the new value on the next
    // start.
    starEditor.commit();
    // Counter shown on screen plus the answer just given; e.g. a view showing 9 gives 10 and ends
    // the level.
    Integer rightAnswerInt = Integer.parseInt(((SlowGameActivity) getActivity()).rightAnswerTextView.getText().toString()) + 1;
    // fewer than 10 right answers: stay on the current level
    if (rightAnswerInt < 10) {
      // Below 10, the new count is shown and sent with the question details to callToRefreshTabs.
      String rightAnswerString = rightAnswerInt.toString();
      ((SlowGameActivity) getActivity()).rightAnswerTextView.setText(rightAnswerString);
      ((SlowGameActivity) getActivity()).callToRefreshTabs(questionREPORT, randomAnswer1Button, randomAnswer2Button, randomAnswer3Button, linkToExplainQuestion, scoreLevelString, rightAnswerButoon, redAnswerButoon, idquestionInteger, rightAnswerString, failed);

    } else {

      ((SlowGameActivity) getActivity()).rightAnswerTextView.setText("0");
      // At 10 or more the counter goes back to 0 and the level goes up by one, e.g. 4 becomes 5.
      int scoreLevelint = Integer.parseInt(((SlowGameActivity) getActivity()).scoreLevelTextView.getText().toString());
      int scoreLevelintIncrement = scoreLevelint + 1;
      String newScoreLevelString = Integer.toString(scoreLevelintIncrement);
      ((SlowGameActivity) getActivity()).scoreLevelTextView.setText(newScoreLevelString);
      // Only an exact 10 saves the level, refreshes the tabs with a count of "0" and opens the
      // level-end dialog; the applause plays a second time here.
      if (rightAnswerInt == 10) {
        if (((SlowGameActivity) getActivity()).soundStringbutton.equals("סאונד אפקטים דולקים")) {
          ((SlowGameActivity) getActivity()).applause.start();
        }
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("scoreLevelTextView", newScoreLevelString);
        editor.apply();
        ((SlowGameActivity) getActivity()).callToRefreshTabs(questionREPORT, randomAnswer1Button, randomAnswer2Button, randomAnswer3Button, linkToExplainQuestion, scoreLevelString, rightAnswerButoon, redAnswerButoon, idquestionInteger, "0", failed);
        LevelEndAlert();
      }
    }
  }


  /**
   * Wrong-answer path: marks the round as failed and sends the unchanged right-answer count with
   * the question details to callToRefreshTabs, then plays the buzzer if sound is on; the counter
   * and level stay as they are.
   */
  public void failedLevel() {
    String rightAnswerString = ((SlowGameActivity) getActivity()).rightAnswerTextView.getText().toString();
    failed = true;
    ((SlowGameActivity) getActivity()).callToRefreshTabs(questionREPORT, randomAnswer1Button, randomAnswer2Button, randomAnswer3Button, linkToExplainQuestion, scoreLevelString, rightAnswerButoon, redAnswerButoon, idquestionInteger, rightAnswerString, failed);
    if (((SlowGameActivity) getActivity()).soundStringbutton.equals("סאונד אפקטים דולקים")) {
      ((SlowGameActivity) getActivity()).buzzer.start();
    }
  }

  /**
   * Stores the answered question and both button markers in the report database and updates the
   * question's row by id, then resets both markers to the text "null".
   */
  public void insertToReportAndupdateYesOrNoIntriviaquestions() {
    dbHelpREPORT.insertDataToReport(questionREPORT, randomAnswer1Button, randomAnswer2Button,
        randomAnswer3Button, linkToExplainQuestion, scoreLevelString, rightAnswerButoon, redAnswerButoon, idquestionInteger);
    dbHelper.updateTabletriviaquestions(idquestionInteger);
    redAnswerButoon = "null";
    rightAnswerButoon = "null";

  }

  /**
   * Plays attention animations on the power-up buttons at fixed seconds: 45 and 40 on the change
   * button, 35 and 30 on the 50/50 button only while it is still visible, and 25 to 22 alternating
   * on the clock button.
   */
  public void rotateBottomButtons(Integer timerSecondsTv) {
    if (timerSecondsTv == 45) {
      circleImageButtonChange.startAnimation(rotate_forward);
    } else if (timerSecondsTv == 40) {
      circleImageButtonChange.startAnimation(rotate_backward);
    } else if (timerSecondsTv == 35) {
      if (circleImageButtonless1.getVisibility() == View.VISIBLE) {
        circleImageButtonless1.startAnimation(rotate_backward);
      }
    } else if (timerSecondsTv == 30) {
      if (circleImageButtonless1.getVisibility() == View.VISIBLE) {
        circleImageButtonless1.startAnimation(rotate_backward);
      }
    } else if (timerSecondsTv == 25) {
      buttonclock.startAnimation(rotate_forward);
    } else if (timerSecondsTv == 24) {
      buttonclock.startAnimation(rotate_backward);
    } else if (timerSecondsTv == 23) {
      buttonclock.startAnimation(rotate_forward);
    } else if (timerSecondsTv == 22) {
      buttonclock.startAnimation(rotate_backward);
    }

  }
  /**
   * Returns the current share message, or "" when no share has been started from an open share
   * dialog.
   */
  public String getShareAppStringFromFragment(){
    return shareAppAlert ;

  }

}
