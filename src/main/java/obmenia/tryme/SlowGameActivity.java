/*
 * Runs a timed quiz screen with two stacked areas: a SlowGFragment question in frameforfragments
 * and a three-page tab pager in framefortabs. loadFragment and callToRefreshTabs switch which of
 * the two is visible. A 50-second CountDownTimer starts when the activity object is built, and
 * each tick writes whole seconds to the timer text, shows a toast at 25 and fails the level at 1.
 * Pausing cancels whichever timer runs, chosen by miliseconds, and resuming builds countDownTimer2
 * from the seconds on screen. Level, stars, coins and the sound label are strings in the "prefID"
 * preferences, with the coins text view as the working balance during play.
 */
package obmenia.tryme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

public class  SlowGameActivity extends AppCompatActivity  {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    FrameLayout frameforfragments,frameLayoutfortabs;
    TabSlowGPagerAdapter adapter;
    TextView rightAnswerTextView,scoreLevelTextView,timerInsertText,coinsTextView,textaboutreturntohome,starTextView;
    /**
     * Holds the value from the last getCoinsOnTextView call; each read overwrites it.
     */
    Integer coinsTextViewInteger;
    DatabaseHelper dbHelper = null;
    ImageButton buttonclock,soundbuttonopendiaolog;
    ImageView clockimageview;
    SharedPreferences myPrefs;
    Button usecoins;
    MediaPlayer buzzer,applause;
    /**
     * Current sound label; the label text itself is what is saved under "soundbutton", so the same
     * string is both display and setting.
     */
    String soundStringbutton;
    TextView soundtext;
    AdView mAdView;
    /**
     * Null until a load succeeds, and set back to null by any failed load.
     */
    RewardedAd rewardedAd;
    // True from a rewarded ad's show() until it is dismissed or fails to show; onStop keeps the
    // game open meanwhile, so the ad's callbacks reach a live screen.
    boolean adShowing;

    /**
     * The activity itself, passed to both dialogs as their context.
     */
    final Context context = this;

    // Main level timer, started as soon as the activity is created
    final CountDownTimer countDownTimer = new CountDownTimer(50000, 1000) {

        // Every main-timer tick parses the seconds back from the text it just wrote, so the checks
        // below see the truncated whole second; for example 25,400 ms left shows 25 and raises the
        // toast.
        public void onTick(long millisUntilFinished) {
            // Zero marks the main timer as the running one, so timerCancel cancels countDownTimer
            // rather than countDownTimer2.
            miliseconds = 0;
            timerInsertText.setText("" + millisUntilFinished / 1000);
            Integer seconds = Integer.parseInt(String.valueOf(timerInsertText.getText()));

            if (seconds == 25) {
                Toast.makeText(SlowGameActivity.this, "זמן אוזל! כדאי להשתמש בכפתורי עזר בתחתית המסך", Toast.LENGTH_SHORT).show();
            } else {
                // The timeout is handled here at the tick that shows 1, because onFinish below
                // does nothing.
                if (seconds == 1) {
                    ((SlowGFragment)getSupportFragmentManager().findFragmentById(R.id.frameforfragments)).failedLevel();
                    clockimageview.setVisibility(View.INVISIBLE);
                    timerInsertText.setVisibility(View.INVISIBLE);
                    // miliseconds was just set to 0 on this tick, so this cancels the main timer
                    // itself.
                    timerCancel();
                }
            }
            ((SlowGFragment)getSupportFragmentManager().findFragmentById(R.id.frameforfragments)).rotateBottomButtons(seconds);
        }
        // Left empty; running out of time is handled in onTick when 1 second shows.
        public void onFinish() {

        }
    }.start();
    /**
     * Created only by onREsumeTimer, so it stays null until the first resume.
     */
    CountDownTimer countDownTimer2;
    /**
     * 0 while the main timer ticks; otherwise the remaining milliseconds of countDownTimer2, which
     * is then the one timerCancel stops.
     */
    long miliseconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slow_game);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        tabLayout = findViewById(R.id.simpleTabSlowLayout);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("First Tab");

        tabLayout.addTab(firstTab, true);
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText("Second Tab");
        tabLayout.addTab(secondTab, false);

        TabLayout.Tab thridTab = tabLayout.newTab();
        thridTab.setText("Third Tab");
        tabLayout.addTab(thridTab, false);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.slowViewPager);
        // With three pages, a limit of 2 keeps every page alive. adapter.getRegisteredFragment(0)
        // and (1) in callToRefreshTabs depend on the pager having created them.
        viewPager.setOffscreenPageLimit(2);
        // The page count comes from the three tabs added above, so tabs and pages line up by
        // index.
        adapter = new TabSlowGPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes on the pager update the selected tab, and a selected tab shows its page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        buttonclock = findViewById(R.id.buttonclock);
        rightAnswerTextView = findViewById(R.id.rightAnswerTextView);
        scoreLevelTextView = findViewById(R.id.scoreLevelTextView);
        timerInsertText = findViewById(R.id.timerTextView);
        starTextView = findViewById(R.id.starTextView);
        coinsTextView = findViewById(R.id.coinsTextView);

        soundbuttonopendiaolog = findViewById(R.id.soundbuttonopendiaolog);
        clockimageview = findViewById(R.id.clockimageview);
        usecoins = findViewById(R.id.usecoins);

        // All values are stored as strings. The defaults are level "1", stars "0" and 10 coins.
        myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
        String scoreLevelstring =  myPrefs.getString("scoreLevelTextView", "1");
        scoreLevelTextView.setText(scoreLevelstring);

        String starstring =  myPrefs.getString("NewSumPointsStar", "0");
        starTextView.setText(starstring);

        String coinstring =  myPrefs.getString("coins", "10");
        coinsTextView.setText(coinstring);

        soundStringbutton = myPrefs.getString("soundbutton", "סאונד אפקטים כבויים");
        // MediaPlayer.create returns null when a sound cannot be prepared, which is why onDestroy
        // checks before releasing.
        buzzer=MediaPlayer.create(this,R.raw.buzzer);
        applause=MediaPlayer.create(this,R.raw.applause);
        soundbuttonopendiaolog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                soundSettingsAlert();
            }

        });
        View returntohome = findViewById(R.id.returntohomepage);
        returntohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // With a right-answer count of "0" the player leaves at once after the timer is
                // stopped; any other count asks first through a dialog that pauses the timer.
                if(rightAnswerTextView.getText().toString().equals("0")){
                    timerCancel();
                    Intent intent = new Intent(SlowGameActivity.this,MainActivity.class);
                    startActivity(intent);
                }else {
                    returnToHomepageAlert();
                }
            }
        });
        usecoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // More than 9 means at least 10, so paying 10 here can never take the balance
                // below zero.
                if (getCoinsOnTextView() > 9) {
                    reducesCoins(10);
                    // A fresh question replaces the current one, and loadFragment switches the
                    // screen back from the tabs to the game.
                    loadFragment(new SlowGFragment());
                }
            }
        });


        // The first question is loaded here. This also assigns frameLayoutfortabs, which
        // callToRefreshTabs uses later.
        Fragment fragment = new SlowGFragment();
        loadFragment(fragment);

            // The child-directed tag and G rating are set before the load below, so that request
            // already carries them.
            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                    .build();

            MobileAds.setRequestConfiguration(requestConfiguration);


        // The load is asynchronous; rewardedAd stays null until onAdLoaded runs.
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }



    /**
     * Repeats the onCreate load, replacing rewardedAd with the new ad or with null on failure.
     */
    public void createAndLoadRewardedAd() {
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        rewardedAd = null;
                    }
                });
    }


    /**
     * Shows the game area and hides the tabs and the use-coins button. Making the timer text
     * visible also lets onREsumeTimer and setTimerForShowdataquestion start timers again, since
     * both check that visibility.
     */
    public void loadFragment(Fragment fragment){
        frameLayoutfortabs = findViewById(R.id.framefortabs);
        frameLayoutfortabs.setVisibility(View.INVISIBLE);
        clockimageview.setVisibility(View.VISIBLE);
        timerInsertText.setVisibility(View.VISIBLE);
        usecoins.setVisibility(View.INVISIBLE);
        frameforfragments = findViewById(R.id.frameforfragments);
        frameforfragments.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameforfragments, fragment);
        // A rewarded ad's dismissal can load the next question while the ad still has the game
        // stopped, when commit() would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Reads the balance from the coins text view, not from preferences; the two are kept equal by
     * reducesCoins and addCoins.
     */
    public Integer getCoinsOnTextView(){
        coinsTextViewInteger = Integer.parseInt(coinsTextView.getText().toString());
        return coinsTextViewInteger;
    }

    /**
     * Updates the view and the saved "coins" string together; for example 25 minus 10 shows and
     * stores "15". apply() writes to disk in the background.
     */
    public void reducesCoins(int numberofcoinstoreduce){
        Integer newAmountOfCoins = getCoinsOnTextView() - numberofcoinstoreduce;
        coinsTextView.setText(newAmountOfCoins.toString());
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("coins", newAmountOfCoins.toString() );
        editor.apply();
    }

    /**
     * Same as reducesCoins with the sign flipped; for example 15 plus 5 stores "20".
     */
    public void addCoins(Integer coins){
        Integer newAmountOfCoins = getCoinsOnTextView() + coins;
        coinsTextView.setText(newAmountOfCoins.toString());
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("coins", newAmountOfCoins.toString() );
        editor.apply();
    }

    /**
     * Switches from the question to the results tabs and fills pages 0 and 1 with the finished
     * question's data.
     */
    public void callToRefreshTabs(String questionREPORT, String randomAnswer1Button, String randomAnswer2Button, String randomAnswer3Button, String linkToExplainQuestion,String scoreLevelString,String rightAnswerButoon,String redAnswerButoon,Integer idquestionInteger,String numberrightanswers,boolean failed){
        frameLayoutfortabs.setVisibility(View.VISIBLE);
        frameforfragments = findViewById(R.id.frameforfragments);
        frameforfragments.setVisibility(View.INVISIBLE);
        // The coins button appears only after a failure with at least one right answer and 10 or
        // more coins; for example failed with "3" right and 12 coins shows it, while 9 coins does
        // not.
        if(failed&!numberrightanswers.equals("0")&getCoinsOnTextView()>9){
            usecoins.setVisibility(View.VISIBLE);
        }

        // The TabLayout's first child is the view that holds its tabs. It is made visible so the
        // tabs can be seen on the results screen.
        ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
        viewGroup.setVisibility(View.VISIBLE);
        // Selecting tab 0 brings the results page to the front on every level end.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();
        ((SecondSlowTabFragment) adapter.getRegisteredFragment(1)).showLinkOfQuestion(linkToExplainQuestion);
        ((FirstSlowTabFragment) adapter.getRegisteredFragment(0)).showreport(questionREPORT,randomAnswer1Button,randomAnswer2Button,randomAnswer3Button,scoreLevelString,rightAnswerButoon,redAnswerButoon,idquestionInteger,numberrightanswers,failed);
    }

    /**
     * Pauses the game while sound settings are open. The dialog is not cancelable, so its
     * back-to-game button is the only exit and the only place the timer resumes, while a question
     * is in play.
     */
    public void soundSettingsAlert(){
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.sound_settings_dialog);
        dialog.setCancelable(false);

        // Pauses the level before the dialog appears, whichever timer is running.
        timerCancel();

        soundtext = dialog.findViewById(R.id.soundtext);
        ImageButton soundbuttonon = dialog.findViewById(R.id.soundbuttonon);
        ImageButton soundbuttonoff = dialog.findViewById(R.id.soundbuttonoff);
        String soundStringdilog = myPrefs.getString("soundbutton", "סאונד אפקטים כבויים");
        soundtext.setText(soundStringdilog);

        soundbuttonoff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fetches the same "prefID" preferences as onCreate; the label string written here
                // is the whole saved setting.
                myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("soundbutton", "סאונד אפקטים כבויים" );
                editor.apply();
                soundtext.setText("סאונד אפקטים כבויים");
                soundStringbutton = "סאונד אפקטים כבויים";
            }
        });
        soundbuttonon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("soundbutton", "סאונד אפקטים דולקים" );
                editor.apply();
                soundtext.setText("סאונד אפקטים דולקים");
                soundStringbutton = "סאונד אפקטים דולקים";
            }
        });
        Button dialogButton = dialog.findViewById(R.id.backtoGamefromsounddialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Resumes from the whole seconds shown, so 37.6 s left shows "37" and restarts at
                // 37,000 ms, dropping the fraction.
                long timerInLong = getLeftTimeOnTimer();
                onREsumeTimer(timerInLong,1000);

            }
        });
        dialog.show();
    }

    /**
     * Confirms leaving during a level. Like the sound dialog it cannot be cancelled and pauses the
     * timer until one of its two buttons is pressed.
     */
    public void returnToHomepageAlert(){
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.returntohomedialog);
        dialog.setCancelable(false);

        timerCancel();

        textaboutreturntohome = dialog.findViewById(R.id.textaboutreturntohome);


        Button dialogReturnToHomepage = dialog.findViewById(R.id.dialogReturnToHomepage);
        dialogReturnToHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving starts MainActivity, and the onStop that follows saves the share string
                // and finishes this screen.
                dialog.dismiss();
                Intent intentReturnToHomepage = new Intent(SlowGameActivity.this,MainActivity.class);
                startActivity(intentReturnToHomepage);
            }
        });
        Button dialogButton = dialog.findViewById(R.id.returnToGame);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Resumes from the shown seconds, as in the sound dialog; onREsumeTimer returns
                // without a timer if the timer text is hidden.
                long timerInLong = getLeftTimeOnTimer();
                onREsumeTimer(timerInLong,1000);

            }
        });
        dialog.show();
    }

    /**
     * The second parameter is the tick interval; callers pass 1000. The tick logic mirrors the
     * main timer, but it records the remaining ms, which marks this timer as the running one.
     * On the results screen the timer is hidden and stays stopped.
     */
    public void onREsumeTimer(long millisInFuture,long countDownInterval){
        // A hidden timer text means the results screen or a timed-out level is showing, so no
        // countdown should run.
        if (timerInsertText.getVisibility() != View.VISIBLE) {
            return;
        }

        countDownTimer2 = new CountDownTimer(millisInFuture, countDownInterval) {

            public void onTick(long millisUntilFinished) {

                timerInsertText.setText("" + millisUntilFinished / 1000);
                // Any positive remainder marks countDownTimer2 as the running timer for
                // timerCancel and setTimerForShowdataquestion.
                miliseconds = millisUntilFinished;
                Integer seconds = Integer.parseInt(String.valueOf(timerInsertText.getText()));

                if(seconds==25){
                    Toast.makeText(SlowGameActivity.this, "זמן אוזל! כדאי להשתמש בכפתורי עזר בתחתית המסך",Toast.LENGTH_SHORT).show();
                }else{
                    // Same timeout rule as the main timer: the level fails at the tick showing 1,
                    // and the timer is hidden so later resumes are refused.
                    if(seconds==1){
                        ((SlowGFragment)getSupportFragmentManager().findFragmentById(R.id.frameforfragments)).failedLevel();
                        clockimageview.setVisibility(View.INVISIBLE);
                        timerInsertText.setVisibility(View.INVISIBLE);
                        // miliseconds is still positive on this tick, so this cancels
                        // countDownTimer2.
                        timerCancel();
                    }
                }
                ((SlowGFragment)getSupportFragmentManager().findFragmentById(R.id.frameforfragments)).rotateBottomButtons(seconds);
            }

            public void onFinish() {

            }
        }.start();
    }


    /**
     * Stops only the timer that miliseconds marks as running: the resumed one when it is positive,
     * otherwise the main one.
     */
    public void timerCancel(){
        if (miliseconds > 0){
            countDownTimer2.cancel();
        }else {
            countDownTimer.cancel();
        }
    }

    public long returnMiliseconds(){
        return miliseconds;
    }
    /**
     * Turns the seconds on screen into milliseconds, for example "12" into 12,000.
     */
    public long getLeftTimeOnTimer(){
        long timerInLong = Long.parseLong(timerInsertText.getText().toString())*1000;
        return timerInLong;
    }
    /**
     * Stops a resumed timer if one ran, then restarts the main timer from 50 seconds, cancelled
     * first, as start() alone adds a second tick chain. The next main tick resets miliseconds to 0.
     * A question loaded behind the results screen (after a level end) gets no timer until "next
     * question" shows the game again.
     */
    public void setTimerForShowdataquestion(){
        if(returnMiliseconds() > 0){
            countDownTimer2.cancel();
        }
        countDownTimer.cancel();
        if (timerInsertText.getVisibility() == View.VISIBLE) {
            countDownTimer.start();
        }
    }
    /**
     * Leaving the screen pauses the timer and saves the fragment's share text under
     * "shareAppAlert" before the activity is closed.
     */
    @Override
    public void onStop() {
        super.onStop();
        timerCancel();
        // Expects the question frame to hold a SlowGFragment, as loadFragment always puts one
        // there.
        Fragment slowgfragment = getSupportFragmentManager().findFragmentById(R.id.frameforfragments);

        String stringshareapp = ((SlowGFragment) slowgfragment).getShareAppStringFromFragment();
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("shareAppAlert", stringshareapp );
        editor.apply();
        // A rewarded ad covers the game only until its callbacks go on with it.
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
