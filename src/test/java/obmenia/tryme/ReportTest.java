/*
 * Checks the report screens and the question bank under Robolectric. It covers ReportActivity's
 * level spinner, question stepping and tabs over rows written with DatabaseReportHelp;
 * ReportAmountActivity's per-band counts and lookup by id; and how DatabaseHelper keeps answered
 * flags from an older trivia.db when its bank is refreshed.
 */
package obmenia.tryme;

import static org.junit.Assert.assertEquals;
import static obmenia.tryme.GameScreens.background;
import static obmenia.tryme.GameScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reportShowsALevelsQuestionsAndStepsThroughThem() {
        DatabaseReportHelp report = new DatabaseReportHelp(context);
        // Two rows for level 2, at positions 1 and 2. The first has answer2 right and answer3
        // picked wrongly; the second was answered right, so its red column holds the text "null".
        report.insertDataToReport("מהי בירת צרפת?<br/>", "ליון<br/>", "פריז<br/>", "מרסיי<br/>", "https://he.wikipedia.org/wiki/פריז", "2", "answer2Button", "answer3Button", 1);
        report.insertDataToReport("כמה ימים יש בשבוע?<br/>", "7<br/>", "5<br/>", "10<br/>", "https://he.wikipedia.org/wiki/שבוע", "2", "answer1Button", "null", 2);

        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent(context, ReportActivity.class).putExtra("scoreLevelString", "3")).setup().get();
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(3, spinner.getCount());
        assertEquals(3, spinner.getItemAtPosition(0));
        assertEquals(1, spinner.getItemAtPosition(2));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nextQuestion).getVisibility());
        assertEquals("אין שאלות בשלב הזה מכיוון שענית על השאלות האלו טרם עדכון ", text(activity, R.id.textQuestion));

        // Position 1 is level 2. Its first row paints answer2 green and answer3 red in tab 0, and
        // tab 1's web view loads that row's link.
        select(spinner, 1);
        ViewPager pager = activity.findViewById(R.id.simpleViewPager);
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        View first = adapter.getRegisteredFragment(0).getView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextQuestion).getVisibility());
        assertEquals("מהי בירת צרפת?", text(activity, R.id.textQuestion).trim());
        assertEquals(R.drawable.rounded_rectangle_button_green, background(first.findViewById(R.id.buttonAnswer2)));
        assertEquals(R.drawable.rounded_rectangle_button_red, background(first.findViewById(R.id.buttonAnswer3)));
        WebView page = adapter.getRegisteredFragment(1).getView().findViewById(R.id.simpleWebView);
        assertEquals("https://he.wikipedia.org/wiki/פריז", shadowOf(page).getLastLoadedUrl());

        // Stepping past either end only shows a toast. Moving on reuses the same views, so the
        // second row turns answer1 green, clears answer3's red and reloads the web view.
        activity.findViewById(R.id.previousQuestion).performClick();
        assertEquals("אתה כבר בשאלה ראשונה", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.nextQuestion).performClick();
        assertEquals("כמה ימים יש בשבוע?", text(activity, R.id.textQuestion).trim());
        assertEquals(R.drawable.rounded_rectangle_button_green, background(first.findViewById(R.id.buttonAnswer1)));
        assertEquals(R.drawable.rounded_rectangle_button, background(first.findViewById(R.id.buttonAnswer3)));
        assertEquals("https://he.wikipedia.org/wiki/שבוע", shadowOf(page).getLastLoadedUrl());
        activity.findViewById(R.id.nextQuestion).performClick();
        assertEquals("אתה כבר בשאלה אחרונה", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.previousQuestion).performClick();
        assertEquals("מהי בירת צרפת?", text(activity, R.id.textQuestion).trim());

        ((TabLayout) activity.findViewById(R.id.simpleTabLayout)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.simpleTabLayout)).getSelectedTabPosition());

        // Level 1 has no rows, and previous is hidden.
        select(spinner, 2);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.previousQuestion).getVisibility());
        activity.findViewById(R.id.backtoMainActivity).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionStockCountsOpenQuestionsPerBandAndLooksUpById() {
        // On a fresh bank the band fields read 5, 10, 5 and 10 while the total reads 15, so the
        // band fields do not add up to the total.
        ReportAmountActivity stock = Robolectric.setupActivity(ReportAmountActivity.class);
        assertEquals("5", text(stock, R.id.dataeasyquestions));
        assertEquals("10", text(stock, R.id.dataeasymoderateQuestion));
        assertEquals("5", text(stock, R.id.datamoderateQuestion));
        assertEquals("10", text(stock, R.id.datamoderatedifficultQuestion));
        assertEquals("15", text(stock, R.id.dataallquestions));

        EditText id = stock.findViewById(R.id.idofquestions);
        // Id 836 fills the fields; an empty, non-numeric or unknown id then leaves them as they
        // were, with no error.
        id.setText("836");
        stock.findViewById(R.id.buttonidofquestions).performClick();
        assertEquals("מי צייר את \"המונה ליזה\"?", text(stock, R.id.question));
        assertEquals("לאונרדו דה וינצ'י", text(stock, R.id.rightAnswer));
        assertEquals("בינוני", text(stock, R.id.questionDifficulty));
        assertEquals("No", text(stock, R.id.answeredYesOrNo));
        for (String ignored : new String[]{"", "שש", "99999"}) {
            id.setText(ignored);
            stock.findViewById(R.id.buttonidofquestions).performClick();
            assertEquals("מי צייר את \"המונה ליזה\"?", text(stock, R.id.question));
        }

        DatabaseHelper bank = new DatabaseHelper(context, context.getFilesDir().getAbsolutePath());
        // Updating ids 1 to 4 drops easy from 5 to 1 and easy-moderate from 10 to 6, while the
        // total stays 15. Updating id 5 as well makes easy read 15 and easy-moderate 5.
        for (int easy = 1; easy <= 4; easy++) {
            bank.updateTabletriviaquestions(easy);
        }
        stock = Robolectric.setupActivity(ReportAmountActivity.class);
        assertEquals("1", text(stock, R.id.dataeasyquestions));
        assertEquals("6", text(stock, R.id.dataeasymoderateQuestion));
        assertEquals("15", text(stock, R.id.dataallquestions));
        bank.updateTabletriviaquestions(5);
        stock = Robolectric.setupActivity(ReportAmountActivity.class);
        assertEquals("15", text(stock, R.id.dataeasyquestions));
        assertEquals("5", text(stock, R.id.dataeasymoderateQuestion));
    }

    @Test
    public void bankUpdateAddsNewRowsRewritesTwoAndKeepsAnsweredFlags() throws IOException {
        DatabaseHelper bank = new DatabaseHelper(context, context.getFilesDir().getAbsolutePath());
        // prepareDatabase builds the bank first, so its 15 questions can seed a stale copy.
        bank.prepareDatabase();
        List<Questions> source = bank.getAllQuestions(-1);
        // Index 13 holds question 836, which gets an old text here so the refresh must replace it.
        Questions old836 = source.get(13);
        old836.setQuestion("נוסח ישן");
        // Writes the first 14 rows into trivia.db with the older column set at version 4, with 2
        // and 836 already answered, so the next open finds that version on disk.
        SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("trivia.db"), null);
        older.execSQL("CREATE table IF NOT EXISTS triviaquestions (idquestion integer primary key, question text,rightAnswer text,wrongAnswer1 text, wrongAnswer2 text,questionDifficulty text,linkToExplainQuestion text,  scoreLevel text, answeredYesOrNo text)");
        bank.copyTotriviaquestions(source.subList(0, 14), older);
        older.execSQL("UPDATE triviaquestions SET answeredYesOrNo = 'Yes' WHERE idquestion IN (2, 836)");
        older.setVersion(4);
        older.close();

        // After reopening, all 15 rows are present, 836's text is restored and both Yes flags are
        // kept. The added row 1160 starts as No with its own answer.
        assertEquals(15, bank.getQuestions("allquestions").size());
        assertEquals("מי צייר את \"המונה ליזה\"?", bank.getQuestionById(836).get(0).getQuestion());
        assertEquals("Yes", bank.getQuestionById(836).get(0).getansweredYesOrNo());
        assertEquals("Yes", bank.getQuestionById(2).get(0).getansweredYesOrNo());
        assertEquals("No", bank.getQuestionById(1160).get(0).getansweredYesOrNo());
        assertEquals("1969", bank.getQuestionById(1160).get(0).getRightAnswer());
    }

    /**
     * Spinner selection is delivered through the main looper, so it must be idled before the
     * screen reflects the choice.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
