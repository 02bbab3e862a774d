/*
 * Shows one stored question of a chosen level, read from DatabaseReportHelp. It displays the
 * question text and three answer buttons, marks the right answer green and the answer chosen red.
 * A caller passes showreport a level and an index, then reads sizeOfListOfQuestionMethod for how
 * many questions that level had; showNotificationOfNullQuestions shows a message and hides the
 * buttons instead. The view and the helper are set in onCreateView, so these methods work only
 * after it.
 */
package obmenia.tryme;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public class FirstFragment extends Fragment {


    DatabaseReportHelp dbHelpREPORT = null;
    TextView textQuestion;
    Button answer1Button, answer2Button, answer3Button;
    View view;

    /**
     * Count from the most recent showreport call; 0 before any call.
     */
    int sizeOfListOfQuestion;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_first, container, false);

        // Created here rather than in onCreate, so showreport works only once the view exists.
        dbHelpREPORT = new DatabaseReportHelp(getActivity());


        return view;
    }


    // show the questions and the right answer and wrong answer from database


    public void showreport(String scoreLevel, int countQuestions) {
        // Queries the whole level on each call, even though only one question is shown.
        List<QuestionsReport> questionsREPORT = dbHelpREPORT.getQuestionsREPORT(scoreLevel);

        // Set before the get below, so the count is updated even when the index turns out to be
        // out of range.
        sizeOfListOfQuestion = questionsREPORT.size();

        StringBuffer vQuestionREPORT = new StringBuffer();
        StringBuffer randomAnswer1ButtonREPORT = new StringBuffer();
        StringBuffer randomAnswer2ButtonREPORT = new StringBuffer();
        StringBuffer randomAnswer3ButtonREPORT = new StringBuffer();
        StringBuffer rightAnswerButoonREPORT = new StringBuffer();
        StringBuffer redAnswerButoonREPORT = new StringBuffer();


        answer1Button = view.findViewById(R.id.buttonAnswer1);
        answer2Button = view.findViewById(R.id.buttonAnswer2);
        answer3Button = view.findViewById(R.id.buttonAnswer3);


        // Made visible again because showNotificationOfNullQuestions may have hidden them earlier.
        answer1Button.setVisibility(View.VISIBLE);
        answer2Button.setVisibility(View.VISIBLE);
        answer3Button.setVisibility(View.VISIBLE);


        // Resets the colours so a green or red mark from the previous question does not carry
        // over.
        answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button);
        answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button);
        answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button);


        // countQuestions must be between 0 and size minus 1. For a level with 3 rows, that means
        // 0, 1 or 2; an empty level throws IndexOutOfBoundsException.
        QuestionsReport aQuestion = questionsREPORT.get(countQuestions);

            // Stored text is parsed as HTML, and the appended break adds a line end after it.
            vQuestionREPORT.append(aQuestion.getQuestionREPORT()).append("<br/>");
            textQuestion = view.findViewById(R.id.textQuestion);
            textQuestion.setText(Html.fromHtml(vQuestionREPORT.toString()));

            randomAnswer1ButtonREPORT.append(aQuestion.getAnswer1ButtonREPORT()).append("<br/>");
            randomAnswer2ButtonREPORT.append(aQuestion.getAnswer2ButtonREPORT()).append("<br/>");
            randomAnswer3ButtonREPORT.append(aQuestion.getAnswer3ButtonREPORT()).append("<br/>");
            answer1Button.setText(Html.fromHtml(randomAnswer1ButtonREPORT.toString()));
            answer2Button.setText(Html.fromHtml(randomAnswer2ButtonREPORT.toString()));
            answer3Button.setText(Html.fromHtml(randomAnswer3ButtonREPORT.toString()));

            rightAnswerButoonREPORT.append(aQuestion.getrightAnswerButoonREPORT());
            // The stored value names a button as a string. Any value other than the three names
            // leaves every button plain.
            if (rightAnswerButoonREPORT.toString().equals("answer1Button")) {
                answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
            } else if (rightAnswerButoonREPORT.toString().equals("answer2Button")) {
                answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
            } else if (rightAnswerButoonREPORT.toString().equals("answer3Button")) {
                answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_green);
            }


            // Red is applied after green, so if both name the same button, it ends up red. If
            // right is answer1Button and red is answer2Button, button 1 is green and button 2 is
            // red.
            redAnswerButoonREPORT.append(aQuestion.getredAnswerButoonREPORT());
            if (redAnswerButoonREPORT.toString().equals("answer1Button")) {
                answer1Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
            } else if (redAnswerButoonREPORT.toString().equals("answer2Button")) {
                answer2Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
            } else if (redAnswerButoonREPORT.toString().equals("answer3Button")) {
                answer3Button.setBackgroundResource(R.drawable.rounded_rectangle_button_red);
            }

    }


    /**
     * Reports the size found by the last showreport call, so call showreport first.
     */
    public int sizeOfListOfQuestionMethod(){
        return sizeOfListOfQuestion;
    }


    public void showNotificationOfNullQuestions(){

        // Shows a fixed message for a level with no stored questions.
        textQuestion = view.findViewById(R.id.textQuestion);
        textQuestion.setText("אין שאלות בשלב הזה מכיוון שענית על השאלות האלו טרם עדכון ");

        answer1Button = view.findViewById(R.id.buttonAnswer1);
        answer2Button = view.findViewById(R.id.buttonAnswer2);
        answer3Button = view.findViewById(R.id.buttonAnswer3);


        // INVISIBLE rather than GONE keeps the buttons' space in the layout. showreport makes them
        // visible again.
        answer1Button.setVisibility(View.INVISIBLE);
        answer2Button.setVisibility(View.INVISIBLE);
        answer3Button.setVisibility(View.INVISIBLE);

    }
}
