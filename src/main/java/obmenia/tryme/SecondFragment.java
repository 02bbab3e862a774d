/*
 * Hosts a WebView that shows the explanation page for one question of a score level. The page
 * address comes from a DatabaseReportHelp lookup. onCreateView inflates fragment_second and
 * creates the helper from the host activity. Both showLinkOfQuestion and showNullLinkOfQuestion
 * depend on that stored view, so they must be called only after onCreateView has run.
 */
package obmenia.tryme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.List;

public class SecondFragment extends Fragment {
    View view;
    WebView myWebView;
    DatabaseReportHelp dbHelpREPORT = null;

    String scoreLevelString;
    @Override
    public void onCreate(
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(
                R.layout.fragment_second, container, false);
        // Created here rather than in onCreate, so dbHelpREPORT stays null until the view exists.
        dbHelpREPORT = new DatabaseReportHelp(getActivity());



        return view ;
    }

    /**
     * countQuestions is a list index into the level's rows, not a stored id. It must be from
     * zero to the list size minus one.
     */
    public void showLinkOfQuestion(String scoreLevel,int countQuestions) {
        // The whole level is queried on every call, even though only one row is used.
        List<QuestionsReport> listallquestionsReportResolve = dbHelpREPORT.getQuestionsREPORT(scoreLevel);

        StringBuffer linkFromStringBfferToExplainQuestion = new StringBuffer();
        // Copying through the StringBuffer yields the same text as the stored link.
        linkFromStringBfferToExplainQuestion.append(listallquestionsReportResolve.get(countQuestions).getlinkToExplainQuestionREPORT());

        String linkToExplainQuestionStr = linkFromStringBfferToExplainQuestion.toString();



        myWebView = view.findViewById(R.id.simpleWebView);
        // JavaScript is enabled on each call, before the page loads, so scripts on the explanation
        // page can run.
        myWebView.getSettings().setJavaScriptEnabled(true);
        WebViewClient yourWebClient = new WebViewClient();

        // With a WebViewClient set, links followed inside the page load in this view instead of
        // being passed to another app.
        myWebView.setWebViewClient(yourWebClient);
        myWebView.loadUrl(linkToExplainQuestionStr);

        // Resizes the WebView to wrap its content after each load request.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        myWebView.setLayoutParams(lp);

    }


    /**
     * Uses the same WebView setup as showLinkOfQuestion but loads a fixed string with no database
     * lookup, and leaves the layout parameters as they are.
     */
    public void showNullLinkOfQuestion() {

        myWebView = view.findViewById(R.id.simpleWebView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        WebViewClient yourWebClient = new WebViewClient();
        myWebView.setWebViewClient(yourWebClient);
        myWebView.loadUrl("");



    }


}
