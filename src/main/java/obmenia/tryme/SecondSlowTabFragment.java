/*
 * Shows a page in a WebView from the fragment_second layout, using an address supplied by the
 * caller, with no database lookup. onCreateView stores the inflated view. showLinkOfQuestion looks
 * the WebView up from that view, so it must run only after onCreateView.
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

public class SecondSlowTabFragment extends Fragment {
    View view;
    WebView myWebView = null;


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


        return view;
    }

    public void showLinkOfQuestion(String linkToWebView) {


        // The WebView is looked up again and given a new WebViewClient on each call. In-page links
        // therefore load in this view rather than in another app.
        myWebView = view.findViewById(R.id.simpleWebView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        WebViewClient yourWebClient = new WebViewClient();

        myWebView.setWebViewClient(yourWebClient);
        myWebView.loadUrl(linkToWebView);

        // Each load also resizes the WebView to wrap its content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        myWebView.setLayoutParams(lp);

    }

}
