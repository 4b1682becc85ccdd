/*
 * Shows a dialog whose WebView loads a help page URL, with an optional title set through the
 * chainable setTitle and a done button that dismisses it.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dagger.hilt.android.AndroidEntryPoint;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

import app.util2.Analytics;

@AndroidEntryPoint
public class DialogFragmentShowHelp extends Hilt_DialogFragmentShowHelp {

    private String url;
    private String title;

    public DialogFragmentShowHelp() {

    }

    /**
     * The URL is kept only in a field; an instance made with the no-argument constructor has none
     * and loads no page.
     */
    @SuppressLint("ValidFragment")
    public DialogFragmentShowHelp(String openURL) {
        this.url = openURL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_show_help, container, false);
        TextView title = (AATextView) root.findViewById(R.id.txt_title_help);
        setScreenName("Help");
        WebView mWebViewWebSurface = root.findViewById(R.id.webView);
        getDialog().setCanceledOnTouchOutside(true);
        if (url != null) {
            mWebViewWebSurface.loadUrl(url);
        }
        // Analytics records the help opening only when a title was set, using the title as the
        // label.
        if (this.title != null) {
            title.setText(this.title);
            Analytics.reportCustomEvent("Help","clicked",this.title);
        }
        FloatingActionButton btnSelect = root.findViewById(R.id.fab_done);
        btnSelect.setOnClickListener(view -> {

            dismiss();

        });

        return root;
    }

    /**
     * Returns this for chaining; it must be called before the view is created to take effect.
     */
    public DialogFragmentShowHelp setTitle(String titleHelp) {
        this.title = titleHelp;
        return this;
    }
}
