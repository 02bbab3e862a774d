/*
 * Shows how many questions each difficulty table holds and, on request, the details of one
 * question looked up by id. onCreate builds a DatabaseHelper over the app's files directory and
 * calls prepareDatabase before any query. It then writes each table's row count into its own
 * TextView. A separate button reads an id from the text field and hands it to showDataQuestions,
 * which fills six TextViews from the first matching row. Database and number-parsing failures are
 * only logged, and the screen keeps whatever it already showed.
 */
package obmenia.tryme;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportAmountActivity extends AppCompatActivity {

    /**
     * Every row of the "allquestions" table, kept after onCreate; only its size is displayed here.
     */
    List<Questions> listallquestions;


    Integer listsizeallquestionsI;

    Spinner spinner;


    ArrayList<Questions> arrayList;

    DatabaseHelper dbHelper = null;

    private static final String TAG = "ReportAmountActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_amount);


        // Starts a new MainActivity on top of the back stack without finishing this one.
        findViewById(R.id.returntohomepage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ReportAmountActivity.this, MainActivity.class);


                ReportAmountActivity.this.startActivity(intent);


            }
        });

        dbHelper = new DatabaseHelper(this, getFilesDir().getAbsolutePath());
        try {
            // Must run before the getQuestions calls below. An IOException is only logged, so
            // execution still reaches the queries, which may then throw SQLiteException.
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }

        // Show the number of questions in each difficulty table
        try {

            // Each table is read in full, and only the list size is shown. One try covers all five
            // queries, so if one throws, the counts after it are never set.
            Integer listsizeeasyquestionsI = dbHelper.getQuestions("easyQuestion").size();
            TextView listsizeeasyquestions= findViewById(R.id.dataeasyquestions);
            listsizeeasyquestions.setText(returnStringFromInteg(listsizeeasyquestionsI));

            Integer listsizeeasyModerateQuestionI = dbHelper.getQuestions("easymoderateQuestion").size();
            TextView listsizeeasyModerateQuestion= findViewById(R.id.dataeasymoderateQuestion);
            listsizeeasyModerateQuestion.setText(returnStringFromInteg(listsizeeasyModerateQuestionI));


            Integer listsizemoderateQuestionI = dbHelper.getQuestions("moderateQuestion").size();
            TextView listsizemoderateQuestion= findViewById(R.id.datamoderateQuestion);
            listsizemoderateQuestion.setText(returnStringFromInteg(listsizemoderateQuestionI));


            Integer listsizemoderateDifficultQuestStringI = dbHelper.getQuestions("moderatedifficultQuestion").size();
            TextView listsizemoderateDifficultQuest =findViewById(R.id.datamoderatedifficultQuestion);
            listsizemoderateDifficultQuest.setText(returnStringFromInteg(listsizemoderateDifficultQuestStringI));


            listallquestions = dbHelper.getQuestions("allquestions");
            listsizeallquestionsI =  listallquestions.size();
            TextView listsizeallquestions= findViewById(R.id.dataallquestions);
            listsizeallquestions.setText(returnStringFromInteg(listsizeallquestionsI));

        }
        catch (SQLiteException se ) {
            Log.e(TAG,  "דוח לא פועל. מוזר? לא?");

        }



        findViewById(R.id.buttonidofquestions).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                try {
                    // The field is read on every click, so the current text is used, not the text
                    // present when the listener was attached.
                    EditText idQuestion = ReportAmountActivity.this.findViewById(R.id.idofquestions);
                    String idQuestionStr = idQuestion.getText().toString();
                    // For example, "12" gives 12. Empty text, "4.2", or a value outside the int
                    // range throws NumberFormatException, which is logged below, and the views
                    // stay unchanged.
                    Integer idQuestionInt = Integer.parseInt(idQuestionStr);

                    showDataQuestions( idQuestionInt);

                }
                catch (SQLiteException se ) {
                    Log.e(TAG,  "דוח לא פועל. מוזר? לא?");

                }
                catch (NumberFormatException ne) {
                    Log.e(TAG, "Invalid question id");
                }

            }
        });



    }

    /**
     * Returns the decimal text of the value, for example 25 gives "25". A null argument throws
     * NullPointerException, but the callers only pass list sizes, which are never null.
     */
    public String returnStringFromInteg(Integer integer) {


        return integer.toString();
    }
    /**
     * Every field is read from get(0); an id with no row leaves the views as they are. Any extra
     * rows are ignored. Only SQLiteException is caught.
     */
    public void showDataQuestions(int idQuestion) {

        try {


            // The copy is stored in a field, so the last lookup result stays available after this
            // method returns.
            arrayList = new ArrayList<>(dbHelper.getQuestionById(idQuestion));
            if (arrayList.isEmpty()) {
                Log.e(TAG, "No question with this id");
                return;
            }

            TextView questionFromDB= findViewById(R.id.question);
            TextView rightAnswerFromDB= findViewById(R.id.rightAnswer);
            TextView wrongAnswer1FromDB= findViewById(R.id.wrongAnswer1);
            TextView wrongAnswer2FromDB= findViewById(R.id.wrongAnswer2);
            TextView questionDifficultyFromDB= findViewById(R.id.questionDifficulty);
            TextView answeredYesOrNoFromDB= findViewById(R.id.answeredYesOrNo);

            // All six views take their text from the same first row, so the displayed fields
            // always belong to one question.
            questionFromDB.setText(arrayList.get(0).getQuestion());
            rightAnswerFromDB.setText(arrayList.get(0).getRightAnswer());
            wrongAnswer1FromDB.setText(arrayList.get(0).getWrongAnswer1());
            wrongAnswer2FromDB.setText(arrayList.get(0).getWrongAnswer2());
            questionDifficultyFromDB.setText(arrayList.get(0).getquestionDifficulty());
            answeredYesOrNoFromDB.setText(arrayList.get(0).getansweredYesOrNo());

        }
        catch (SQLiteException se ) {
            Log.e(TAG,  "דוח לא פועל. מוזר? לא?");

        }
    }




}
