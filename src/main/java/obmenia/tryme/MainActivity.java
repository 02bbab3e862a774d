/*
 * The home screen. On creation it schedules a reminder alarm a week ahead, opens the report
 * database helper, locks the screen to portrait and loads a child-directed banner ad. It then
 * fills the level, star, sound and coin views from the "prefID" SharedPreferences file, where
 * every value is stored as a string. If a share-reward message is waiting in those preferences, it
 * shows the message, adds 5 coins and clears the message in one edit. Buttons open the settings,
 * game, slow game, explanation and report screens, and two image buttons write the sound label
 * into the same preferences file. The activity finishes itself in onStop, so each later start
 * builds it again and rereads the stored values.
 */
package obmenia.tryme;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class MainActivity extends AppCompatActivity {
    /**
     * These views are bound in onCreate and are only valid after setContentView has run.
     */
    TextView scoreLevelTextView, soundtext,coinsTextView;
    TextView starTextView;
    SharedPreferences myPrefs;
    String soundbutton;
    /**
     * Created in onCreate and used only by the report button, to count the stored answers for the
     * current level.
     */
    DatabaseReportHelp dbHelpREPORT = null;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation. Because the intent and request code 0 are the same each time,
        // the PendingIntent matches the earlier one, and AlarmManager.set replaces the pending
        // alarm instead of adding another. Each visit therefore pushes the reminder a full week
        // ahead again.
        scheduleAlarm();
        dbHelpREPORT = new DatabaseReportHelp(this);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The configuration is global to the Mobile Ads SDK and is set before building the
        // request, so this ad load already uses child-directed treatment and the G rating cap.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        MobileAds.setRequestConfiguration(builder.build());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        scoreLevelTextView = findViewById(R.id.scoreLevelTextView);
        starTextView = findViewById(R.id.starTextView);
        soundtext = findViewById(R.id.soundtext);
        coinsTextView = findViewById(R.id.coinsTextView);
        // Until something is saved, the defaults apply: level "1", stars "0" and coins "10".
        myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
    String scoreLevelString =myPrefs.getString("scoreLevelTextView", "1");
        scoreLevelTextView.setText(scoreLevelString);
         String star = myPrefs.getString("NewSumPointsStar", "0");//כמה מענה נכון יש
         starTextView.setText(star);
         //שמיעת הסאונד
        soundbutton = myPrefs.getString("soundbutton", "סאונד אפקטים כבויים");
        soundtext.setText(soundbutton);
        //כמות מטבעות באפליקציה

        String coins = myPrefs.getString("coins", "10");
        coinsTextView.setText(coins);

        // הודעה לאחר שיתוף האפליקציה

        String shareAppAlert=myPrefs.getString("shareAppAlert","");
        // The bonus runs only when the stored text exactly equals this message. The cleared value
        // "" and any other text skip it.
        if (shareAppAlert.equals("תודה ששיתפת את האפליקציה. נוספו לך 5 מטבעות.")){
            Toast.makeText(this, shareAppAlert, Toast.LENGTH_LONG).show();
            // The coin count is kept as a string, so it is parsed, raised and written back as
            // text. For example, "10" becomes 15, which is stored as "15".
            Integer intCoins=Integer.parseInt (coins);
               intCoins+=5;
                  String Scoins=intCoins.toString();
            coinsTextView.setText(Scoins);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putString("coins",Scoins);
            // Clearing the message in the same edit as the new coin total means the next onCreate
            // does not pay the bonus again.
            editor.putString("shareAppAlert","");
            editor.apply();
        }

findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(intent);
    }
});
        findViewById(R.id.startGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(MainActivity.this, MainGameActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.startSlowGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SlowGameActivity.class);
                startActivity(intent);
            }
        });
        //חיבור לדיווח
        findViewById(R.id.openReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The listener captures the level string read at creation. No stored answers
                    // at a level above 1 opens the report one level lower, so level 3 sends "2".
                    // No answers at level 1 shows a toast. Otherwise the current level is sent.
                    // Any exception from the query or the parse shows the same toast.
                    Integer reportQuestionsCount=dbHelpREPORT.getQuestionsREPORT(scoreLevelString).size();
                    Integer scoreLevelInteger=Integer.parseInt(scoreLevelString);
            if (   (0 == reportQuestionsCount)&&  (scoreLevelInteger > 1)){
                String previousLevelString= String.valueOf(scoreLevelInteger -1);
                Intent intent = new Intent(MainActivity.this, ReportActivity.class);
                intent.putExtra("scoreLevelString",previousLevelString);
                startActivity(intent);
            }
            else if (  (0 == reportQuestionsCount)&&  (scoreLevelInteger == 1)){
                Toast.makeText(MainActivity.this, "טרם עניתם על שאלות, לכן טרם ניתן לצפות בדוח",Toast.LENGTH_LONG).show();
            }
            else {
                Intent intent = new Intent(MainActivity.this, ReportActivity.class);
                intent.putExtra("scoreLevelString",scoreLevelString);
                startActivity(intent);
            }
                }   catch (Exception e) {
                    Toast.makeText(MainActivity.this, "טרם עניתם על שאלות, לכן טרם ניתן לצפות בדוח",Toast.LENGTH_LONG).show();
                }
            }
        });
        //חיבור להסברים
        findViewById(R.id.questionmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ExplanationActivity.class);
                startActivity(intent);
            }
        });
//כפתור lisnener  של הסאונד
       final ImageButton soundbuttonOFF = findViewById(R.id.soundbuttonoff);

        soundbuttonOFF.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // The listener writes the display text itself as the stored value, and onCreate
                // shows it directly. apply() saves in the background while the label updates at
                // once.
                myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("soundbutton", "סאונד אפקטים כבויים");
                editor.apply();
                soundtext.setText("סאונד אפקטים כבויים");
            }
        });
        final ImageButton soundbuttonon = findViewById(R.id.soundbuttonon);
        soundbuttonon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                myPrefs = getSharedPreferences("prefID", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("soundbutton", "סאונד אפקטים דולקים");
                editor.apply();
                soundtext.setText("סאונד אפקטים דולקים");
            }
        });
    }




        /**
         * Schedules a reminder broadcast one week (DateUtils.WEEK_IN_MILLIS) ahead.
         * ELAPSED_REALTIME_WAKEUP counts from boot and can wake the device. Alarms do not survive
         * a reboot.
         */
        private void scheduleAlarm() {
            // Создаем вызов BroadcastReceiver
            Intent intent = new Intent(this, AlarmReceiver.class);
            // The "data" extra carries the reminder text to AlarmReceiver.
            intent.putExtra("data", "מזמן לא שיחקת, המטבעות מחכים שתרוויח אותם");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            /* Настраиваем AlarmManager*/
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
//ועוד שבוע
            long weekLater = SystemClock.elapsedRealtime()+DateUtils.WEEK_IN_MILLIS;
            // ELAPSED_REALTIME matches the elapsedRealtime base used for weekLater. Mixing this
            // with a wall-clock type would fire at the wrong time.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, weekLater, pendingIntent);
        }
    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop removes this screen from the back stack whenever another activity
        // covers it.
        finish();
    }
}
