/*
 * Drives HomeActivity under Robolectric from launch to logout. It checks what a user would see:
 * visible views, titles, the fragment in the container, started intents, toasts and log lines.
 * Each test first arranges statics, the session or the network, then builds fresh activities with
 * start(). Most steps go through tap(), which clicks and then advances the looper clock and draws,
 * so posted work and the drawer animation finish before assertions. started() pops queued intents
 * in order. Image tests serve a PNG from a loopback server and poll with await(), because Glide
 * loads off the main thread.
 */
package com.velvivo.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hotsexybikini.wallpapers.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.browse.GifsFragment;
import app.main.ActivityUtils;
import app.main.fragments.WallpapersFragment;
import app.main.utils.AppConstants;
import app.main.utils.SessionManager;

/**
 * The home screen's jobs, run as the app runs them, then the rules they
 * rest on: the "images/" rule of the user image, login state, network state, the search rule.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Robolectric's application, which supplies the package manager, system services, the cache
     * directory and the context the session is written through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's handler thread writes to this list while the test thread reads it in await(),
     * hence a concurrent list. It holds request paths in arrival order.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Null unless serve() ran, which is why stop() checks it.
     */
    private HttpServer server;

    /**
     * Sets back the statics the tests change or assert on, so each test sees AdMob ads, a pending
     * first restart, no counted actions and no current activity.
     */
    @Before
    public void resetStatics() {
        AppConstants.useAdMob = true;
        HomeActivity.isFirstRestart = true;
        ActivityUtils.actionCount = 0;
        SessionManager.currentActivity = null;
    }

    @After
    public void stop() {
        // Drops Glide's singleton, so the next test gets a new instance.
        Glide.tearDown();
        if (server != null) {
            // Stops at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void launcherShowsHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash is built from the launcher intent and must finish on its own after starting
        // the home screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        // started() checks that the splash asked for HomeActivity and returns that same intent, so
        // home runs with whatever extras the splash put in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(splash, HomeActivity.class)).setup().get();
        assertEquals("Wallpapers", home.titleText.getText().toString());
        assertTrue(fragment(home) instanceof WallpapersFragment);
        // One child: the banner view added to the ad container.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void useAdMobPicksTheBanner() {
        // The default true from resetStatics gives Google's banner and false gives the Facebook
        // one. banner() starts a new home for each, since the banner is chosen when the screen is
        // set up.
        assertTrue(banner() instanceof com.google.android.gms.ads.AdView);
        AppConstants.useAdMob = false;
        assertTrue(banner() instanceof com.facebook.ads.AdView);
    }

    @Test
    public void setupGoesOnWhileTheVersionFetchWaitsAndItsFailureIsLogged() throws Exception {
        // A slow network: the fetch goes through a proxy that answers nothing until it closes.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Bounds the accept below to 10 s, so the test fails instead of hanging if the fetch
            // never connects.
            proxy.setSoTimeout(10000);
            // HTTPS connections made with the JVM's default proxy selection go to this socket. The
            // socket accepts nothing yet, so they wait.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            HomeActivity home = start();
            // Nothing is logged yet: setup returned while the fetch was still pending.
            assertEquals(0, logs("versionn", "null dvcx"));
            shown(false, home.errorLayout);
            assertNotNull(home.apiClient);
            assertNotNull(home.logoutLayout);
            // Accepting and then closing the queued connection ends the fetch with an error.
            proxy.accept().close();
        } finally {
            // Cleared in finally, so later tests connect directly even when an assertion above
            // fails.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // The failure reaches the log from another thread, so it is polled for. Exactly one entry
        // means it was logged once.
        await(() -> logs("versionn", "null dvcx") == 1);
    }

    @Test
    public void withoutNetworkErrorLayoutUntilReloadFindsIt() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Kept so it can be restored later in the test.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // There is no active network from here on, until online is put back.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity home = start();
        shown(true, home.errorLayout);
        assertEquals("Please Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        // The API client is not built while offline.
        assertNull(home.apiClient);
        tap(home, R.id.btnReload);
        // Two toasts: one at start and one from this reload, which still finds no network.
        assertEquals(2, ShadowToast.shownToastCount());
        shown(true, home.errorLayout);
        shadowOf(manager).setActiveNetworkInfo(online);
        // With the network back, reload hides the error layout and builds the client.
        tap(home, R.id.btnReload);
        shown(false, home.errorLayout);
        assertNotNull(home.apiClient);
    }

    @Test
    public void drawerHeaderFollowsLoginState() {
        HomeActivity out = start();
        shown(true, out.loginButton);
        shown(false, out.userLayout, out.logoutLayout);
        // Empty image: only the drawer texts are checked here.
        login("");
        HomeActivity in = start();
        shown(false, in.loginButton);
        shown(true, in.userLayout, in.logoutLayout);
        assertEquals("Ann", in.userNameText.getText().toString());
        assertEquals("ann@example.com", in.userEmailText.getText().toString());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        HomeActivity home = start();
        home.drawerOpenIcon.performClick();
        // The click disables the icon and counts one action. settle() then runs past the 1 s delay
        // that enables it again.
        assertFalse(home.drawerOpenIcon.isEnabled());
        assertEquals(1, ActivityUtils.actionCount);
        settle(home);
        assertTrue(home.drawerOpenIcon.isEnabled());
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.LEFT));
        tap(home, R.id.livewallpaperll);
        // Choosing an entry closes the drawer and swaps the content.
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals("Live Wallpapers", home.titleText.getText().toString());
        // Filter and search are hidden on Live Wallpapers and come back on Wallpapers.
        shown(false, home.filterIcon, home.searchButton);
        assertTrue(fragment(home) instanceof GifsFragment);
        tap(home, R.id.wallpaperll);
        assertEquals("Wallpapers", home.titleText.getText().toString());
        shown(true, home.filterIcon, home.searchButton);
        assertTrue(fragment(home) instanceof WallpapersFragment);
        // Logged out, favourites open with user id "0", the value the session gives when no one is
        // logged in (see the logout test).
        assertEquals("0", opens(home, R.id.favoritesll, FavScrollingActivity.class).getStringExtra("userid"));
        // By now the session records this home as its current activity.
        assertEquals(home, SessionManager.currentActivity);
        opens(home, R.id.download, DownloadActivity.class);
        opens(home, R.id.notificationll, NotificationActivity.class);
        // Upload while logged out leads to login. Logged in, it opens UploadActivity (see
        // profileAndUploadFollowLoginState).
        opens(home, R.id.uploadll, LoginActivity.class);
        opens(home, R.id.aboutusll, SettingsActivity.class);
        opens(home, R.id.loginbtn, LoginActivity.class);
        // Across all the taps above, exactly one interstitial was shown.
        assertEquals(1, logs("InterstitialAd", "Interstitial shown"));
    }

    @Test
    public void logoutClearsSessionOpensLoginAndFinishes() throws Exception {
        login("");
        HomeActivity home = start();
        // A cache file that the logout must delete.
        File left = new File(app.getCacheDir(), "left.jpg");
        assertTrue(left.createNewFile());
        tap(home, R.id.logoutll);
        // The Facebook stub logs once per logOut call.
        assertEquals(1, logs("LoginManager", "logged out"));
        started(home, LoginActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity()); // not again from the Google sign-out callback
        // Counts are cumulative within a test, so there are two "Logout Clicked" entries by this
        // point.
        assertEquals(2, logs("AppController", "Logout Clicked"));
        assertTrue(home.isFinishing());
        assertFalse(SessionManager.isLoggedIn());
        assertEquals("0", SessionManager.getUserId());
        // The concatenation proves all three are empty and none is null, since a null would add
        // "null" to the string.
        assertEquals("", SessionManager.getUserName() + SessionManager.getUserEmail() + SessionManager.getUserImage());
        assertFalse(left.exists());
    }

    @Test
    public void profileAndUploadFollowLoginState() {
        // Logged out, the user image leads to login.
        opens(start(), R.id.userimageiv, LoginActivity.class);
        login("");
        HomeActivity home = start();
        Intent profile = opens(home, R.id.userimageiv, ScrollingActivity.class);
        assertEquals("Ann", profile.getStringExtra("artistname"));
        // "42" and "Ann" come from login().
        assertEquals("42", profile.getStringExtra("userid"));
        opens(home, R.id.uploadll, UploadActivity.class);
    }

    @Test
    public void searchBarSearchesAnythingButBlanks() {
        HomeActivity home = start();
        tap(home, R.id.searchbutton);
        shown(false, home.titleLayout);
        shown(true, home.searchLayout);
        home.searchBox.setText("beach");
        // onEditorAction with the search action runs the box's editor listener, as the keyboard
        // would.
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("beach", started(home, SearchActivity.class).getStringExtra("searchstring"));
        home.searchBox.setText(" ");
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(home, R.id.mSearchVideo);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Empty text and two spaces are refused the same way, by keyboard and by icon.
        home.searchBox.setText("");
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        home.searchBox.setText("  ");
        tap(home, R.id.mSearchVideo);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Back leaves search mode and restores the title bar.
        tap(home, R.id.mBackButton);
        shown(true, home.titleLayout);
        shown(false, home.searchLayout);
    }

    @Test
    public void backDialogOpensStorePageOrCloses() {
        HomeActivity home = start();
        Dialog rate = backDialog(home);
        // "Yes sure" dismisses the dialog and opens a chooser over the store page.
        rate.findViewById(R.id.tv_dialog_yes_sure).performClick();
        assertFalse(rate.isShowing());
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent's data is the store URL built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getDataString());
        // A second back press shows a new dialog, and "not now" finishes the screen.
        backDialog(home).findViewById(R.id.tv_dialog_not_now).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void returnReloadsImageAndFirstReturnRestoresWallpapers() throws Exception {
        serve();
        // imageBaseUrl now points at the local server, so this relative image is fetched from it.
        login("images/u1.png");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        tap(home, R.id.livewallpaperll);
        // Changed while the screen is away, to show that returning reloads the image from the
        // session.
        login("images/u2.png");
        // A full return cycle, so onRestart and onResume run.
        controller.pause().stop().restart().resume();
        await(() -> paths.contains("/images/u2.png"));
        // The first return also brings back Wallpapers, even though Live Wallpapers was chosen.
        assertEquals("Wallpapers", home.titleText.getText().toString());
        assertTrue(fragment(home) instanceof WallpapersFragment);
        tap(home, R.id.livewallpaperll);
        controller.pause().stop().restart().resume();
        // A second return keeps Live Wallpapers: only the first return restores Wallpapers.
        assertTrue(fragment(home) instanceof GifsFragment);
    }

    @Test
    public void userImage_imagesPathGetsBaseUrlOtherValuesPassUnchanged() throws Exception {
        serve();
        login("images/u1.png");
        HomeActivity relative = start();
        // A green corner pixel means the served PNG is on screen, not the placeholder.
        await(() -> corner(relative.userImage) == Color.GREEN);
        // A full URL is used as given. It points at the same server, which sees /other/u3.png.
        login(AppConstants.imageBaseUrl + "other/u3.png");
        HomeActivity absolute = start();
        await(() -> corner(absolute.userImage) == Color.GREEN);
        // Exactly these two requests, in this order, so each image was fetched once.
        assertEquals(List.of("/images/u1.png", "/other/u3.png"), paths);
    }

    private HomeActivity start() {
        // setup() runs create, start, post-create and resume, and makes the window visible. Each
        // call reads the statics and the session as they are now.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task due by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tap(Activity activity, int id) {
        // Clicking and then settling lets posted work and animations finish before the caller
        // asserts.
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /**
     * Runs the clock for 1 s (disablefor1sec, posted work) and draws a frame every 50 ms:
     * Robolectric does not draw, and the drawer's animation steps when drawn.
     */
    private void settle(Activity activity) {
        // A 1×1 canvas is enough: drawing only steps animations, and its pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idle(50);
            activity.getWindow().getDecorView().draw(canvas);
        }
        // 20 × 50 ms plus this final 50 ms makes 1050 ms, so work queued by the last draw also
        // runs.
        idle(50);
    }

    private static void shown(boolean shown, View... views) {
        for (View view : views) {
            // Hidden means GONE, so an INVISIBLE view fails this check.
            assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
        }
    }

    private Intent started(Activity activity, Class<?> screen) {
        // Pops the oldest intent the activity started. With none queued this is null and
        // getComponent throws, failing the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent opens(Activity activity, int id, Class<?> screen) {
        tap(activity, id);
        return started(activity, screen);
    }

    private Fragment fragment(HomeActivity home) {
        // The fragment currently placed in the container view.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View banner() {
        // A new home each time, so useAdMob is read as the test last set it.
        ViewGroup adLayout = start().findViewById(R.id.ad_layout);
        assertEquals(1, adLayout.getChildCount());
        return adLayout.getChildAt(0);
    }

    private Dialog backDialog(HomeActivity home) {
        home.onBackPressed();
        // A short idle lets work posted by the back press run before the dialog is looked up.
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private long logs(String tag, String message) {
        // Counts entries under the tag whose message matches exactly, including every entry so far
        // in the test.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    private void login(String image) {
        // Writes through a fresh SessionManager on the application context. Activities started
        // afterwards read these values.
        SessionManager session = new SessionManager(app);
        session.setLoggedIn(true);
        session.setUserId("42");
        session.setUserName("Ann");
        session.setUserEmail("ann@example.com");
        session.setUserImage(image);
    }

    /** Serves a green PNG on a loopback port, records the paths asked for, and points imageBaseUrl at it. */
    private void serve() throws Exception {
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encoded once, so every request gets the same bytes.
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 picks a free loopback port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path is recorded before the reply, so await() can see a request as soon as it
            // arrives.
            paths.add(exchange.getRequestURI().getPath());
            // The content length is the PNG size, so the whole body is sent before the exchange
            // closes.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The trailing slash matters: appending "images/u1.png" gives /images/u1.png on this
        // server.
        AppConstants.imageBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Glide loads on its own threads: idles the main looper until the condition holds. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds: 10 s of looper time and about 5 s of real sleep, giving the loader
        // threads time to post results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(25);
        }
        // Checked once more, so a condition that never held fails here.
        assertTrue(condition.getAsBoolean());
    }

    /** The shown image's corner pixel: green once the served PNG shows, clear in the round placeholder. */
    private static int corner(ImageView view) {
        Drawable drawable = view.getDrawable();
        // 0 while no bitmap is shown. Color.GREEN is opaque, so it never equals 0.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }
}
