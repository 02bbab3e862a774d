/*
 * Report screen for the answered questions of one level. It reads the highest level from the
 * "scoreLevelString" extra and fills a spinner with the levels in descending order. Two tabs share
 * one ViewPager: the first fragment shows the report entry and the second shows the explanation
 * link for the same question index. That index lives only as text in the numberOfQuestion
 * TextView. getCountOfQuestion parses it into the count fields, and the next and previous buttons
 * read it, change it and write it back before asking both fragments to show that index. Choosing a
 * level resets the index to 0. If that step fails, both fragments switch to their empty messages
 * and the navigation buttons are hidden. The activity finishes itself on stop.
 */
package obmenia.tryme;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportActivity  extends AppCompatActivity {
    Spinner spinner;
    /**
     * A mirror of the index TextView, refreshed by each getCountOfQuestion call. It is not an
     * independent counter.
     */
    String countStringOfNumberAnswers;
    Integer countIntegerOfNumberAnswers;
    private AdView mAdView;



    private TabLayout tabLayout;
    private ViewPager viewPager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        MobileAds.setRequestConfiguration(builder.build());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Calling widgets
        // TabLayout,  ViewPagerItem,
        //and spinner
        tabLayout = findViewById(R.id.simpleTabLayout);
        // The tab count passed to the adapter below is read after these two tabs are added, so the
        // pager gets one page per tab.
        tabLayout.addTab(tabLayout.newTab().setText("Tab1"));
        tabLayout.addTab(tabLayout.newTab().setText("Tab2"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.simpleViewPager);
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // These two listeners keep swiping and tab taps in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));



//Getting the number in <string> and in <Integer>
        String scoreLevelExtra =getIntent().getStringExtra("scoreLevelString");
         // parseInt needs a numeric extra. A missing or non-numeric value throws here, before the
         // spinner is set up.
         Integer scoreLevelInteger=Integer.parseInt (scoreLevelExtra);

//Calling spinner
        spinner = findViewById(R.id.spinner);

// Getting from <Integer> to List<Integer> for the Adapter for spinner
        List<Integer> arraySpinner = new ArrayList<>();

        // Builds the levels from 1 up to the given one, then reverses them. For level 3 the list
        // goes from [1,2,3] to [3,2,1], so the highest level is first and is the item the spinner
        // selects at the start.
        for (int i=1;i< scoreLevelInteger+1;i++){
            arraySpinner.add(i);
        }
              Collections.reverse(arraySpinner);

// Getting the Adapter for Spinner
        ArrayAdapter<Integer> adaptersSpinner = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, arraySpinner);
        spinner.setAdapter(adaptersSpinner);

// Setting the listener for the Spinner
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                ImageButton nextQuestion = findViewById(R.id.nextQuestion);
                ImageButton previousQuestion = findViewById(R.id.previousQuestion);

try {
    String scoreLevelString = spinner.getSelectedItem().toString();
///////////////fragment with REPORT
    TextView numberOfQuestion = findViewById(R.id.numberOfQuestion);
    numberOfQuestion.setVisibility(View.INVISIBLE);
    // This parses the previously shown index and refreshes the count fields. If the text is not a
    // number, the throw sends control to the catch block.
    getCountOfQuestion();
    // Both fragments are fetched by position, 0 for the report and 1 for the link. Any exception
    // from the cast or from either show call falls into the catch block below.
    FirstFragment firstFragment = (FirstFragment) adapter.getRegisteredFragment(0);
    firstFragment.showreport(scoreLevelString, 0);

////////////// fragment with the  LINK to explain question
    SecondFragment secondFragment = (SecondFragment) adapter.getRegisteredFragment(1);
    secondFragment.showLinkOfQuestion(scoreLevelString, 0);

    // The index is reset to 0 only after both fragments have shown entry 0, so the next and
    // previous buttons start from the first question.
    numberOfQuestion.setText("0");
    //להציג את הכפתורים הבאה והקודמת
    nextQuestion.setVisibility(View.VISIBLE);
    previousQuestion.setVisibility(View.VISIBLE);

}
        catch (Exception e){
            //////////////// NULL fragment
            FirstFragment firstFragment = (FirstFragment) adapter.getRegisteredFragment(0);
            firstFragment.showNotificationOfNullQuestions();

           // הודעה כאשר אין לינקים
            SecondFragment secondFragment = (SecondFragment) adapter.getRegisteredFragment(1);
            secondFragment.showNullLinkOfQuestion();
            //להסתיר את הכפתורים הבאה והקודמת
            nextQuestion.setVisibility(View.INVISIBLE);
            previousQuestion.setVisibility(View.INVISIBLE);
        }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
//next question
        findViewById(R.id.nextQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                ////////////// fragment with the  REPORT
                TextView numberOfQuestion = findViewById(R.id.numberOfQuestion);
                getCountOfQuestion();
                FirstFragment fragment = (FirstFragment) adapter.getRegisteredFragment(0);
                // Size is the number of entries loaded in the first fragment for the selected
                // level.
                Integer Size =fragment.sizeOfListOfQuestionMethod();




                // Indices run from 0 to Size-1. With Size 4, index 3 fails 3 < 3 and shows the
                // last-question toast, while index 2 moves to 3. The call also refreshes
                // countIntegerOfNumberAnswers, which is then incremented.
                if (getCountOfQuestion()<(Size-1)){
                    // לשתנה את המספר לפעם הבאה
                    countIntegerOfNumberAnswers+=1;
                    countStringOfNumberAnswers=countIntegerOfNumberAnswers.toString();
                    numberOfQuestion.setText(countStringOfNumberAnswers);
                    // The level is read from the spinner again on each click, so the step uses the
                    // level that is currently selected.
                    String scoreLevelString = spinner.getSelectedItem().toString();
                    FirstFragment firstFragment = (FirstFragment) adapter.getRegisteredFragment(0);
                    firstFragment.showreport(scoreLevelString,countIntegerOfNumberAnswers);
                    ////////////// fragment with the  LINK to explain question
                    SecondFragment secondFragment = (SecondFragment) adapter.getRegisteredFragment(1);
                    secondFragment.showLinkOfQuestion(scoreLevelString,countIntegerOfNumberAnswers);
                }

                else{
                    Toast.makeText(ReportActivity.this, "אתה כבר בשאלה אחרונה", Toast.LENGTH_LONG).show();
                }}
                catch(Exception e){

                }
            }
        });
//previous question
        findViewById(R.id.previousQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ////////////// fragment with the  REPORT
                    TextView numberOfQuestion = findViewById(R.id.numberOfQuestion);
                    getCountOfQuestion();


                    // The lower bound is index 0. The call parses the TextView before the
                    // decrement, so the field starts from the value that is shown.
                    if (getCountOfQuestion() > 0) {
                        // לשתנה את המספר לפעם הבאה
                        countIntegerOfNumberAnswers -= 1;
                        countStringOfNumberAnswers = countIntegerOfNumberAnswers.toString();
                        numberOfQuestion.setText(countStringOfNumberAnswers);
                        String scoreLevelString = spinner.getSelectedItem().toString();
                        FirstFragment firstFragment = (FirstFragment) adapter.getRegisteredFragment(0);
                        firstFragment.showreport(scoreLevelString, countIntegerOfNumberAnswers);
                        ////////////// fragment with the  LINK to explain question
                        SecondFragment secondFragment = (SecondFragment) adapter.getRegisteredFragment(1);
                        secondFragment.showLinkOfQuestion(scoreLevelString, countIntegerOfNumberAnswers);
                    } else {
                        Toast.makeText(ReportActivity.this, "אתה כבר בשאלה ראשונה", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.backtoMainActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts a new MainActivity, which rereads its values from preferences.
                Intent intent = new Intent(ReportActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Parses the index TextView and stores the result in both count fields. Callers depend on this
     * side effect before they increment or decrement. Non-numeric text throws
     * NumberFormatException, and every caller catches it.
     */
    public Integer getCountOfQuestion() {
        TextView numberOfQuestion = findViewById(R.id.numberOfQuestion);
        countStringOfNumberAnswers = numberOfQuestion.getText().toString();
        countIntegerOfNumberAnswers = Integer.parseInt(countStringOfNumberAnswers);
        return countIntegerOfNumberAnswers;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Like MainActivity, this screen finishes whenever it is covered, so the level and index
        // are not kept between visits.
        finish();
    }

}
