/*
 * Robolectric tests play SlowGameActivity in two phases: a question fragment in frameforfragments,
 * then three review tabs in framefortabs. The tabs show the answer, a web explanation and a video
 * button. Along the way they check the countdown, the right-answer count, the level, the coins,
 * the lifelines and the dialogs, reading both the views and the shared preferences. The answer and
 * next helpers tap through the fragments and then let the main looper run, and idle(n) lets n
 * seconds of countdown pass, as the timer assertions show. Rewarded videos come from the ad stub,
 * which plays out at once, or from GameScreens.coveringAd when the activity's lifecycle must move
 * while a video plays.
 */
package obmenia.tryme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static obmenia.tryme.GameScreens.background;
import static obmenia.tryme.GameScreens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class SlowGameActivityTest {
    /**
     * Answer button ids in order, so index 0 is the first answer button and 2 is the third.
     */
    private static final int[] ANSWERS = {R.id.buttonAnswer1, R.id.buttonAnswer2, R.id.buttonAnswer3};
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = GameScreens.prefs();

    @Test
    public void playsQuestionsWithResultTabs() {
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        SlowGFragment question = question(game);
        // The count read just after setup must already be at least 49, and one idle second must
        // lower it by exactly one.
        int secondsLeft = Integer.parseInt(game.timerInsertText.getText().toString());
        assertTrue(secondsLeft >= 49);
        String link = question.linkToExplainQuestion;
        String asked = ((TextView) question.view.findViewById(R.id.textQuestion)).getText().toString();
        idle(1);
        assertEquals(String.valueOf(secondsLeft - 1), game.timerInsertText.getText().toString());

        int right = answer(game, true);
        assertEquals(View.VISIBLE, game.findViewById(R.id.framefortabs).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.frameforfragments).getVisibility());
        assertEquals("1", game.rightAnswerTextView.getText().toString());
        // Points are the remaining seconds divided by ten with integer division: 48 seconds left
        // gives "4".
        assertEquals(String.valueOf((secondsLeft - 1) / 10), prefs.getString("NewSumPointsStar", null));
        // Answering also writes "Yes" into the question's database row.
        assertEquals("Yes", question.dbHelper.getQuestionById(question.idquestionInteger).get(0).getansweredYesOrNo());
        FirstSlowTabFragment review = review(game);
        assertEquals(asked, ((TextView) review.view.findViewById(R.id.textQuestion)).getText().toString());
        // The review tab repeats the question and paints the right answer green.
        assertEquals(R.drawable.rounded_rectangle_button_green, background(review.view.findViewById(ANSWERS[right])));
        // The second tab's web view must have loaded the explanation link the question carried.
        assertEquals(link, shadowOf(((SecondSlowTabFragment) game.adapter.getRegisteredFragment(1)).myWebView).getLastLoadedUrl());
        ((ThirdSlowTabFragment) game.adapter.getRegisteredFragment(2)).watchvideo.performClick();
        // With fresh preferences, one watched video on the third tab gives 20 coins, shown and
        // saved.
        assertEquals("20", game.coinsTextView.getText().toString());
        assertEquals("20", prefs.getString("coins", null));

        next(game);
        assertNotSame(question, question(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.frameforfragments).getVisibility());
        // The right index is read before answering, because answering replaces the question
        // fragment.
        int rightOfSecond = question(game).rightAnswerButoon.charAt(6) - '1';
        int chosen = answer(game, false);
        review = review(game);
        assertEquals(R.drawable.rounded_rectangle_button_red, background(review.view.findViewById(ANSWERS[chosen])));
        assertEquals(R.drawable.rounded_rectangle_button_green, background(review.view.findViewById(ANSWERS[rightOfSecond])));
        // A wrong answer offers a video; once it has played, the count is back at "1" and a
        // question is shown again.
        assertEquals(View.VISIBLE, review.watchvideowronganswer.getVisibility());
        review.watchvideowronganswer.performClick();
        idle(0);
        assertEquals("1", game.rightAnswerTextView.getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.frameforfragments).getVisibility());
        // By now two questions have been answered, and the report database returns two entries for
        // "1".
        assertEquals(2, new DatabaseReportHelp(context).getQuestionsREPORT("1").size());
    }

    @Test
    public void tabsShowTheirPagesAndAnAnswerBringsTheReviewForward() {
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        answer(game, true);
        TabLayout tabs = game.findViewById(R.id.simpleTabSlowLayout);
        ViewPager pager = game.findViewById(R.id.slowViewPager);
        // Choosing the third tab moves the pager there, and the next answer must bring both pager
        // and tabs back to the first page.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        next(game);
        answer(game, true);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void nextQuestionAfterAFailureResetsTheCountAndTimeOutFails() {
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        answer(game, true);
        next(game);
        answer(game, false);
        next(game);
        // A question answered wrongly and then left with next resets the right-answer count to
        // "0".
        assertEquals("0", game.rightAnswerTextView.getText().toString());

        // Letting all 49 seconds run out ends the question like an answer does: the review tabs
        // open and the timer is hidden. No replay video is offered after a timeout.
        idle(49);
        assertEquals(View.VISIBLE, game.findViewById(R.id.framefortabs).getVisibility());
        assertEquals(View.INVISIBLE, game.timerInsertText.getVisibility());
        assertEquals(View.INVISIBLE, review(game).watchvideowronganswer.getVisibility());
    }

    @Test
    public void soundOrHomeDialogClosedOnTheResultsLeavesTheTimerStopped() {
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        answer(game, true);
        // Opening and closing the sound and home dialogs on the review screen must not restart the
        // countdown, so 50 idle seconds later no timeout state has appeared.
        game.soundbuttonopendiaolog.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.backtoGamefromsounddialog).performClick();
        game.findViewById(R.id.returntohomepage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.returnToGame).performClick();
        idle(50);
        assertEquals(View.INVISIBLE, game.usecoins.getVisibility());
        assertEquals(View.INVISIBLE, review(game).watchvideowronganswer.getVisibility());
    }

    @Test
    public void videosGoOnWhenTheyCoverTheGameOrOutliveItsPage() {
        ActivityController<SlowGameActivity> controller = Robolectric.buildActivity(SlowGameActivity.class).setup();
        SlowGameActivity game = controller.get();
        answer(game, true);
        next(game);
        answer(game, false);
        // The ad runs the controller steps given to coveringAd, here pause then stop. After
        // restart and resume, the reward must still have restored the count and the question
        // frame.
        game.rewardedAd = GameScreens.coveringAd(() -> controller.pause().stop());
        review(game).watchvideowronganswer.performClick();
        assertFalse(game.isFinishing());
        controller.restart().resume();
        idle(0);
        assertEquals("1", game.rightAnswerTextView.getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.frameforfragments).getVisibility());

        answer(game, true);
        // This time the activity is recreated while the video plays, yet the 20 coins must still
        // be saved.
        game.rewardedAd = GameScreens.coveringAd(controller::recreate);
        ((ThirdSlowTabFragment) game.adapter.getRegisteredFragment(2)).watchvideo.performClick();
        assertEquals("20", prefs.getString("coins", null));
    }

    @Test
    public void useCoinsReplaysALostQuestionWithRightAnswersForTenCoins() {
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        // A wrong answer with no right answers yet offers no paid replay.
        answer(game, false);
        assertEquals(View.INVISIBLE, game.usecoins.getVisibility());
        next(game);
        answer(game, true);
        next(game);
        SlowGFragment lost = question(game);
        answer(game, false);
        // After one right answer, losing shows usecoins. Tapping it costs ten coins, brings the
        // count back to "1" and loads a new question.
        assertEquals(View.VISIBLE, game.usecoins.getVisibility());
        game.usecoins.performClick();
        idle(0);
        assertEquals("0", game.coinsTextView.getText().toString());
        assertEquals("1", game.rightAnswerTextView.getText().toString());
        assertNotSame(lost, question(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.frameforfragments).getVisibility());

        // A second loss right after the paid replay must hide usecoins again.
        answer(game, false);
        assertEquals(View.INVISIBLE, game.usecoins.getVisibility());
    }

    @Test
    public void tenthRightAnswerRaisesLevelAndOpensLevelEnd() {
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        // Nine right answers, each followed by next, and then a tenth one, cross the level
        // threshold.
        for (int right = 1; right < 10; right++) {
            answer(game, true);
            next(game);
        }
        answer(game, true);
        // The level rises to 2 in both the view and the preferences, and the right-answer count
        // starts again at "0".
        assertEquals("2", game.scoreLevelTextView.getText().toString());
        assertEquals("2", prefs.getString("scoreLevelTextView", null));
        assertEquals("0", game.rightAnswerTextView.getText().toString());
        Dialog levelEnd = ShadowDialog.getLatestDialog();
        assertEquals("25", ((TextView) levelEnd.findViewById(R.id.coinsDialogTextView)).getText().toString());
        assertEquals(" לחץ כאן לשתף לחברים שהתקדמת לשלב: 2", ((Button) levelEnd.findViewById(R.id.sharelevelbutton)).getText().toString());
        // The video in the level-end dialog closes that dialog, adds the coins and opens a share
        // dialog. Its back button closes the share dialog too.
        levelEnd.findViewById(R.id.watchvideoLevelEnd).performClick();
        assertFalse(levelEnd.isShowing());
        assertEquals("40", prefs.getString("coins", null));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.dialogShareButtonback).performClick();
        assertFalse(share.isShowing());
        // No timeout is recorded after 50 seconds on the results screen, and the next question
        // carries the new level.
        idle(50);
        assertFalse(question(game).failed);
        next(game);
        assertEquals("2", question(game).scoreLevelString);
    }

    @Test
    public void lifelinesCostCoinsAndTooFewOpensVideoOrBackDialog() {
        // Starting with 25 coins pays for the clock (5), the first less-one (10) and one change
        // (10), which leaves 0.
        prefs.edit().putString("coins", "25").commit();
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        SlowGFragment question = question(game);
        idle(10);
        question.buttonclock.performClick();
        idle(1);
        // Ten seconds have passed plus one more, so without the extra time the count would be near
        // 38; at least 48 shows that the clock added time.
        assertTrue(Integer.parseInt(game.timerInsertText.getText().toString()) >= 48);
        assertEquals("20", game.coinsTextView.getText().toString());
        question.circleImageButtonless1.performClick();
        assertEquals("10", game.coinsTextView.getText().toString());
        // The less-one lifeline hides its own button once used.
        assertEquals(View.INVISIBLE, question.circleImageButtonless1.getVisibility());
        question.circleImageButtonChange.performClick();
        assertEquals("0", prefs.getString("coins", null));

        idle(5);
        String paused = game.timerInsertText.getText().toString();
        // With 0 coins the clock opens the too-few dialog, whose cost text ends with 5. While that
        // dialog is up the countdown stays paused, and it resumes after back.
        question.buttonclock.performClick();
        Dialog tooFew = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tooFew.findViewById(R.id.textcostbuttondialog)).getText().toString().endsWith("5"));
        idle(3);
        assertEquals(paused, game.timerInsertText.getText().toString());
        tooFew.findViewById(R.id.dialogButtonback).performClick();
        idle(1);
        assertEquals(String.valueOf(Integer.parseInt(paused) - 1), game.timerInsertText.getText().toString());

        question.circleImageButtonChange.performClick();
        tooFew = ShadowDialog.getLatestDialog();
        // Watching the video from the too-few dialog closes it and saves 10 coins.
        tooFew.findViewById(R.id.dialogButtonwhatchmovie).performClick();
        assertFalse(tooFew.isShowing());
        assertEquals("10", prefs.getString("coins", null));
    }

    @Test
    public void soundDialogSavesTheSettingTheGamesReadAndHomeAsksWithRightAnswers() {
        SlowGameActivity game = Robolectric.setupActivity(SlowGameActivity.class);
        game.soundbuttonopendiaolog.performClick();
        Dialog sound = ShadowDialog.getLatestDialog();
        // The sound dialog pauses the countdown until backtoGamefromsounddialog is tapped.
        String paused = game.timerInsertText.getText().toString();
        idle(3);
        assertEquals(paused, game.timerInsertText.getText().toString());
        sound.findViewById(R.id.soundbuttonon).performClick();
        assertEquals("סאונד אפקטים דולקים", prefs.getString("soundbutton", null));
        sound.findViewById(R.id.backtoGamefromsounddialog).performClick();
        idle(1);
        assertEquals(String.valueOf(Integer.parseInt(paused) - 1), game.timerInsertText.getText().toString());
        // With no right answers the home button starts MainActivity at once, without a dialog.
        game.findViewById(R.id.returntohomepage).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        GameScreens.registerSounds();
        // A new game reads the sound setting saved above, so a right answer plays the applause
        // once registerSounds has run.
        SlowGameActivity next = Robolectric.setupActivity(SlowGameActivity.class);
        answer(next, true);
        assertTrue(next.applause.isPlaying());
        next(next);
        // With a right answer behind it, home first asks in a dialog; dialogReturnToHomepage then
        // starts MainActivity.
        next.findViewById(R.id.returntohomepage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogReturnToHomepage).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The question fragment currently placed in frameforfragments; answering and next replace it.
     */
    private static SlowGFragment question(SlowGameActivity game) {
        return (SlowGFragment) game.getSupportFragmentManager().findFragmentById(R.id.frameforfragments);
    }

    /**
     * The first review tab, registered by the pager adapter at position 0.
     */
    private static FirstSlowTabFragment review(SlowGameActivity game) {
        return (FirstSlowTabFragment) game.adapter.getRegisteredFragment(0);
    }

    /** Taps the right answer, or a wrong one, and gives back its index. */
    private static int answer(SlowGameActivity game, boolean right) {
        SlowGFragment question = question(game);
        // The seventh character of rightAnswerButoon is taken as a digit from 1 to 3, so "2" gives
        // index 1. A wrong pick is the next index round the three, so 2 gives 0 and never the
        // right one.
        int rightIndex = question.rightAnswerButoon.charAt(6) - '1';
        int chosen = right ? rightIndex : (rightIndex + 1) % 3;
        question.view.findViewById(ANSWERS[chosen]).performClick();
        // Lets the posted work of the tap run before the caller asserts.
        idle(0);
        return chosen;
    }

    /**
     * Taps nextQuestion on the review tab and lets the new question settle.
     */
    private static void next(SlowGameActivity game) {
        review(game).nextQuestion.performClick();
        idle(0);
    }
}
