/*
 * Lists tutorials built from three parallel resource arrays (titles, URLs and icons) and opens the
 * one the user taps in a DialogFragmentShowHelp with its URL and title. onCreateView wires the
 * ListView to an AdapterListHelp backed by the helps list, and then loadHelps refills that list
 * and notifies the adapter. The adapter holds the same list object, so helps is cleared and
 * refilled in place rather than replaced. The web view is only hidden here.
 */
package salami.shahab.checkman.fragments;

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

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentShowHelp;

/**
 * For viewing apps Tutorials and Help
 */
public class FragmentHelp extends MyFragment implements AdapterView.OnItemClickListener {

    private AdapterListHelp adapter;
    private WebView webView;
    private ListView listView;
    /**
     * Shared with the adapter, which receives it as a List<StruckHelp>, so it holds StruckHelp
     * items only.
     */
    private ArrayList helps = new ArrayList();

    public FragmentHelp() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        setScreenName("Help");

        webView = view.findViewById(R.id.webView);
        listView = view.findViewById(R.id.lst);
        // Built while helps is still empty; rows appear once loadHelps fills the list and notifies
        // the adapter.
        adapter = new AdapterListHelp(w(), R.layout.item_help, helps);
        //Setting a ListView ( something like RecyclerView )
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        loadHelps();
        return view;
    }

    /**
     * Creating a list of struct helps in a list
     */
    public void loadHelps() {
        // Hides the web view and shows the list.
        webView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from duplicating entries.
        helps.clear();
        // Loading titles, urls and icons from resources
        String[] title = T().getStringArray(R.array.tutorials);
        String[] urls = T().getStringArray(R.array.tutorialsUrl);
        TypedArray typedArray = T().obtainTypedArray(R.array.icon);
        // The title array sets the count. If the URL array is shorter, urls[i] throws, the
        // exception is logged, and the entry is still added without a URL.
        for (int i = 0; i < title.length; i = i + 1) {
            StruckHelp strukHelp = new StruckHelp();
            try {
                strukHelp.setTitle(title[i]);
                strukHelp.setUrl(urls[i]);
            } catch (Exception e) {
                Logger.error(e, "showfirstPage: ");
            }
            // -1 is the fallback when the icon entry at i is not a resource.
            strukHelp.setImageResId(typedArray.getResourceId(i, -1));
            helps.add(strukHelp);
        }
        // Recycling hands the TypedArray back for reuse once all icons have been read.
        typedArray.recycle();

        //updating the adapter
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position i indexes helps directly, because the adapter shows that list in the same
        // order.
        DialogFragmentShowHelp dialogFragmentShowHelp = new DialogFragmentShowHelp(((StruckHelp) helps.get(i)).getUrl());
        dialogFragmentShowHelp.setText(((StruckHelp) helps.get(i)).getTitle());
        dialogFragmentShowHelp.s2(F(), "help");
    }


    /**
     * Helps details object
     */
    class StruckHelp {
        private String title;
        private int imageResId;
        private String url;

        String getTitle() {
            return this.title;
        }

        int getImageResId() {
            return this.imageResId;
        }

        String getUrl() {
            return url;
        }

        void setTitle(String mTitle) {
            this.title = mTitle;
        }

        void setImageResId(int mImageResId) {
            this.imageResId = mImageResId;
        }

        void setUrl(String mUrl) {
            this.url = mUrl;
        }


    }

    /**
     * A Custom Adapter to adapt Titles Icons with ListView
     */
    private class AdapterListHelp extends ArrayAdapter<StruckHelp> {


        /**
         * Taken once from the adapter's context and reused for every row.
         */
        private LayoutInflater inflater;

        AdapterListHelp(Context context, int id, List<StruckHelp> list) {
            super(context, id, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh item_help row is inflated on every call, with no parent attached.
            View view = inflater.inflate(R.layout.item_help, null);

            StruckHelp mStruckHelp = getItem(position);
            // A null item leaves the row's title and icon unset.
            if (mStruckHelp != null) {
                TextView titleTv = view.findViewById(R.id.hlp_title);
                ImageView imageView = view.findViewById(R.id.hlp_img);
                titleTv.setText(mStruckHelp.getTitle());
                imageView.setImageResource(mStruckHelp.getImageResId());
            }
            return view;
        }
    }

}
