/*
 * Drives the quiz screen under Robolectric, moving time forward with GameScreens.idle. It covers a
 * full ten-question level and its end dialogs, the band each level draws from, the report rows and
 * answered flags each answer leaves, the wrong-answer and time-out dialogs, the coin-priced
 * lifelines, and how the sound and home dialogs pause the timer. The helpers at the end read the
 * activity's idquestionInteger, rightAnswerButoon and dbHelper fields directly, so those must stay
 * visible to the package.
 */
package obmenia.tryme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static obmenia.tryme.GameScreens.background;
import static obmenia.tryme.GameScreens.idle;
import static obmenia.tryme.GameScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = GameScreens.prefs();

    @Test
    public void playsAWholeLevel() {
        ActivityController<MainGameActivity> controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        MainGameActivity game = controller.get();
        // Only a lower bound is checked here; the video test shows that a fresh level reads 49 one
        // second in.
        int secondsLeft = Integer.parseInt(text(game, R.id.timerTextView));
        assertTrue(secondsLeft >= 49);
        Questions shown = shownQuestion(game);
        assertEquals("קל", shown.getquestionDifficulty());
        assertEquals(shown.getQuestion(), text(game, R.id.textQuestion).trim());
        // Compared as sets because the test does not fix which button holds which answer.
        assertEquals(new HashSet<>(Arrays.asList(shown.getRightAnswer(), shown.getWrongAnswer1(), shown.getWrongAnswer2())),
                new HashSet<>(Arrays.asList(answerText(game, 1), answerText(game, 2), answerText(game, 3))));
        idle(1);
        assertEquals(String.valueOf(secondsLeft - 1), text(game, R.id.timerTextView));

        int stars = 0;
        for (int right = 1; right <= 10; right++) {
            // Stars are credited before the tap as seconds left divided by 10, rounded down: 46
            // seconds adds 4, and 9 would add 0.
            stars += Integer.parseInt(text(game, R.id.timerTextView)) / 10;
            Button chosen = rightButton(game);
            chosen.performClick();
            assertEquals(R.drawable.rounded_rectangle_button_green, background(chosen));
            // The count is already reset after the tenth answer, so it is checked only for the
            // first nine.
            if (right < 10) {
                assertEquals(String.valueOf(right), text(game, R.id.rightAnswerTextView));
            }
            // Two seconds bring the next question, as in the other tests. The extra 4 × right
            // seconds run its timer down, so each tap is credited from a different value; after
            // the fourth answer, for example, 18 seconds pass.
            idle(2 + 4 * right);
        }
        // Finishing the level zeroes the count, raises the level to 2 on screen and in
        // preferences, and stores the running star total as a string.
        assertEquals("0", text(game, R.id.rightAnswerTextView));
        assertEquals("2", text(game, R.id.scoreLevelTextView));
        assertEquals("2", prefs.getString("scoreLevelTextView", null));
        assertEquals(String.valueOf(stars), prefs.getString("NewSumPointsStar", null));

        Dialog levelEnd = ShadowDialog.getLatestDialog();
        // The level-end dialog shows 25 coins, 15 more than the default 10.
        assertEquals("25", ((TextView) levelEnd.findViewById(R.id.coinsDialogTextView)).getText().toString());
        assertEquals(" לחץ כאן לשתף לחברים שהתקדמת לשלב: 2", ((Button) levelEnd.findViewById(R.id.sharelevelbutton)).getText().toString());
        // Next level replaces the end dialog with a share dialog, and its button opens a chooser.
        levelEnd.findViewById(R.id.nextlevel).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotEquals(levelEnd, share);
        share.findViewById(R.id.shareButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
        // Stopping after the share writes the text that MainActivity later turns into 5 coins;
        // each of the ten answers left one report row under level 1.
        controller.pause().stop();
        assertEquals("תודה ששיתפת את האפליקציה. נוספו לך 5 מטבעות.", prefs.getString("shareAppAlert", null));
        assertEquals(10, new DatabaseReportHelp(context).getQuestionsREPORT("1").size());
    }

    @Test
    public void levelEndVideoAddsFifteenMoreThenAsksForMailAtLevelThree() {
        // Starts at level 2, so finishing it reaches level 3, where the second dialog follows.
        prefs.edit().putString("scoreLevelTextView", "2").commit();
        MainGameActivity game = Robolectric.setupActivity(MainGameActivity.class);
        for (int right = 1; right <= 10; right++) {
            rightButton(game).performClick();
            idle(2);
        }
        Dialog levelEnd = ShadowDialog.getLatestDialog();
        assertEquals("25", text(game, R.id.coinsTextView));
        // Watching the video closes the end dialog and adds 15 coins, taking 25 to 40 both on
        // screen and in preferences.
        levelEnd.findViewById(R.id.watchvideoLevelEnd).performClick();
        assertFalse(levelEnd.isShowing());
        assertEquals("40", text(game, R.id.coinsTextView));
        assertEquals("40", prefs.getString("coins", null));

        // At level 3 another dialog appears whose rategamebutton opens a chooser. Its back button
        // closes it and lets the new level's timer run, which reads 49 one second later.
        Dialog mail = ShadowDialog.getLatestDialog();
        assertEquals("לשלוח הצעה למייל", ((Button) mail.findViewById(R.id.rategamebutton)).getText().toString());
        mail.findViewById(R.id.rategamebutton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
        mail.findViewById(R.id.dialograteButtonback).performClick();
        assertFalse(mail.isShowing());
        idle(1);
        assertEquals("49", text(game, R.id.timerTextView));
    }

    @Test
    public void levelChoosesQuestionBand() {
        // Levels 1, 6, 11 and 16 each open a band. A label with a space is split, so each word of
        // a two-word label is accepted on its own.
        String[][] bands = {{"1", "קל"}, {"6", "קל בינוני"}, {"11", "בינוני"}, {"16", "בינוני קשה"}};
        for (String[] band : bands) {
            prefs.edit().putString("scoreLevelTextView", band[0]).commit();
            // Four fresh activities per level give the check more than one draw.
            for (int start = 0; start < 4; start++) {
                MainGameActivity game = Robolectric.setupActivity(MainGameActivity.class);
                String difficulty = shownQuestion(game).getquestionDifficulty();
                assertTrue(band[0] + ": " + difficulty, Arrays.asList(band[1].split(" ")).contains(difficulty));
            }
        }
    }

    @Test
    public void answeredQuestionsAreWrittenToReportAndNotAskedAgainInBand() {
        MainGameActivity game = Robolectric.setupActivity(MainGameActivity.class);
        Set<Integer> asked = new HashSet<>();
        for (int answer = 0; answer < 5; answer++) {
            // Set.add returns false on a repeat, so any question asked twice in the first five
            // fails here.
            assertTrue(asked.add(game.idquestionInteger));
            rightButton(game).performClick();
            idle(2);
        }
        Questions wrongOne = shownQuestion(game);
        Button wrong = wrongButton(game);
        wrong.performClick();

        // The wrong answer is the sixth row (index 5), after the five right ones. Question and
        // answer texts are stored with <br/> appended, and the right and red columns hold button
        // names that answerOf maps back to text.
        List<QuestionsReport> rows = new DatabaseReportHelp(context).getQuestionsREPORT("1");
        QuestionsReport last = rows.get(5);
        assertEquals(wrongOne.getQuestion() + "<br/>", last.getQuestionREPORT());
        assertEquals(wrongOne.getlinkToExplainQuestion(), last.getlinkToExplainQuestionREPORT());
        assertEquals(wrongOne.getRightAnswer() + "<br/>", answerOf(last, last.getrightAnswerButoonREPORT()));
        // The red answer is stored as HTML, so it is decoded before being compared with the
        // pressed button's label.
        assertEquals(wrong.getText().toString(), Html.fromHtml(answerOf(last, last.getredAnswerButoonREPORT())).toString());
        // The bank marks a wrongly answered question Yes too, not only right ones.
        assertEquals("Yes", game.dbHelper.getQuestionById(wrongOne.getIdQuestion()).get(0).getansweredYesOrNo());
    }

    @Test
    public void wrongAnswerBuzzesAndDialogRestartsOrKeepsTheCount() throws ReflectiveOperationException {
        // Sounds play only with this label stored, and registerSounds lets MediaPlayer.create
        // return players under Robolectric.
        prefs.edit().putString("soundbutton", "סאונד אפקטים דולקים").commit();
        GameScreens.registerSounds();
        ActivityController<MainGameActivity> controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        MainGameActivity game = controller.get();
        rightButton(game).performClick();
        idle(2);

        Button right = rightButton(game);
        Button wrong = wrongButton(game);
        String link = shownQuestion(game).getlinkToExplainQuestion();
        // A wrong tap paints that button red, shows the right one green and starts the buzzer. The
        // dialog comes two seconds later, with the question's link in its web view.
        wrong.performClick();
        assertEquals(R.drawable.rounded_rectangle_button_red, background(wrong));
        assertEquals(R.drawable.rounded_rectangle_button_green, background(right));
        assertTrue(game.buzzer.isPlaying());
        idle(2);
        Dialog wrongDialog = ShadowDialog.getLatestDialog();
        assertEquals(link, shadowOf((WebView) wrongDialog.findViewById(R.id.simpleWebView)).getLastLoadedUrl());
        // rewardedAd is private, so reflection swaps in an ad that stops the activity while it
        // shows, as a full-screen ad would. The screen must survive the stop and, once restarted,
        // must have closed the dialog while keeping the count of 1.
        Field ad = MainGameActivity.class.getDeclaredField("rewardedAd");
        ad.setAccessible(true);
        ad.set(game, GameScreens.coveringAd(() -> controller.pause().stop()));
        wrongDialog.findViewById(R.id.watchvideowronganswer).performClick();
        assertFalse(game.isFinishing());
        controller.restart().resume();
        assertFalse(wrongDialog.isShowing());
        assertEquals("1", text(game, R.id.rightAnswerTextView));

        wrongButton(game).performClick();
        idle(2);
        wrongDialog = ShadowDialog.getLatestDialog();
        // Restarting the level instead zeroes the count and returns a button painted earlier to
        // the plain background.
        wrongDialog.findViewById(R.id.startlevelagainbutton).performClick();
        assertFalse(wrongDialog.isShowing());
        assertEquals("0", text(game, R.id.rightAnswerTextView));
        assertEquals(R.drawable.rounded_rectangle_button, background(wrong));
    }

    @Test
    public void timeOutAtOneFailsTheQuestion() {
        MainGameActivity game = Robolectric.setupActivity(MainGameActivity.class);
        // At 48 seconds there is still no dialog. One more second leaves 1 on the timer, and at
        // that value the question fails: answers lock at once, and the wrong dialog comes two
        // seconds later without its video button.
        idle(48);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        idle(1);
        assertEquals("1", text(game, R.id.timerTextView));
        assertFalse(rightButton(game).isEnabled());
        idle(2);
        Dialog wrongDialog = ShadowDialog.getLatestDialog();
        assertTrue(wrongDialog.isShowing());
        assertEquals(View.INVISIBLE, wrongDialog.findViewById(R.id.watchvideowronganswer).getVisibility());
    }

    @Test
    public void lifelinesCostCoinsAndTooFewOpensVideoOrBackDialog() {
        // 25 coins pay for the clock (5), remove-one (10) and change (10) in turn: 25, 20, 10, 0.
        prefs.edit().putString("coins", "25").commit();
        MainGameActivity game = Robolectric.setupActivity(MainGameActivity.class);
        idle(10);
        // Used after 10 seconds, the clock restores the timer, which reads at least 48 a second
        // later.
        game.findViewById(R.id.buttonclock).performClick();
        idle(1);
        assertTrue(Integer.parseInt(text(game, R.id.timerTextView)) >= 48);
        assertEquals("20", text(game, R.id.coinsTextView));

        game.findViewById(R.id.circleImageButtonless1).performClick();
        assertEquals("10", text(game, R.id.coinsTextView));
        int hidden = 0;
        // Exactly one of the three answers is hidden, and never the right one; change then brings
        // all three back into view.
        for (int number = 1; number <= 3; number++) {
            hidden += answerButton(game, number).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        assertEquals(1, hidden);
        assertEquals(View.VISIBLE, rightButton(game).getVisibility());

        game.findViewById(R.id.circleImageButtonChange).performClick();
        assertEquals("0", text(game, R.id.coinsTextView));
        assertEquals("0", prefs.getString("coins", null));
        for (int number = 1; number <= 3; number++) {
            assertEquals(View.VISIBLE, answerButton(game, number).getVisibility());
        }

        idle(5);
        String paused = text(game, R.id.timerTextView);
        // With 0 coins the clock opens a dialog stating its cost of 5. The timer holds until
        // dialogButtonback closes that dialog.
        game.findViewById(R.id.buttonclock).performClick();
        Dialog tooFew = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tooFew.findViewById(R.id.textcostbuttondialog)).getText().toString().endsWith("5"));
        idle(3);
        assertEquals(paused, text(game, R.id.timerTextView));
        tooFew.findViewById(R.id.dialogButtonback).performClick();
        idle(1);
        assertEquals(String.valueOf(Integer.parseInt(paused) - 1), text(game, R.id.timerTextView));

        game.findViewById(R.id.circleImageButtonChange).performClick();
        tooFew = ShadowDialog.getLatestDialog();
        // Change with 0 coins opens the same kind of dialog; its movie button closes it and
        // credits 10 coins, which are also saved.
        tooFew.findViewById(R.id.dialogButtonwhatchmovie).performClick();
        assertFalse(tooFew.isShowing());
        assertEquals("10", text(game, R.id.coinsTextView));
        assertEquals("10", prefs.getString("coins", null));
    }

    @Test
    public void soundDialogAndHomeButtonPauseAndResumeTheTimer() {
        MainGameActivity game = Robolectric.setupActivity(MainGameActivity.class);
        // The timer holds while the sound dialog is open. Choosing sound on is saved at once, and
        // going back resumes the count.
        game.findViewById(R.id.soundbuttonopendiaolog).performClick();
        Dialog sound = ShadowDialog.getLatestDialog();
        String paused = text(game, R.id.timerTextView);
        idle(3);
        assertEquals(paused, text(game, R.id.timerTextView));
        sound.findViewById(R.id.soundbuttonon).performClick();
        assertEquals("סאונד אפקטים דולקים", prefs.getString("soundbutton", null));
        sound.findViewById(R.id.backtoGamefromsounddialog).performClick();
        idle(1);
        assertEquals(String.valueOf(Integer.parseInt(paused) - 1), text(game, R.id.timerTextView));

        rightButton(game).performClick();
        idle(2);
        // After a right answer the home button asks first: its dialog freezes the timer,
        // returnToGame resumes it and starts nothing, and dialogReturnToHomepage opens
        // MainActivity.
        game.findViewById(R.id.returntohomepage).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        paused = text(game, R.id.timerTextView);
        idle(3);
        assertEquals(paused, text(game, R.id.timerTextView));
        confirm.findViewById(R.id.returnToGame).performClick();
        idle(1);
        assertEquals(String.valueOf(Integer.parseInt(paused) - 1), text(game, R.id.timerTextView));
        assertEquals(null, shadowOf(game).getNextStartedActivity());

        game.findViewById(R.id.returntohomepage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogReturnToHomepage).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeButtonWithNoRightAnswersLeavesAtOnce() {
        MainGameActivity game = Robolectric.setupActivity(MainGameActivity.class);
        // With the count still at 0, home leaves at once and shows no dialog.
        game.findViewById(R.id.returntohomepage).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * Looks the shown id up in the list getAllQuestions returns for -1, and fails the test if it
     * is absent.
     */
    private static Questions shownQuestion(MainGameActivity game) {
        for (Questions question : game.dbHelper.getAllQuestions(-1)) {
            if (question.getIdQuestion() == game.idquestionInteger) {
                return question;
            }
        }
        throw new AssertionError("not in the bank: " + game.idquestionInteger);
    }

    /**
     * Maps a stored button name to that column's text; any name other than the first two, such as
     * "null", yields the third column.
     */
    private static String answerOf(QuestionsReport row, String button) {
        switch (button) {
            case "answer1Button": return row.getAnswer1ButtonREPORT();
            case "answer2Button": return row.getAnswer2ButtonREPORT();
            default: return row.getAnswer3ButtonREPORT();
        }
    }

    /**
     * Returns the first button whose name differs from rightAnswerButoon. While that field names
     * one of the three buttons, button 1 or button 2 always qualifies, so the throw is not
     * reached.
     */
    private static Button wrongButton(MainGameActivity game) {
        for (int number = 1; number <= 3; number++) {
            if (!game.rightAnswerButoon.equals("answer" + number + "Button")) {
                return answerButton(game, number);
            }
        }
        throw new AssertionError();
    }

    private static Button rightButton(MainGameActivity game) {
        // Reads the single digit after "answer": "answer2Button" gives 2, and so button 2.
        return answerButton(game, Integer.parseInt(game.rightAnswerButoon.substring("answer".length(), "answer".length() + 1)));
    }

    private static Button answerButton(MainGameActivity game, int number) {
        // number runs from 1 to 3; any other value falls outside the array.
        int[] ids = {R.id.buttonAnswer1, R.id.buttonAnswer2, R.id.buttonAnswer3};
        return game.findViewById(ids[number - 1]);
    }

    private static String answerText(MainGameActivity game, int number) {
        return answerButton(game, number).getText().toString().trim();
    }
}
