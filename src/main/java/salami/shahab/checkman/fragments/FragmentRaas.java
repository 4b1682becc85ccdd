/*
 * Computes one combined due date for a set of sample checks. The rows sit in a list whose first
 * entry is rebuilt by calculateAverage after each change. That entry is an amount-weighted average
 * of day offsets from a reference date chosen in the header. The floating button's dialog feeds
 * new checks into addCheckModel, and swiping a row or picking a new date goes through recalculate.
 * Both refresh the same list that the adapter shows. The share item renders the app bar plus every
 * list row into one PNG, saves it and offers it through a chooser.
 */
package salami.shahab.checkman.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cache.MemoryCache;

import salami.shahab.checkman.Adapter.AdapterAverage;
import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAddSampleCheck;
import salami.shahab.checkman.fragments.dialog.DialogFragmentShowHelp;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.FontCache;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TimeUtil;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager;
import salami.shahab.checkman.helper.mycalendar.date.DatePickerDialog;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

/**
 * Registers itself as the scroll listener in onCreateView, so scroll direction drives the floating
 * button.
 */
public class FragmentRaas extends MyFragment implements MyFragment.OnScrollListener {
    private String tag = getClass().getSimpleName();
    private AdapterAverage adapter;
    private FloatingActionButton fab;
    /**
     * Raw list of mixed entries. Index 0 holds the computed RaasCheck, later entries are
     * CheckModels from the add dialog, and a "" placeholder is kept as the second entry while no
     * check has been added.
     */
    private List checks = new ArrayList<>();
    /**
     * Reference date for every average. It starts at the current time, is changed by the header
     * date picker and is also handed to the adapter.
     */
    private PersianCalendar calendar = new PersianCalendar(System.currentTimeMillis());
    private View rootView;

    /**
     * Runs at once on an upward scroll and again from each delayed task queued by scheduleFabHide.
     */
    private void hideFab() {
        fab.m();
    }

    /**
     * Writes the bitmap to Raasi/<baseName>.png under the app storage path, replacing any earlier
     * file with that name. PNG is lossless, so the quality value 85 has no effect. Returns null
     * when writing fails.
     */
    private File saveBitmap(Bitmap bmp, String baseName) {
        FileOutputStream out = null;
        String root = BaseApplication.storagePath + "/" + "Raasi";
        File dir = new File(root);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder still does not exist, the
            // FileOutputStream constructor throws and the method returns null.
            dir.mkdirs();
        }
        File file = new File(root, baseName + ".png");
        try {

            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Replaces the head entry with a fresh average over the remaining entries. For [avg, ""] the
     * average is taken over [""] alone, which counts as zero, so the list returns to [avg, ""]. If
     * a swipe left only [avg], the average of an empty list is added and ensurePlaceholder then
     * appends "".
     */
    private void recalculate() {
        if (checks.size() > 0) {
            checks.remove(0);
            checks.add(0, calculateAverage(checks, calendar));
            ensurePlaceholder();
        } else {
            checks.add(0, createEmptyCheck());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Starting from [avg, ""], adding c gives [avg, "", c]. ensurePlaceholder drops the "" to give
     * [avg, c], and removing the old head leaves [c]. A new average over [c] is then put back at
     * index 0.
     */
    private void addCheckModel(CheckModel c) {
        checks.add(c);
        ensurePlaceholder();
        if (checks.size() > 0) {
            checks.remove(0);
        }
        checks.add(0, calculateAverage(checks, calendar));
        adapter.notifyDataSetChanged();
    }

    private RaasCheck createEmptyCheck() {
        RaasCheck raasCheck = new RaasCheck();
        raasCheck.setAmount(0);
        raasCheck.setPaymentDate(calendar.getTimeInMillis());
        return raasCheck;
    }

    /**
     * Keeps the "" row present exactly while the list has no real check. A lone head gets a ""
     * appended, and a "" is removed once the list has more than two entries.
     */
    private void ensurePlaceholder() {
        int size = checks.size();
        Helper.logDebug("checkHascheck  Size=" + size);
        if (size == 1) {
            checks.add("");
        } else if (size > 1) {
            boolean flag = false;
            int indexOfView = 0;
            // With several "" entries the loop keeps the last index found, and only that one is
            // removed.
            for (int i = 0; i < size; i++) {
                if (checks.get(i) instanceof String) {
                    indexOfView = i;
                    flag = true;
                }
            }
            if (flag) {
                // A size of exactly 2 means [avg, ""], so the placeholder must stay.
                if (size > 2) {
                    checks.remove(indexOfView);
                }
            }
        }
    }

    /**
     * The result takes its width from bitmap1. bitmap2 is drawn at the top and bitmap1 directly
     * under it, so in shareCapture the app bar sits above the list image.
     */
    private Bitmap concatBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap result = Bitmap.createBitmap(
                bitmap1.getWidth(),
                bitmap1.getHeight() + bitmap2.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(bitmap2, 0, 0, null); // Draw first half

        canvas.drawBitmap(bitmap1, 0, bitmap2.getHeight(), null); // Draw second half

        return result;
    }

    private void shareCapture() {
        // Slashes would read as path separators in saveBitmap, so they become hyphens and spaces
        // become underscores. The same selected date and time yields the same name, and the
        // earlier file is replaced.
        String name = calendar.getPersianShortDateTime().replaceAll("/", "-").replaceAll(" ", "_");
        Bitmap r = captureRecyclerView((RecyclerView) rootView.findViewById(R.id.rcl_raas));
        Bitmap r2 = captureView((View) rootView.findViewById(R.id.appbar));
        Bitmap bitmap = concatBitmaps(r, r2);
        File file = saveBitmap(bitmap, name);
        if (file == null) {
            Helper.showResourceToast(R.string.failed_share, o());
            return;
        }
        shareFile(file);

    }

    /**
     * Builds a full-length image of all adapter items, not just the visible ones, then stamps a
     * caption near the bottom. When the RecyclerView has no adapter, bigBitmap stays null.
     */
    private Bitmap captureRecyclerView(RecyclerView scrollView) {
        Bitmap bigBitmap = null;
        if (scrollView.getAdapter() != null) {
            RecyclerView.Adapter adapter = scrollView
                    .getAdapter();
            int size = adapter.getItemCount();
            int height = 0;
            android.graphics.Paint paint = new android.graphics.Paint();
            int iHeight = 0;

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            MemoryCache<String, Bitmap> bitmaCache = new MemoryCache<>(
                    cacheSize);

            for (int i = 0; i < size; i++) {
                // For each index a holder is obtained from adapter.c with that item's view type
                // and passed, with the index, to adapter.n.
                RecyclerView.ViewHolder holder = adapter.c(scrollView,
                        adapter.getItemViewType(i));
                adapter.n(holder, i);
                // Each row is measured at the RecyclerView's width with an unbounded height, so a
                // row reports its full content height. It is then laid out at that size so the
                // drawing cache can be built.
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                                scrollView.getWidth(),
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0,
                        holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView
                        .getDrawingCache();
                if (drawingCache != null) {

                    bitmaCache.put(String.valueOf(i), drawingCache);
                }

                // Sums the row heights; for rows of 120, 80 and 80 px the final bitmap is 280 px
                // tall.
                height += holder.itemView.getMeasuredHeight();
            }

            bigBitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(),
                    height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            // Fills the canvas with white first, so any transparent part of a row comes out white
            // in the PNG.
            bigCanvas.drawColor(Color.WHITE);

            // Rows are stacked in adapter order: iHeight is the running top offset, so the rows
            // above start at 0, 120 and 200.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                bigCanvas.drawBitmap(bitmap, 0, iHeight, paint);
                iHeight += bitmap.getHeight();

                // Each cached row bitmap is recycled once it is drawn and cannot be drawn again.
                bitmap.recycle();
            }

        }
        Canvas canvas = new Canvas(bigBitmap);
        Paint mTxtPaint = new Paint();
        mTxtPaint.setTypeface(FontCache.getTypeface(o(), "iranSans_Light.ttf"));
        mTxtPaint.setAntiAlias(true);
        mTxtPaint.setColor(Helper.getColor(w(), R.color.colorPrimary));
        mTxtPaint.setStyle(Paint.Style.FILL);
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
        mTxtPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, w().getResources().getDisplayMetrics()));
        // The caption is centred horizontally with its baseline 50 px above the bottom edge, so it
        // is drawn over the last row's area.
        canvas.drawText("نرم افزار چک‌من", bigBitmap.getWidth() / 2, bigBitmap.getHeight() - 50, mTxtPaint);
        return bigBitmap;
    }

    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        // The drawing cache has to be enabled before getDrawingCache, and it is turned off again
        // right after the bitmap is taken.
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bmp;
    }

    private void scheduleFabHide() {
        // Shows the button. hideFab then runs 5000 ms later.
        fab.h();
        // The delayed task is never cancelled, so several downward scrolls queue several hides,
        // each 5000 ms after its own call.
        new Handler().postDelayed(this::hideFab, 5000);
    }

    private void onDateSelected(AATextView txtHeader, DatePickerDialog view,
                                int year, int month, int day) {
        // Mutates the shared calendar in place, so the next average and the adapter's calendar
        // both see the new date.
        calendar.setPersianDate(year, month, day);
        txtHeader.setText(calendar.getPersianShortDate());
        recalculate();
    }

    private void showDatePicker(AATextView txtHeader, View v) {

        // The picker opens on the current reference date, and its result is routed through
        // onDateSelected.
        DatePickerDialog datePicker = DatePickerDialog.newInstance(
                (view, year, month, day) -> onDateSelected(txtHeader, view, year, month, day),
                calendar.getPersianYear(),
                calendar.getPersianMonth(),
                calendar.getPersianDay());

        datePicker.show(o().getFragmentManager(), "DateSelect");
    }

    private void showAddCheckDialog(DialogFragmentAddSampleCheck.ReturnCheck callBack, View view) {
        DialogFragmentAddSampleCheck checking = new DialogFragmentAddSampleCheck();
        checking.setListener(callBack);
        checking.s2(F(), "add");
    }

    /**
     * Returns a RaasCheck whose amount is the sum of the amounts. Its date is the reference date
     * moved by the amount-weighted mean of daysBetween(paymentDate, reference). If the offsets are
     * 10 for amount 100 and 30 for amount 300, sumDays = 1000 + 9000 = 10000 and sum = 400, so i =
     * 25 days.
     */
    public static RaasCheck calculateAverage(List checks, PersianCalendar calendar) {
        long sum = 0;
        long sumDays = 0;
        for (Object c : checks) {
            CheckModel checkModel = new CheckModel();
            try {
                // An entry that is not a CheckModel, such as the "" placeholder, fails this cast.
                // The fallback model then counts with amount 0, so it adds nothing to either sum.
                checkModel = (CheckModel) c;
            } catch (Exception e) {
                e.printStackTrace();
                checkModel.setAmount(0);
                checkModel.setPaymentDate(calendar.getTimeInMillis());
            }
            long amount = (long) checkModel.getAmount();
            sum += amount;
            TimeUtil timeUtil = new TimeUtil();
            sumDays += timeUtil.daysBetween((long) checkModel.getPaymentDate(), calendar.getTimeInMillis()) * amount;
        }
        RaasCheck raas = new RaasCheck();
        int i = 0;
        try {
            // Long division truncates toward zero, giving whole days. When sum is 0, for an empty
            // list or only placeholders, the ArithmeticException is swallowed and i stays 0, so
            // the date equals the reference date.
            i = (int) (sumDays / sum);
        } catch (ArithmeticException ex) {
        }
        // A new calendar is built from the reference time so that adding days does not move the
        // shared calendar.
        PersianCalendar p = new PersianCalendar(calendar.getTimeInMillis());
        p.add(Calendar.DATE, i);
        raas.setAmount(sum);
        raas.setPaymentDate(p.getTimeInMillis());
        return raas;
    }

    private void shareFile(File file) {
        // Create the URI from the media
        Uri fileUri = FileProvider.getUriForFile(w(), o().getPackageName() + ".provider", file);
        // Create the new Intent using the 'Send' action.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, "راس گیری چک");
        share.putExtra(Intent.EXTRA_TITLE, file.getName());
        share.putExtra(Intent.EXTRA_STREAM, fileUri);

        try {
            // A chooser is shown instead of a direct send, and when no activity can handle it the
            // same failure toast as a failed save appears.
            startActivity(
                    Intent.createChooser(share, a0(R.string.choose_for_share)));
        } catch (ActivityNotFoundException ex) {
            Helper.showResourceToast(R.string.failed_share, o());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Access the help item
        MenuItem helpItem = menu.findItem(R.id.action_help_icon);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        // Show the help and share items
        helpItem.setVisible(true);
        shareItem.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_raas, container, false);
        logScreenView("Raas");
        fab = rootView.findViewById(R.id.fab_raas);

        RecyclerView rcl_raas = rootView.findViewById(R.id.rcl_raas);
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(w(), RecyclerView.VERTICAL, false);
        AATextView txt_Header = rootView.findViewById(R.id.txt_header);
        txt_Header.setText(calendar.getPersianShortDate());
        txt_Header.setOnClickListener(v -> showDatePicker(txt_Header, v));
        rcl_raas.setLayoutManager(llm);
        // Seeds the list as [zero-amount check at the reference date, ""] before the adapter is
        // created.
        checks.add(createEmptyCheck());
        ensurePlaceholder();

        adapter = new AdapterAverage(checks);
        adapter.setFragmentManager(u());
        adapter.setCalendar(calendar);
        rcl_raas.setAdapter(adapter);
        // Each check returned by the add dialog goes through addCheckModel, which recomputes the
        // head entry.
        DialogFragmentAddSampleCheck.ReturnCheck listener = c -> addCheckModel(c);

        fab.setOnClickListener(v -> showAddCheckDialog(listener, v));


        // The scroll hook is attached to the list and its callbacks are routed to this fragment's
        // onScrollDown and onScrollUp.
        attachScrollListener(rcl_raas);
        setOnScrollListener(this);

        // The first row holds the average and cannot be swiped away
        ItemTouchHelper.SimpleCallback it = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int swapFlags;
                // Only swipe directions are set, with drag flags of 0, so onMove is never needed
                // and returns false.
                if (viewHolder.k() == 0)
                    swapFlags = 0;
                else
                    swapFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return ItemTouchHelper.Callback.makeMovementFlags(0, swapFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (viewHolder.k() != 0) {
                    // The swiped entry is removed from checks by position, and recalculate then
                    // rebuilds the head and the placeholder.
                    checks.remove(viewHolder.k());
                    recalculate();
                }
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(it);
        itemTouchHelper.attachToRecyclerView(rcl_raas);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_help_icon:
                EventHelper.logEvent("Raas  giri", "Click", "help");

                new DialogFragmentShowHelp(Helper.getString2(w(), R.string.uri_raasi_check))
                        .setText(Helper.getString2(w(), R.string.uri_raasi_check_title))
                        .s2(F(), "help");
                break;
            case R.id.action_share:
                shareCapture();
                EventHelper.logEvent("Raas  giri", "Click", "share");
                break;
            default:
        }

        // Both handled items fall through to the superclass, whose result is what this method
        // returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollDown() {
        scheduleFabHide();
    }

    @Override
    public void onScrollUp() {
        hideFab();
    }

    /**
     * Marks the computed head entry with a distinct type while keeping all CheckModel fields.
     */
    public static class RaasCheck extends CheckModel {

    }
}
