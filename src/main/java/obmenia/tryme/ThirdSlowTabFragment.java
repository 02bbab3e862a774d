/*
 * Shows a banner ad and a button that plays the host activity's preloaded rewarded ad, crediting
 * coins when the user earns the reward. The click handler reads the activity's shared rewardedAd
 * field, sets a full-screen callback on it, raises the activity's adShowing flag and then shows
 * the ad. On dismissal or failure the callbacks clear rewardedAd and adShowing and ask the
 * activity to load another ad, so a later click finds either a new ad or the null branch.
 */
package obmenia.tryme;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Must be hosted by SlowGameActivity: every handler casts its activity to it to reach its shared
 * rewarded ad and coin balance.
 */
public class ThirdSlowTabFragment extends Fragment {

    Button  watchvideo;
    View view;
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.third_slog_tab, container, false);
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A fresh banner request is made each time the view is created, so a recreated view loads
        // its own banner.
        mAdView.loadAd(adRequest);

        watchvideo = view.findViewById(R.id.watchvideo);
        watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means no rewarded ad is loaded, either not yet or because a callback below
                // cleared it; the click then only shows a toast and requests nothing.
                if (((SlowGameActivity)getActivity()).rewardedAd == null) {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    Toast.makeText(getActivity(),"סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                }else {
                    // The host is taken now: a callback may come after this fragment has been
                    // detached, when getActivity() gives null.
                    final SlowGameActivity slowGame = (SlowGameActivity) getActivity();
                    // The callback is attached before show() so every show event from this ad
                    // reaches it.
                    slowGame.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            slowGame.createAndLoadRewardedAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            slowGame.rewardedAd = null;
                            slowGame.adShowing = false;
                            slowGame.createAndLoadRewardedAd();
                            Toast.makeText(slowGame,"סרטון פרסומת קצר לא עלה. בדוק את האינטרנט.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            slowGame.rewardedAd = null;
                            slowGame.adShowing = false;
                            slowGame.createAndLoadRewardedAd();
                        }
                    });

                    // Raised just before show(); only the dismiss and failure callbacks lower it
                    // again.
                    slowGame.adShowing = true;
                    slowGame.rewardedAd.show(slowGame, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("TAG", "The user earned the reward.");
                            // The credit is a fixed 10 coins; the amount in rewardItem is not
                            // read.
                            slowGame.addCoins(10);
                            Toast.makeText(slowGame,"קיבלת 10 מטבעות! בהצלחה!", Toast.LENGTH_LONG).show();
                            slowGame.createAndLoadRewardedAd();

                        }
                    });

                }

            }
        });
        return view;
    }
}
