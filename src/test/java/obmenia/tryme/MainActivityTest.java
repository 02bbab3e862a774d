/*
 * Checks the home screen under Robolectric: the values it shows with nothing stored, the sound
 * switch, the one-time share reward, where each button leads, when the report may open, and the
 * weekly reminder alarm with the notification it posts. Most checks read the "prefID" preferences
 * through GameScreens, so each case seeds those values before it builds the activity.
 */
package obmenia.tryme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static obmenia.tryme.GameScreens.click;
import static obmenia.tryme.GameScreens.prefs;
import static obmenia.tryme.GameScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * MainGameActivity stores this same text under shareAppAlert when the game stops after
     * sharing, and its presence at launch is what grants the reward.
     */
    private static final String THANKS = "תודה ששיתפת את האפליקציה. נוספו לך 5 מטבעות.";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromLauncherWithDefaults() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // With nothing stored, the screen shows level 1, 0 stars, 10 coins and the sound label
        // that soundbuttonoff sets below.
        assertEquals("1", text(activity, R.id.scoreLevelTextView));
        assertEquals("0", text(activity, R.id.starTextView));
        assertEquals("10", text(activity, R.id.coinsTextView));
        assertEquals("סאונד אפקטים כבויים", text(activity, R.id.soundtext));
    }

    @Test
    public void soundButtonsChangeLabelAndSetting() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Each button relabels soundtext and also stores the same label under soundbutton, which
        // the game screen checks before playing sounds.
        activity.findViewById(R.id.soundbuttonon).performClick();
        assertEquals("סאונד אפקטים דולקים", text(activity, R.id.soundtext));
        assertEquals("סאונד אפקטים דולקים", prefs().getString("soundbutton", null));
        activity.findViewById(R.id.soundbuttonoff).performClick();
        assertEquals("סאונד אפקטים כבויים", text(activity, R.id.soundtext));
        assertEquals("סאונד אפקטים כבויים", prefs().getString("soundbutton", null));
    }

    @Test
    public void shareRewardIsGivenOnce() {
        prefs().edit().putString("shareAppAlert", THANKS).commit();
        // Launch adds 5 coins to the default 10, shows the stored text as a toast and blanks the
        // key, so a second launch grants nothing.
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        assertEquals("15", text(first, R.id.coinsTextView));
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("shareAppAlert", null));

        // Clears the first toast, so the null check below proves the second launch showed none.
        ShadowToast.reset();
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertEquals("15", text(second, R.id.coinsTextView));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertOpens(activity, R.id.settings, SettingsActivity.class);
        assertOpens(activity, R.id.startGame, MainGameActivity.class);
        assertOpens(activity, R.id.startSlowGame, SlowGameActivity.class);
        assertOpens(activity, R.id.questionmark, ExplanationActivity.class);
    }

    @Test
    public void reportButtonOpensCurrentLevelOrTheOneBelowOrWarns() {
        DatabaseReportHelp report = new DatabaseReportHelp(context);
        // Files one report row under level 3, so that level has content for the screen to open.
        report.insertDataToReport("שאלה", "א", "ב", "ג", "https://he.wikipedia.org/wiki/א", "3", "answer1Button", "null", 1);

        // A stored level of 3 opens the report at 3, and a level of 4 also passes 3. A level of 1
        // starts nothing and shows a toast instead.
        prefs().edit().putString("scoreLevelTextView", "3").commit();
        Intent opened = click(Robolectric.setupActivity(MainActivity.class), R.id.openReport);
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("scoreLevelString"));

        prefs().edit().putString("scoreLevelTextView", "4").commit();
        assertEquals("3", click(Robolectric.setupActivity(MainActivity.class), R.id.openReport).getStringExtra("scoreLevelString"));

        prefs().edit().putString("scoreLevelTextView", "1").commit();
        assertNull(click(Robolectric.setupActivity(MainActivity.class), R.id.openReport));
        assertEquals("טרם עניתם על שאלות, לכן טרם ניתן לצפות בדוח", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weeklyReminderPostsNotificationThatOpensHome() throws Exception {
        // Taken before setup, so the alarm's base time can be bracketed between this value and the
        // clock after setup.
        long before = SystemClock.elapsedRealtime();
        Robolectric.setupActivity(MainActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // 604800000 ms is 7 × 24 × 3600 × 1000, one week; subtracting it gives the moment the
        // alarm was set from.
        long scheduledAt = alarm.triggerAtTime - 604800000L;
        assertTrue(scheduledAt >= before && scheduledAt <= SystemClock.elapsedRealtime());

        // Fires the alarm's PendingIntent; idling the main looper lets the broadcast run and post
        // the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 relies on this being the only notification posted in the test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("מזמן לא שיחקת, המטבעות מחכים שתרוויח אותם", notification.extras.getString(Notification.EXTRA_TEXT));
        PendingIntent tap = notification.contentIntent;
        // The intent saved in the content PendingIntent shows that tapping the notification leads
        // back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }

    /**
     * click returns the next started intent, so a button that starts nothing fails here with a
     * NullPointerException rather than an assertion message.
     */
    private static void assertOpens(MainActivity activity, int buttonId, Class<?> screen) {
        assertEquals(screen.getName(), click(activity, buttonId).getComponent().getClassName());
    }
}
