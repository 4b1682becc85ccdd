/*
 * Shows a screen with one start button. Each click parses a fixed inquiry Uri, passes it together
 * with p() to an object built through b.a, and sends an event through EventHelper. The options
 * menu shows only the help item, which opens DialogFragmentShowHelp with a text and title read
 * from string resources.
 */
package salami.shahab.checkman.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import e.c.b.b;

import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentShowHelp;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AAMaterialButton;

public class FragmentInquiryAccount extends MyFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_account_inquiry,container,false);

        setSideNavigation("account_inquiry");

        AAMaterialButton btn = (AAMaterialButton)rootView.findViewById(R.id.btnStart);

        // Each click builds a new builder and object, so nothing is kept between clicks.
        btn.setOnClickListener(v -> {
            Uri inquiryUri = Uri.parse("https://www.icescoring.com/?trackingCode=checkeman&utm_source=checkeman&utm_campaign=checkemancampaign");

            b.a builder = new b.a();
            b customTabsIntent = builder.a();
            customTabsIntent.a(p(), inquiryUri);
            EventHelper.sendEvent("inquiryOpen","inquiryOpen","inquiryOpen");
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu.findItem returns null for an id the menu lacks, so this relies on the menu already
        // holding the help, share and premium items.
        MenuItem itemHelp = menu.findItem(R.id.action_help_icon);
        MenuItem itemShare = menu.findItem(R.id.action_share);
        MenuItem itemAdForFree = menu.findItem(R.id.action_premium);
        itemHelp.setVisible(true);
        itemShare.setVisible(false);
        itemAdForFree.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_help_icon) {
            EventHelper.sendEvent("Raas  giri","Click","help");
            DialogFragmentShowHelp dialog = new DialogFragmentShowHelp(Helper.getString(p(),R.string.uri_inquiry));
            dialog.setTitle(Helper.getString(p(),R.string.uri_inquiry_title));
            dialog.a(u(), "help");
        }

        // Other items fall through to the superclass, which also runs after the help dialog opens,
        // so its return value is used in both cases.
        return super.onOptionsItemSelected(item);
    }

}
