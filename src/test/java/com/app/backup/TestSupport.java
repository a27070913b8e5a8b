/*
 * Helpers the Robolectric tests share to build fixtures and read MainActivity. Packages go into
 * the shadow package manager with a real file of the wanted size, and archived packages are built
 * by running aapt into the backup folder. settle polls until AsyncTask work and both tabs' refresh
 * spinners have stopped. The list readers lay out each tab's RecyclerView at a fixed size so its
 * rows and view holders exist, and main and next build activities as the tests start them.
 * packages must run before any activity is built, so that Preferences holds the current
 * application.
 */
package com.app.backup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.data.ApkModel;
import com.app.backup.mvp.activity.MainActivity;
import com.app.backup.mvp.adapter.ApkListAdapter;
import com.app.backup.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup for the tests: installed packages and their APK files, archived APKs written by
 * Debian's aapt, waiting for background work, and reading the main screen's rows.
 */
final class TestSupport {

    static ShadowPackageManager packages() {
        // Preferences keeps the context of the first application it saw; each test has a new one.
        Preferences.appContext = RuntimeEnvironment.getApplication();
        // Each helper that touches the package manager goes through here, so the context is reset
        // before any use.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /**
     * Installs a package whose APK file holds size bytes; launcher gives it a launcher entry.
     */
    static PackageInfo install(String pkg, String label, boolean system, boolean launcher, int size) throws IOException {
        // The file's length is the size the app reports, so a size of 2048 shows as 2.0 KB; each
        // file sits in the cache dir under the package name.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[size]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM alone marks a system package; every other flag is left clear.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // Both source paths name the same file, so deleting it, as the extract test does, removes
        // the APK under either path.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        packages().installPackage(info);
        // The launcher entry is a MAIN/LAUNCHER filter on pkg.Main; without it the package has no
        // activity to open.
        if (launcher) addActivity(new ComponentName(pkg, pkg + ".Main"), Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        return info;
    }

    static void addActivity(ComponentName component, String action, String category, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) filter.addDataScheme(scheme);
        // The activity is registered first so the filter has a component to attach to; the
        // IfNotPresent form lets a component be added again without duplicating it.
        packages().addActivityIfNotPresent(component);
        packages().addIntentFilterForActivity(component, filter);
    }

    /**
     * A store app that answers market:// pages.
     */
    static void installStore() {
        addActivity(new ComponentName("com.android.vending", "Store"), Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "market");
    }

    static File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), "AppBackupMaster");
    }

    /**
     * Writes a real APK of the package at AppBackupMaster/path (or at the given file), made by
     * aapt from a small manifest.
     */
    static File archive(String path, String pkg) throws Exception {
        return apk(pkg, new File(backupDir(), path));
    }

    static File apk(String pkg, File apk) throws Exception {
        // Creates the folder tree, such as .cache or .thumbs, under the backup folder.
        apk.getParentFile().mkdirs();
        // Each call overwrites this same manifest; waitFor below keeps one aapt run from
        // overlapping the next write.
        File manifest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "AndroidManifest.xml");
        FileWriter writer = new FileWriter(manifest);
        writer.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                + "\" android:versionName=\"2.0\"><application/></manifest>");
        writer.close();
        // Needs aapt on the PATH and the framework resources at this fixed path; -f overwrites an
        // existing output and inheritIO puts aapt's messages in the test log.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A non-zero exit fails the calling test at once instead of leaving a missing or broken
        // archive.
        assertEquals(0, aapt.waitFor());
        return apk;
    }

    /**
     * Waits until the AsyncTask pool is idle and no list is refreshing, idling the main looper.
     */
    static void settle(Activity activity) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Stops after three quiet polls in a row or after 500 polls (about 5 s); at the cap it
        // returns without failing, so a later assertion reports the problem.
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            // Only MainActivity is known to have the two tab pages with refresh layouts.
            for (int tab = 0; activity instanceof MainActivity && tab < 2; tab++) {
                busy |= ((SwipeRefreshLayout) page(activity, tab).findViewById(R.id.srl_refresh)).isRefreshing();
            }
            // Any busy poll resets the count, so work queued just after other work ends keeps
            // settle waiting.
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * Sets up the activity that the given one started last, as the system would.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Checks that the intent targets the expected class before building the activity from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity main() throws InterruptedException {
        // Called first so Preferences points at the current application before MainActivity is
        // built.
        packages();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the first loading of both tabs has settled.
        settle(main);
        return main;
    }

    static View page(Activity main, int tab) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    static RecyclerView list(Activity main, int tab) {
        RecyclerView list = page(main, tab).findViewById(R.id.rlv_apps);
        // A fixed 1080×1920 measure and layout makes the RecyclerView bind the rows that fit;
        // without it findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static List<ApkModel> rows(Activity main, int tab) {
        // Rows come from the adapter's SortedList in its order, not from views, so rows beyond the
        // screen are included too.
        SortedList<ApkModel> apks = ((ApkListAdapter) list(main, tab).getAdapter()).getApks();
        List<ApkModel> rows = new ArrayList<>();
        for (int i = 0; i < apks.size(); i++) rows.add(apks.get(i));
        return rows;
    }

    static List<String> labels(Activity main, int tab) {
        List<String> labels = new ArrayList<>();
        for (ApkModel row : rows(main, tab)) labels.add(row.getLabel());
        return labels;
    }

    /**
     * The row's view, laid out, for tapping its buttons.
     */
    static View row(Activity main, int tab, int position) {
        // Works only for positions inside the laid-out area; a row further down has no holder, and
        // reading itemView then throws a NullPointerException.
        return list(main, tab).findViewHolderForAdapterPosition(position).itemView;
    }

    static Toolbar toolbar(Activity activity) {
        // Expects the toolbar to be the first child of the layout's root view.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (Toolbar) root.getChildAt(0);
    }

    /**
     * Taps the view that holds the given text: the clickable view it stands in.
     */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // string, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
