/*
 * Lists the items offered for the premium version and hands a click on the buy button to the `d`
 * instance held in billingHelper. onCreate fills the list from R.array.buy_items, pairing each
 * entry with itemIcons by position. Only when the network is available does it build billingHelper
 * from the store key picked by AppUtils.isBazaar, create the three listeners and call
 * billingHelper.a with the setup listener. onClickBuy passes purchaseFinishedListener to
 * billingHelper, onActivityResult offers each result to it, and onDestroy calls its a() and drops
 * the reference, so all three depend on that setup in onCreate.
 */
package salami.shahab.checkman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.b.a.a.a.d;

import salami.shahab.checkman.fragment.AlertDialogFragment;
import salami.shahab.checkman.helper.AATextView;
import salami.shahab.checkman.helper.AppUtils;

public class ActivityBuy extends BaseActivity {
    /**
     * Holds the simple name of the runtime class, so the debug log lines are tagged with the
     * activity's name.
     */
    final String logTag=getClass().getSimpleName();
    d billingHelper;
    private d.a purchaseFinishedListener;
    d.c consumeFinishedListener;
    /**
     * Row icons matched to R.array.buy_items by index; the adapter reads itemIcons[position], so
     * this array needs at least as many entries as that string array has items.
     */
    private int[] itemIcons={R.drawable.ic_infinite,R.drawable.ic_ads,R.drawable.ic_softtware_engineer};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        android.support.v7.app.n.a(true);
        String[] items=getResources().getStringArray(R.array.buy_items);
        android.support.v7.app.n.a(true);
        ((ListView) findViewById(R.id.lst_items)).setAdapter(new BuyItemAdapter(this,R.layout.item_buy,items,itemIcons));
        // billing public key of the store this build is made for
        String key=AppUtils.isBazaar(this)?"BAZAAR_PUBLIC_KEY_PLACEHOLDER":"MYKET_PUBLIC_KEY_PLACEHOLDER";
        // Without a network billingHelper stays null and only a toast is shown; onClickBuy checks
        // the network again before it uses billingHelper.
        if(AppUtils.isNetworkAvailable(this)) {
            try {
                billingHelper = new d(this, key);
                // The listeners are created here, before setup, so purchaseFinishedListener
                // already exists when onClickBuy passes it to billingHelper.
                consumeFinishedListener = new ConsumeFinishedListener(this);
                purchaseFinishedListener = new PurchaseFinishedListener(this);
                Log.d(logTag, "Starting setup.");
                billingHelper.a(new SetupFinishedListener(this));
            } catch (Exception e) {
                // Any exception from the constructor or the setup call is treated as the store app
                // being absent: an event is tracked and a snackbar asks the user to install the
                // store app that matches this build.
                if (AppUtils.isBazaar(this)) {
                    S.getTracker().sendEvent("Buy", "haven't market", "bazaar");
                    AppUtils.showSnackbar(findViewById(R.id.container), "برای خرید نگارش ویژه نخست باید نرم افزار مارکت بازار نصب شود", 0, this);
                } else {
                    S.getTracker().sendEvent("Buy", "haven't market", "myket");
                    AppUtils.showSnackbar(findViewById(R.id.container), "برای خرید نگارش ویژه نخست باید نرم افزار  مارکت مایکت نصب شود", 0, this);
                }
                e.printStackTrace();
            }
        }
        else
            AppUtils.showToast(getResources().getString(R.string.none_network),this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a false return from billingHelper.a leads to the second super call below.
        if (!billingHelper.a(requestCode, resultCode, data))
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Row adapter that pairs each item string with the icon at the same index and tints that icon
     * with the accent colour.
     */
    public class BuyItemAdapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;
        private int[] itemIcons;

        BuyItemAdapter(Context context, int resource, String[] items,int[] itemIcons) {
            super(context, resource, items);
            this.itemIcons=itemIcons;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so nothing
            // carries over from an earlier row.
            View view = this.inflater.inflate(R.layout.item_buy, null);
            String item=getItem(position);
            if (item!= null) {
                AATextView txt_title = (AATextView) view.findViewById(R.id.txt_title);
                ImageView imgIcon = (ImageView) view.findViewById(R.id.img_logo);
                txt_title.setText(item);

                // With three icons, a fourth entry in buy_items would make this line throw
                // ArrayIndexOutOfBoundsException.
                imgIcon.setImageResource(this.itemIcons[position]);
                imgIcon.setColorFilter(AppUtils.getColor(getContext(), R.color.colorAccent));
            }
            return view;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check covers the case where onCreate skipped setup for lack of network;
            // exceptions here are only printed, so destruction continues.
            if (billingHelper != null) billingHelper.a();
            billingHelper = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Needs both the network and AppUtils.canPurchase; the first branch sets the premium user
     * property as soon as billingHelper.a returns without throwing, and the other branch tracks an
     * event and shows a dialog whose positive button carries the support action.
     */
    public void onClickBuy(View view) {
        if(AppUtils.isNetworkAvailable(this)) {
            if(AppUtils.canPurchase(this,getPackageManager())){
                S.getTracker().sendEvent("Buy","click Buy","click buy");
                try {
                    billingHelper.a(this,"premium",1313,purchaseFinishedListener,"payload-string");
                    S.userProperties.set("premium","activated");
                } catch (Exception e) {
                    // When the call throws, the exception is printed and sent to the tracker, and
                    // the premium property line above it is skipped.
                    e.printStackTrace();
                    S.getTracker().sendException(e);

                }
            }else {
                S.getTracker().sendEvent("Cracked","activation","cant purchases");

                final AlertDialogFragment fragment = new AlertDialogFragment();
                fragment.setTitle(AppUtils.getString(this,R.string.title_buy_pro));
                fragment.setMessage(AppUtils.getString(this,R.string.desc_buy_pro));
                fragment.setPositiveButtonText(AppUtils.getString(this,R.string.action_support));
                fragment.setNegativeButtonText(AppUtils.getString(this,R.string.cancel));
                fragment.setDialogListener(new PurchaseDialogListener(this));
                fragment.show(e(),"alert");
            }
        }else
            AppUtils.showToast(getResources().getString(R.string.none_network),this);

    }
}
