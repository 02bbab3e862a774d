/*
 * Robolectric tests tap through SettingsActivity and ExplanationActivity and check what each tap
 * leads to: the intents started, the saved sound setting, the toast, and the code dialog.
 * GameScreens.click taps a view and gives back an Intent for the assertions to read. Share and
 * mail taps go through a chooser, so their chooser intent is passed to chosen, which unwraps the
 * inner intent before its action and extras are checked.
 */
package obmenia.tryme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static obmenia.tryme.GameScreens.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndExplanationTest {
    /**
     * The share text only has to start with this address, but the rate intent's data must equal it
     * exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=obmenia.tryme";

    @Test
    public void settingsSwitchesSoundSharesRatesMailsAndGoesHome() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        TextView label = settings.findViewById(R.id.soundtext);
        settings.findViewById(R.id.soundbuttonon).performClick();
        assertEquals("סאונד אפקטים דולקים", label.getText().toString());
        // The saved value is the label text itself, not a flag, so changing that string also
        // changes what is stored under soundbutton.
        assertEquals("סאונד אפקטים דולקים", GameScreens.prefs().getString("soundbutton", null));
        settings.findViewById(R.id.soundbuttonoff).performClick();
        assertEquals("סאונד אפקטים כבוים", label.getText().toString());

        // The share intent arrives wrapped in a chooser, so chosen checks the wrapper and hands
        // back the inner ACTION_SEND intent.
        Intent share = chosen(click(settings, R.id.shareGame));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE));

        Intent rate = click(settings, R.id.yellowStarRateButton);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Intent mail = chosen(click(settings, R.id.sendMailButton));
        assertEquals("ממשחק טריוויה", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The home button must start MainActivity by its class name.
        assertEquals(MainActivity.class.getName(), click(settings, R.id.backtoMainActivity).getComponent().getClassName());
    }

    @Test
    public void settingsMailWithNoMailAppShowsToast() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so the mail tap starts nothing and the toast becomes the only
        // visible result.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(settings, R.id.sendMailButton));
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explanationGoesHomeAndFifthHiddenTapOpensCodeDialog() {
        ExplanationActivity explanation = Robolectric.setupActivity(ExplanationActivity.class);
        assertEquals(MainActivity.class.getName(), click(explanation, R.id.returntohomepage).getComponent().getClassName());

        // The first four taps on openReport must show no dialog; the code dialog appears only on
        // the fifth.
        for (int tap = 0; tap < 4; tap++) {
            explanation.findViewById(R.id.openReport).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        explanation.findViewById(R.id.openReport).performClick();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        EditText code = codeDialog.findViewById(R.id.numberInsert);

        // With 93 the OK button starts no activity, while with 94 it starts ReportAmountActivity.
        code.setText("93");
        codeDialog.findViewById(R.id.okButton).performClick();
        assertNull(shadowOf(explanation).getNextStartedActivity());

        code.setText("94");
        codeDialog.findViewById(R.id.okButton).performClick();
        assertEquals(ReportAmountActivity.class.getName(), shadowOf(explanation).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Intent.createChooser puts the real intent under EXTRA_INTENT, so this asserts the chooser
     * action and returns that inner intent.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
