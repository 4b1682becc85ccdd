/*
 * Shows a help dialog whose web view loads the URL passed to the one-argument constructor and
 * whose title shows text supplied through the chained setText. Both values are read only once, in
 * onCreateView, so they must be set before the view is built.
 */
package salami.shahab.checkman.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.View.AATextView;

public class DialogFragmentShowHelp extends MyDialogFragment {

    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * the web view loads nothing.
     */
    private String url;
    private String text;

    public DialogFragmentShowHelp(String url) {
        this.url = url;
    }

    public DialogFragmentShowHelp() {
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    private void onDoneClicked(View view) {
        g2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_show_help, container, false);
        AATextView txt_title_help = inflate.findViewById(R.id.txt_title_help);
        logDialogView("Help");
        WebView webView = inflate.findViewById(R.id.webView);
        i2().setCanceledOnTouchOutside(true);
        if (url != null) {
            webView.loadUrl(url);
        }
        // The title and the analytics event depend on setText having been called before
        // onCreateView; otherwise the layout's own title text stays.
        if (text != null) {
            txt_title_help.setText(text);
            EventHelper.logEvent("Help", "clicked", text);
        }
        FloatingActionButton fab_done = inflate.findViewById(R.id.fab_done);
        fab_done.setOnClickListener(this::onDoneClicked);
        return inflate;
    }

    /**
     * Returns this so it can be chained, as in new DialogFragmentShowHelp(url).setText(title).
     */
    public DialogFragmentShowHelp setText(String text) {
        this.text = text;
        return this;
    }
}
