/*
 * Lets the user buy the "premium" item through the app market picked by
 * BuildTypeHelperKt.getBuildType(), with one billing helper and listener per market chosen by a
 * switch on that value. On create it fills the list of benefits, checks the network and that the
 * market app is installed, then builds the matching helper. That helper's setup callback goes on
 * to an inventory query. A buy click repeats those checks, shows a loading dialog and starts a
 * thread that launches the purchase flow; a successful purchase of this sku saves state and
 * restarts ActivityMain. The loadingDialog field is shared: each show method replaces it, and the
 * billing and purchase paths dismiss whatever it holds. onActivityResult passes results to the
 * helper, and onDestroy disposes it and clears it to null.
 */
package salami.shahab.checkman.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.snackbar.Snackbar;

import billing.BazaarHelper;
import billing.IabResult;
import billing.Inventory;
import billing.MyketHelper;
import billing.Purchase;

import loading.LoadingDialog;

import logging.Logger;

import salami.shahab.checkman.Adapter.AdapterBuyItems;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.fragments.dialog.DialogFragmentShowHelp;
import salami.shahab.checkman.helper.BuildTypeHelperKt;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;

public class ActivityBuy extends MyActivity {

    private final String TAG = this.getClass().getSimpleName();
    private BazaarHelper bazaarHelper;
    private MyketHelper myketHelper;
    /**
     * Passed to launchPurchaseFlow and compared with the returned purchase's sku, so only a
     * purchase of this item reaches onPurchaseSuccess.
     */
    public String sku = "premium";
    /**
     * A new thread is made for each buy click in startPurchaseWatcher; runPurchaseFlow checks
     * whether it is alive.
     */
    private Thread purchaseThread;
    /**
     * Holds only the most recently shown dialog, so a dismiss call closes that one and not any
     * earlier dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Counts failed launch attempts and is reset to zero only after the limit in runPurchaseFlow
     * is passed, so failures from earlier clicks count toward the same limit.
     */
    private int retryCount = 0;
    /**
     * Only the listener that matches the build type is assigned; the other one stays null.
     */
    private BazaarHelper.PurchaseFinishedListener bazaarPurchaseFinishedListener;
    private MyketHelper.PurchaseFinishedListener myketPurchaseFinishedListener;


    /**
     * The list is filled before billing starts, so the benefits show even when initInAppBilling
     * returns early. The listeners are needed only by runPurchaseFlow, which runs after a buy
     * click, so setting them last is enough.
     */
    private void setupBilling() {

        setupItemsList();
        initInAppBilling();

        setupPurchaseFinishedListeners();

    }

    private void setupPurchaseFinishedListeners() {
        switch (BuildTypeHelperKt.getBuildType()) {
            case BAZAAR:
                bazaarPurchaseFinishedListener = (result, purchase) -> onBazaarPurchaseFinished(result, purchase);
                break;

            case MYKET:
                myketPurchaseFinishedListener = (result, purchase) -> onMyketPurchaseFinished(result, purchase);
                break;
        }
    }

    private void setupItemsList() {
        String[] items = getResources().getStringArray(R.array.buy_items);
        int[] itemIcons = new int[]{
                R.drawable.ic_infinite,
                R.drawable.ic_ads,
                R.drawable.ic_softtware_engineer,
                R.drawable.ic_headset_mic_black_24dp
        };

        ((ListView) findViewById(R.id.lst_items)).setAdapter(
                new AdapterBuyItems(this, R.layout.item_buy, items, itemIcons)
        );
    }

    /**
     * Checks run in order: network first (toast and stop), then market installed (install snackbar
     * and stop), and only then the helper for the current build type is built.
     */
    private void initInAppBilling() {
        if (!Helper.isNetworkAvailable(getActivity())) {
            Helper.showActivityToast(getResources().getString(R.string.none_network), this);
            return;
        }

        if (!isMarketInstalled()) {
            promptMarketInstall();
            return;
        }

        // Retries until the billing helper has been created
        switch (BuildTypeHelperKt.getBuildType()) {
            // prepareBazaarBilling sets the helper inside a try block, so if construction throws
            // the field stays null and this method calls itself again, repeating the network and
            // market checks.
            case BAZAAR:
                prepareBazaarBilling();
                if (bazaarHelper == null) {
                    initInAppBilling();
                }
                break;

            case MYKET:
                prepareMyketBilling();
                if (myketHelper == null) {
                    initInAppBilling();
                }
                break;
        }
    }

    /**
     * Gets the package name for the current build type and asks Helper.isPackageInstalled whether
     * the package manager knows it.
     */
    private boolean isMarketInstalled() {
        String marketPackage = getMarketPackage();
        return Helper.isPackageInstalled(marketPackage, getPackageManager());
    }

    /**
     * Any build type other than the two shown here reaches the throw at the end.
     */
    private String getMarketPackage() {
        switch (BuildTypeHelperKt.getBuildType()) {
            case BAZAAR:
                return "com.farsitel.bazaar";
            case MYKET:
                return "ir.mservices.market";
        }
        throw new IncompatibleClassChangeError();
    }

    /**
     * Runs on purchaseThread itself, so isAlive stays true and the loop ends only through a
     * return. If the helper exists it launches the flow and dismisses the dialog. If the helper is
     * null it calls initInAppBilling and returns without launching, so the user has to click
     * again. Only an exception keeps the loop going.
     */
    private void runPurchaseFlow(View view) {
        while (purchaseThread.isAlive()) {
            try {
                switch (BuildTypeHelperKt.getBuildType()) {
                    case BAZAAR:
                        if (bazaarHelper != null) {
                            // Request code 1212 and the fixed payload go to the helper; the result
                            // later comes back through onActivityResult.
                            bazaarHelper.launchPurchaseFlow(getActivity(), sku, 1212,
                                    bazaarPurchaseFinishedListener, "payload-string");
                            loadingDialog.dismiss();
                        } else {
                            initInAppBilling();
                        }
                        return;

                    case MYKET:
                        if (myketHelper != null) {
                            myketHelper.launchPurchaseFlow(getActivity(), sku, 1212,
                                    myketPurchaseFinishedListener, "payload-string");
                            loadingDialog.dismiss();
                        } else {
                            initInAppBilling();
                        }
                        return;
                }
            } catch (Exception e) {
                // Waits 2 seconds between failed attempts, so the ten allowed retries take about
                // 20 seconds before it gives up.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                // Example: after failures 1 to 10 it only logs and loops again. On the 11th,
                // retryCount is 11, so it dismisses the dialog, resets the count to 0 and shows
                // the retry snackbar.
                retryCount++;
                if (retryCount <= 10) {
                    Logger.info("run: try");
                } else {
                    loadingDialog.dismiss();
                    retryCount = 0;
                    showSlowConnectionSnackbar(view);
                    Logger.warn("run: try top!!!");
                    return;
                }
            }
        }
    }

    /**
     * Tries to build a missing helper first, then starts a new purchase thread; runPurchaseFlow
     * checks the helper again.
     */
    private void startPurchaseWatcher(View view) {
        switch (BuildTypeHelperKt.getBuildType()) {
            case BAZAAR:
                if (bazaarHelper == null) {
                    initInAppBilling();
                }
                break;
            case MYKET:
                if (myketHelper == null) {
                    initInAppBilling();
                }
                break;
        }

        // The clicked view is passed along so the slow-connection snackbar can retry with the same
        // button.
        purchaseThread = new Thread(() -> runPurchaseFlow(view));
        purchaseThread.start();
    }


    /**
     * A null helper means onDestroy has already disposed it, so a late callback does nothing. On
     * failure it shows a toast, logs a "Failed" event and stops. On success it acts only when the
     * purchased sku matches this screen's sku.
     */
    private void onBazaarPurchaseFinished(IabResult result, Purchase purchase) {
        Logger.d("Purchase finished: " + result + ", purchase: " + purchase);

        if (bazaarHelper == null) {
            return;
        }

        if (result.isFailure()) {
            Logger.e("Error purchasing: " + result);
            Helper.showActivityToast("خرید انجام نشد", getActivity());
            EventHelper.logEvent("Buy", "Purchase", "Failed");
            return;
        }

        Logger.d("Purchase successful.");
        if (purchase.getSku().equals(sku)) {
            onPurchaseSuccess();
        }
    }

    /**
     * Same steps as onBazaarPurchaseFinished, but checks myketHelper.
     */
    private void onMyketPurchaseFinished(IabResult result, Purchase purchase) {
        Logger.d("Purchase finished: " + result + ", purchase: " + purchase);

        if (myketHelper == null) {
            return;
        }

        if (result.isFailure()) {
            Logger.e("Error purchasing: " + result);
            Helper.showActivityToast("خرید انجام نشد", getActivity());
            EventHelper.logEvent("Buy", "Purchase", "Failed");
            return;
        }

        Logger.d("Purchase successful.");
        if (purchase.getSku().equals(sku)) {
            onPurchaseSuccess();
        }
    }

    /**
     * Called when the inventory query ends; it only logs the outcome, and nothing is stored or
     * enabled here.
     */
    private void onBazaarInventoryQueried(IabResult result, Inventory inventory) {
        Logger.d("Query inventory finished.");

        if (bazaarHelper == null) {
            return;
        }

        if (result.isFailure()) {
            Logger.e("Failed to query inventory: " + result);
            return;
        }

        Logger.d("Query inventory was successful.");

        Logger.d("Initial inventory query finished; enabling main UI.");
    }

    /**
     * setupListener is the inventory callback made in prepareBazaarBilling. If setup succeeds, it
     * starts the async inventory query with that callback. A failed setup is only logged, and an
     * exception from the query shows a toast.
     */
    private void onBazaarSetupFinished(
            BazaarHelper.SetupFinishedListener setupListener,
            IabResult result
    ) {
        Logger.d("Setup finished.");

        if (!result.isSuccess()) {
            Logger.e("Problem setting up In-app Billing: " + result);
            return;
        }

        Logger.d("Setup successful. Querying inventory.");
        try {
            bazaarHelper.queryInventoryAsync(setupListener);
        } catch (Exception e) {
            Logger.exception(e, "onIabSetupFinished: ");
            Helper.showActivityToast("اتصال به مارکت با مشکل مواجه شد", getActivity());
        }
    }

    /**
     * Same as onBazaarInventoryQueried for myketHelper: the result is only logged.
     */
    private void onMyketInventoryQueried(IabResult result, Inventory inventory) {
        Logger.d("Query inventory finished.");
        if (myketHelper == null) {
            return;
        }

        if (result.isFailure()) {
            Logger.e("Failed to query inventory: %s", result);
            return;
        }
        Logger.d("Query inventory was successful.");

        Logger.d("Initial inventory query finished; enabling main UI.");
    }

    /**
     * Same as onBazaarSetupFinished, using myketHelper for the inventory query.
     */
    private void onMyketSetupFinished(
            MyketHelper.SetupFinishedListener setupListener,
            IabResult result
    ) {
        Logger.d("Setup finished.");
        if (!result.isSuccess()) {
            Logger.e("Problem setting up In-app Billing: " + result);
            return;
        }

        Logger.info("Setup successful. Querying inventory.");
        try {
            myketHelper.queryInventoryAsync(setupListener);
        } catch (Exception e) {
            Logger.exception(e, "onIabSetupFinished: ");
            Helper.showActivityToast("اتصال به مارکت با مشکل مواجه شد", getActivity());
        }
    }


    /**
     * Logs which market was missing, then opens the market's install URI with a VIEW intent.
     */
    private void openMarketPage(String marketName, String marketUri, View view) {
        EventHelper.logEvent("Buy", "haven't market", marketName + " دانلود ");
        startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(marketUri)));
    }

    /**
     * Calls onClickBuy with the original button, so the network, canPurchase and market checks all
     * run again.
     */
    private void retryPurchase(View view, View retry) {
        onClickBuy(view);
    }

    /**
     * The steps are: show the dialog, build the helper, then start setup with a chain from setup
     * to inventory query. The dialog is dismissed as soon as startSetup returns, not when the
     * callbacks arrive. The inner try keeps a failed dismiss from reaching the outer catch, which
     * otherwise logs any failure from building the helper.
     */
    private void prepareBazaarBilling() {
        try {
            final BazaarHelper.SetupFinishedListener setupFinishedListener
                    = (result, inventory) -> onBazaarInventoryQueried(result, inventory);

            showPreparingDialog();

            bazaarHelper = new BazaarHelper(this,
                    "YOUR_BAZAAR_RSA_PUBLIC_KEY");

            bazaarHelper.enableDebugLogging(false);
            Logger.info("Bazaar Starting setup.");
            bazaarHelper.startSetup(result -> onBazaarSetupFinished(setupFinishedListener, result));

            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.exception(e, "prepareInAppBilling: ");
        }
    }

    /**
     * Same order as prepareBazaarBilling, using the myket helper and its callbacks.
     */
    private void prepareMyketBilling() {
        try {
            final MyketHelper.SetupFinishedListener setupFinishedListener
                    = (result, inventory) -> onMyketInventoryQueried(result, inventory);

            showPreparingDialog();

            myketHelper = new MyketHelper(this,
                    "YOUR_MYKET_RSA_PUBLIC_KEY");

            myketHelper.enableDebugLogging(false);
            Logger.d("mHelper_Myket Starting setup.");
            myketHelper.startSetup(result -> onMyketSetupFinished(setupFinishedListener, result));

            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.exception(e, "prepareInAppBilling: ");
        }
    }

    /**
     * Shows a success toast, logs a "Done" event and writes the database info before moving on. It
     * then opens ActivityMain with history flags and calls finish, so this screen is closed.
     */
    private void onPurchaseSuccess() {
        Helper.showActivityToast("خرید با موفقیت انجام شد", getActivity());
        EventHelper.logEvent("Buy", "Purchase", "Done");

        Helper.writeDatabaseInfo();

        Intent intent = new Intent(getActivity(), ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * For any other build type it returns without showing a snackbar.
     */
    private void promptMarketInstall() {
        String marketName;
        String marketUri;
        switch (BuildTypeHelperKt.getBuildType()) {
            case BAZAAR:
                marketName = "بازار";
                marketUri = "https://cafebazaar.ir/install/?l=fa/get";
                break;

            case MYKET:
                marketName = "مایکت";
                marketUri = "http://myket.ir";
                break;

            default:
                return;
        }

        showInstallSnackbar(marketName, marketUri);
    }

    /**
     * The helper for the current build type gets the result first and returns true when it used
     * it; otherwise the result goes to super again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (BuildTypeHelperKt.getBuildType()) {
            case BAZAAR:
                if (!bazaarHelper.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                } else {
                    Logger.d("onActivityResult handled by IABUtil.");
                }
                break;

            case MYKET:
                if (!myketHelper.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                } else {
                    Logger.d("onActivityResult handled by IABUtil.");
                }
                break;
        }
    }

    /**
     * Checks in order: network, then Helper.canPurchase (a failure shows the alert dialog), then
     * market installed. Only when all three pass does it show the connecting dialog and start the
     * purchase thread.
     */
    public void onClickBuy(View Vbtn) {
        if (!Helper.isNetworkAvailable(getActivity())) {
            Helper.showActivityToast(getResources().getString(R.string.none_network), this);
            return;
        }

        if (!Helper.canPurchase(getPackageManager())) {
            showCrackedAlert();
            return;
        }

        if (!isMarketInstalled()) {
            promptMarketInstall();
            return;
        }

        showConnectingDialog();
        startPurchaseWatcher(Vbtn);
    }

    /**
     * Opens the help dialog with the premium help URI and title string.
     */
    public void onClickHelp(View v) {
        new DialogFragmentShowHelp(Helper.getString2(getApplicationContext(), R.string.uri_premium))
                .setText(Helper.getString2(getApplicationContext(), R.string.uri_premium_title))
                .show(this.getSupportFragmentManager(), "help");
    }

    /**
     * Billing is set up on every onCreate, so a recreated activity builds a new helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setupBilling();
    }

    /**
     * Disposes the helper and sets it to null, so callbacks that arrive later see null and return
     * early. Any exception here is printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            switch (BuildTypeHelperKt.getBuildType()) {
                case BAZAAR:
                    if (bazaarHelper != null) bazaarHelper.dispose();
                    bazaarHelper = null;
                    break;

                case MYKET:
                    if (myketHelper != null) myketHelper.dispose();
                    myketHelper = null;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the event and shows an alert with help and cancel buttons. Only the positive button
     * does something: it opens the same help dialog as onClickHelp.
     */
    private void showCrackedAlert() {
        EventHelper.logEvent("Cracked", "activation", "cant purchases");

        DialogFragmentAlert dialog = new DialogFragmentAlert();
        dialog.setTitle(Helper.getString2(this, R.string.title_buy_pro));
        dialog.setMessage(Helper.getString2(this, R.string.desc_buy_pro));
        dialog.setPositiveText(Helper.getString2(this, R.string.help));
        dialog.setNegativeText(Helper.getString2(this, R.string.cancel));
        dialog.setListener(new DialogFragmentAlert.ClickListener() {
            @Override
            public void onNeverClick(View v) {
            }

            @Override
            public void onPositiveClick(View v) {
                new DialogFragmentShowHelp(Helper.getString2(getApplicationContext(), R.string.uri_premium))
                        .setText(Helper.getString2(getApplicationContext(), R.string.uri_premium_title))
                        .show(ActivityBuy.this.getSupportFragmentManager(), "help");
            }

            @Override
            public void onNegativeClick(View v) {
            }
        });

        dialog.show(this.getSupportFragmentManager(), "alertHack");
    }

    /**
     * The dialog can be cancelled; the new dialog replaces the one held in loadingDialog.
     */
    private void showPreparingDialog() {
        loadingDialog = new LoadingDialog(getActivity(),
                "لطفا شکیبا باشید",
                "در حال آماده سازی اتصال به مارکت...");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Same as showPreparingDialog but with the connecting message; onClickBuy shows it before the
     * purchase thread starts.
     */
    private void showConnectingDialog() {
        loadingDialog = new LoadingDialog(getActivity(),
                "لطفا شکیبا باشید",
                "در حال اتصال به مارکت...");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Logs the missing market and shows an indefinite snackbar whose action calls openMarketPage
     * with the same name and URI.
     */
    private void showInstallSnackbar(String marketName, String marketUri) {
        EventHelper.logEvent("Buy", "haven't market", marketName);
        Helper.showSnackbarWithAction(findViewById(R.id.container), "برای خرید نگارش ویژه نخست باید نرم افزار مارکت "
                + marketName + " نصب شود",
                "دانلود مارکت",
                this,
                Snackbar.LENGTH_INDEFINITE,
                v -> openMarketPage(marketName, marketUri, v));
    }

    /**
     * Shows an indefinite snackbar whose action runs retryPurchase with the original buy button.
     */
    private void showSlowConnectionSnackbar(View btnBuy) {
        Helper.showSnackbarWithAction(findViewById(R.id.container), "سرعت اینترنت ضعیف است ، لطفا دوباره امتحان کنید",
                "تلاش دوباره",
                getApplicationContext(),
                Snackbar.LENGTH_INDEFINITE,
                v -> retryPurchase(btnBuy, v));
    }
}
