package com.garsavo.natocto.garsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import photoapi.PhotoApiServer;

/** Each job of the app, driven from MainActivity as a person would, against the photo API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static {
        // The stand-in starts here unless -Dinstagram.baseURI points the app at one already running.
        if (System.getProperty("instagram.baseURI") == null) {
            try {
                PhotoApiServer api = new PhotoApiServer(Paths.get("stubs/photoapi/data.tsv")).start(0);
                System.setProperty("instagram.baseURI", "http://127.0.0.1:" + api.port());
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    private static TinyDB saved() {
        return new TinyDB(RuntimeEnvironment.getApplication());
    }

    private static void saveAccounts(String... ids) {
        for (int i = 0; i < ids.length; i++) {
            saved().putString("userID" + (i + 1), ids[i]);
        }
    }

    /** Starts the app with these accounts saved and waits until their feed has loaded. */
    private static MainActivity startWithFeed(String... ids) throws InterruptedException {
        saveAccounts(ids);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitForToast("Refreshed");
        return activity;
    }

    private static Menu menu(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "mymenu");
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickMenu(MainActivity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
    }

    /** Each row of a list as the texts of its TextViews, joined by spaces. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        if (view instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                texts += texts(((LinearLayout) view).getChildAt(i));
            }
        }
        return texts;
    }

    private static AlertDialog openAddDialog(MainActivity activity) {
        clickMenu(activity, R.id.action_add_new);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add new user", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, String name, int button) {
        ((TextView) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(button).performClick();
    }

    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    @Test
    public void startWithNoAccountShowsTheAddIconAndAsksForAUser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(5, menu(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adduserIcon).getVisibility());
        assertEquals("Add some user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedMergesTheAccountsNewestFirstKeepsOnlyImagesAndSavesThem() throws Exception {
        MainActivity activity = startWithFeed("1001", "1002");

        assertEquals(Arrays.asList("ben_hill 2023-11-16", "anna_lake 2023-11-14", "ben_hill 2023-11-10"),
                rows((ListView) activity.findViewById(R.id.lvItems)));
        assertEquals(View.GONE, activity.findViewById(R.id.adduserIcon).getVisibility());
        assertEquals(Arrays.asList("2002", "2001", "2004"), saved().getList("uId"));
    }

    @Test
    public void aFeedThatFailsIsReportedAndTheOtherAccountsStillShow() throws Exception {
        MainActivity activity = startWithFeed("1003");
        assertTrue(ShadowToast.showedToast("Something go wrong"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvItems)).getAdapter().getCount());

        activity = startWithFeed("1003", "1001");
        assertEquals(Arrays.asList("anna_lake 2023-11-14"), rows((ListView) activity.findViewById(R.id.lvItems)));
    }

    @Test
    public void offlineShowsTheLastSavedList() throws Exception {
        startWithFeed("1002");
        goOffline();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(Arrays.asList("ben_hill 2023-11-16", "ben_hill 2023-11-10"), rows((ListView) activity.findViewById(R.id.lvItems)));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsTheMatchesATapFillsTheFieldAndALongPressAdds() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.adduserIcon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();

        press(dialog, "an", R.id.searchButton);
        ListView results = (ListView) dialog.findViewById(R.id.searchUsers);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 2);

        assertEquals(Arrays.asList("anna_lake", "dan_river"), rows(results));
        results.performItemClick(results.getChildAt(1), 1, 1);
        assertEquals("dan_river", ((TextView) dialog.findViewById(R.id.editText)).getText().toString());
        longPress(results, 0);
        assertEquals("User anna_lake added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchRefusesAnEmptyFieldAndTellsWhatIsNotFound() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = openAddDialog(activity);

        press(dialog, "", R.id.searchButton);
        assertEquals("You did not enter a username", ShadowToast.getTextOfLatestToast());
        press(dialog, "zoe", R.id.searchButton);
        assertEquals("zoe not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSavesTheFirstMatchAndOkShowsItsImages() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = openAddDialog(activity);

        press(dialog, "dan", R.id.addButton);

        assertEquals("User dan_river added", ShadowToast.getTextOfLatestToast());
        assertEquals("1004", saved().getString("userID1"));
        assertEquals("", ((TextView) dialog.findViewById(R.id.editText)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("Refreshed");
        assertEquals(Arrays.asList("dan_river 2023-11-15"), rows((ListView) activity.findViewById(R.id.lvItems)));
    }

    @Test
    public void addRefusesPrivateDuplicateMissingAndEmptyNames() throws Exception {
        MainActivity activity = startWithFeed("1004");
        AlertDialog dialog = openAddDialog(activity);

        press(dialog, "cara", R.id.addButton);
        assertEquals("This user is private", ShadowToast.getTextOfLatestToast());
        press(dialog, "dan", R.id.addButton);
        assertEquals("User dan_river already added", ShadowToast.getTextOfLatestToast());
        press(dialog, "zoe", R.id.addButton);
        assertEquals("zoe not found", ShadowToast.getTextOfLatestToast());
        press(dialog, "", R.id.addButton);
        assertEquals("You did not enter a username", ShadowToast.getTextOfLatestToast());
        assertEquals("", saved().getString("userID2"));
    }

    @Test
    public void theFifthAccountCompletesTheTopFiveAndNoSixthIsTaken() throws Exception {
        MainActivity activity = startWithFeed("1001", "1002", "1005", "1006");
        AlertDialog dialog = openAddDialog(activity);

        press(dialog, "dan", R.id.addButton);
        assertEquals("Congratulations. Top5 completed.", ShadowToast.getTextOfLatestToast());
        assertEquals("1004", saved().getString("userID5"));
        press(dialog, "anna", R.id.addButton);
        assertEquals("User limit is 5", ShadowToast.getTextOfLatestToast());
        press(dialog, "anna", R.id.searchButton);
        assertEquals("User limit is 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressListsTheImagesComments() throws Exception {
        MainActivity activity = startWithFeed("1001", "1002");
        ListView images = (ListView) activity.findViewById(R.id.lvItems);

        longPress(images, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Image comments", shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList("ben_hill Lovely water", "dan_river Where is this?"),
                rows((ListView) dialog.findViewById(R.id.commentList)));

        longPress(images, 2);
        assertEquals("No comments for this image.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCommentsCallSaysSo() {
        saveAccounts("1001");
        for (String key : new String[] {"uId", "uNames", "uProfilePics", "uImgUrl", "uImgDate"}) {
            saved().putList(key, new ArrayList<>(Arrays.asList("9999")));
        }
        goOffline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        longPress((ListView) activity.findViewById(R.id.lvItems), 0);
        assertEquals("Something go wrong.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuRefreshSpinsTheIconUntilTheListHasLoaded() throws Exception {
        MainActivity activity = startWithFeed("1001");
        MenuItem refresh = menu(activity).findItem(R.id.action_refresh);
        ShadowToast.reset();

        clickMenu(activity, R.id.action_refresh);
        assertNotNull(refresh.getActionView().getAnimation());
        waitForToast("Refreshed");
        assertNull(refresh.getActionView());
    }

    @Test
    public void menuRefreshWithNoAccountAsksForOneOrTellsItIsOffline() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowToast.reset();

        clickMenu(activity, R.id.action_refresh);
        assertEquals("Add some user", ShadowToast.getTextOfLatestToast());
        goOffline();
        clickMenu(activity, R.id.action_refresh);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAllAsksFirstThenClearsAccountsSavedDataAndList() throws Exception {
        MainActivity activity = startWithFeed("1001");
        ListView images = (ListView) activity.findViewById(R.id.lvItems);

        clickMenu(activity, R.id.action_remove);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove all users", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("1001", saved().getString("userID1"));
        assertEquals(1, images.getAdapter().getCount());

        clickMenu(activity, R.id.action_remove);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{}", saved().getAll().toString());
        assertEquals(0, images.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adduserIcon).getVisibility());
        assertEquals("Add some user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutLinkOpensTheStorePageOrTheWebPageWhenNothingHandlesIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickMenu(activity, R.id.action_about);
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        View link = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.about_instagram);

        link.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.instagram.android", market.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        link.performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitEndsTheProcess() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SecurityManager before = System.getSecurityManager();
        // Turns the exit into an exception, so that the test run's own JVM goes on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            clickMenu(activity, R.id.action_exit);
            fail("the process went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
