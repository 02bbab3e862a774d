package obmenia.tryme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** What the screen tests share: the "prefID" preferences, the main looper's clock, texts, taps, sounds, backgrounds. */
final class GameScreens {
    private GameScreens() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefID", Context.MODE_PRIVATE);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and gives back the activity it started, or null. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A rewarded ad that covers the game as a real one does: the given step (the game stopped, or turned) runs before it plays out. */
    static RewardedAd coveringAd(Runnable whileShown) {
        return new RewardedAd() {
            @Override
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
                whileShown.run();
                super.show(activity, listener);
            }
        };
    }

    /** MediaPlayer.create gives null under Robolectric until the sound's data source is known. */
    static void registerSounds() {
        for (int sound : new int[]{R.raw.buzzer, R.raw.applause}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://obmenia.tryme/" + sound),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }
}
