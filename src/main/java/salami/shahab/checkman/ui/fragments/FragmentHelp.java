/*
 * Shows a help screen as a list of tutorials: showfirstPage reads three parallel resource arrays
 * of titles, URLs and icons into struckHelps, and AdapterListHelp draws each entry as a title
 * beside an image. Tapping a row opens DialogFragmentShowHelp with that entry's URL and title. The
 * web view is hidden while the list is visible. The fragment and the adapter share the one
 * struckHelps list, so refilling it and calling notifyDataSetChanged updates the screen.
 */
package salami.shahab.checkman.ui.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dagger.hilt.android.AndroidEntryPoint;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.R;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp;

@AndroidEntryPoint
public class FragmentHelp extends Hilt_FragmentHelp implements AdapterView.OnItemClickListener {

    private WebView webView;
    private ListView lst;
    /**
     * Backing list for the adapter; showfirstPage clears and refills this same list rather than
     * replacing it, so the adapter keeps seeing its contents.
     */
    private ArrayList<StruckHelp> struckHelps = new ArrayList<>();
    private AdapterListHelp adapterListHelp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        setScreenName("Help");
        webView = view.findViewById(R.id.webView);

        lst = view.findViewById(R.id.lst);
        adapterListHelp = new AdapterListHelp(getContext(), R.layout.item_help, struckHelps);

        lst.setOnItemClickListener(this);

        lst.setAdapter(adapterListHelp);

        // Must run after the adapter exists, since showfirstPage calls notifyDataSetChanged on
        // adapterListHelp and toggles lst and webView.
        showfirstPage();


        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes struckHelps directly because the adapter shows entries in list order.
        DialogFragmentShowHelp help = new DialogFragmentShowHelp(StruckHelp.getUrl(struckHelps.get(position)));
        help.setTitle(StruckHelp.getTitle(struckHelps.get(position)));
        help.show(getFragmentManager(), "help");
    }

    public void showfirstPage() {
        webView.setVisibility(View.GONE);
        lst.setVisibility(View.VISIBLE);

        struckHelps.clear();

        // The arrays are matched by index: entry i takes title i, url i and icon i, and the title
        // array's length sets the loop count.
        String[] title = getResources().getStringArray(R.array.tutorials);
        String[] url = getResources().getStringArray(R.array.tutorialsUrl);
        TypedArray icon = getResources().obtainTypedArray(R.array.icon);

        StruckHelp struckHelp;
        for (int i = 0; i < title.length; i++) {
            struckHelp = new StruckHelp();

            // If url is shorter than title, url[i] throws, the catch logs it, and the entry is
            // still added with its title set but no URL.
            try {
                StruckHelp.setTitle(struckHelp, title[i]);
                StruckHelp.setUrl(struckHelp, url[i]);
            } catch (Exception e) {
                Logger.Companion.error(e, "showfirstPage: ");
            }
            // getResourceId returns the -1 default when the item at i is not a resource.
            struckHelp.setImage_id(icon.getResourceId(i, -1));
            struckHelps.add(struckHelp);
        }
        // Releases the TypedArray after all ids are read; it must not be used after this.
        icon.recycle();

        adapterListHelp.notifyDataSetChanged();
    }

    /**
     * One tutorial's title, URL and icon resource id; most accessors are static and take the
     * instance as their first argument.
     */
    class StruckHelp {
        private String title;
        private String url;
        private int Image_id;

        static int getImage_id(StruckHelp struckHelp) {
            return struckHelp.Image_id;
        }

        void setImage_id(int Image_id) {
            this.Image_id = Image_id;
        }

        static String getTitle(StruckHelp struckHelp) {
            return struckHelp.title;
        }

        static void setTitle(StruckHelp struckHelp, String title) {
            struckHelp.title = title;
        }

        static String getUrl(StruckHelp struckHelp) {
            return struckHelp.url;
        }

        static void setUrl(StruckHelp struckHelp, String url) {
            struckHelp.url = url;
        }
    }

    private class AdapterListHelp extends ArrayAdapter<StruckHelp> {
        private LayoutInflater inflater;

        AdapterListHelp(Context act, int resourceID, List<StruckHelp> struckSchedules) {
            super(act, resourceID, struckSchedules);
            inflater = LayoutInflater.from(act);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.item_help, null);
            StruckHelp struckHelp = getItem(position);
            // getItem may return null; the row is then returned without a title or image set.
            if (struckHelp != null) {
                TextView title = view.findViewById(R.id.hlp_title);
                ImageView image = view.findViewById(R.id.hlp_img);
                title.setText(StruckHelp.getTitle(struckHelp));
                image.setImageResource(StruckHelp.getImage_id(struckHelp));
            }
            return view;
        }

    }
}
