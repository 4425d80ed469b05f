/*
 * Hosts the app's main screen: onCreate inflates the home layout, attaches a banner ad, fills the
 * drawer's user header from SessionManager's static getters, attaches one listener field to each
 * drawer entry and search control, and shows WallpapersFragment in the container. Drawer entries
 * either start another activity or swap the container between WallpapersFragment and GifsFragment
 * while adjusting the title, filter icon and search button. The search icon, back button and
 * launched searches flip the isSearching flag and the title/search bars. The listener fields are
 * assigned during construction, before onCreate runs, so they are ready to attach there. The
 * Google sign-in client built in onCreate or by the reload button is later handed to the logout
 * listener.
 */
package com.velvivo.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import app.main.ActivityUtils;
import app.browse.GifsFragment;
import app.main.fragments.WallpapersFragment;
import app.main.utils.AppConstants;
import app.main.utils.ConnectionUtils;
import app.main.utils.SessionManager;

import com.facebook.ads.AdSize;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hotsexybikini.wallpapers.R;
import com.velvivo.Utilities.AppController;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;

import java.io.IOException;

/**
 * Implements OnConnectionFailedListener because onCreate and the reload listener both pass this
 * activity to enableAutoManage as the client's failure listener.
 */
public class HomeActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    public LinearLayout notificationLayout;
    /**
     * Static and public, so other code can reach the layout of the latest instance; each onCreate
     * overwrites it with that instance's view.
     */
    public static LinearLayout mainLayout;
    /**
     * Static like mainLayout; the live-wallpaper entry hides it and the wallpaper entry shows it
     * again.
     */
    public static ImageView filterIcon;
    public TextView titleText;
    public DrawerLayout drawerLayout;
    public ImageView drawerOpenIcon;
    public LinearLayout aboutUsLayout;
    public LinearLayout favoritesLayout;
    public LinearLayout wallpaperLayout;
    public LinearLayout liveWallpaperLayout;
    public LinearLayout downloadLayout;
    public Toolbar toolbar;
    public TextView userEmailText;
    /**
     * True while the search bar replaces the title bar; the search icon sets it, the back button
     * clears it, and launching a search also clears it without hiding the search bar.
     */
    public boolean isSearching = false;

    public Button loginButton;

    public LinearLayout uploadLayout;
    public LinearLayout errorLayout;
    public Button reloadButton;
    /**
     * Stays null when onCreate finds no network, until the reload button builds it; the logout
     * listener passes it to the Google sign-out call.
     */
    public GoogleApiClient apiClient;
    public LinearLayout logoutLayout;
    public ActionBarDrawerToggle drawerToggle;
    public TextView userNameText;
    public CircleImageView userImage;
    public RelativeLayout titleLayout;
    public RelativeLayout searchLayout;
    public ImageView searchButton;
    public ImageView backButton;
    public ImageView searchVideoButton;
    public EditText searchBox;

    public SessionManager sessionManager;

    public LinearLayout userLayout;

    /**
     * Set in onCreate from the launching intent's "wallpapertype" extra, 0 when absent; static, so
     * it keeps the value from the most recent creation.
     */
    public static int wallpaperType = 0;

    public static int defaultType = 0;

    /**
     * Builds a new toggle on every call, replaces the field and the drawer's listener with it,
     * then syncs it with the drawer's state.
     */
    public void setupDrawerToggle() {
        // The same string resource serves as the accessibility description for both opening and
        // closing the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        // setDrawerListener swaps out the listener it set before rather than adding another, so
        // only the newest toggle receives drawer events.
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toggle's indicator match whether the drawer is open at this moment.
        drawerToggle.syncState();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Never calls super, so Back does not close the activity by itself; after a 10 ms delay a
     * dialog appears, and only its buttons leave the app or send the user elsewhere.
     */
    @Override
    public void onBackPressed() {
        // Created on the main thread, where onBackPressed runs, so the runnable and the dialog it
        // builds also run there; the yes button later clears this handler's queue.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.setContentView(R.layout.custom);
                dialog.setTitle(R.string.app_name);

                TextView notNowView = (TextView) dialog.findViewById(R.id.tv_dialog_not_now);
                notNowView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Closes this activity and every activity below it in the task that shares
                        // its affinity, which ends the app's visible task.
                        SplashActivity.disablefor1sec(notNowView);
                        finishAffinity();
                        dialog.dismiss();
                    }
                });
                TextView yesSureView = (TextView) dialog.findViewById(R.id.tv_dialog_yes_sure);
                yesSureView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SplashActivity.disablefor1sec(yesSureView);
                        // Wraps a view intent for this app's own store listing, built from
                        // getPackageName(), in a chooser titled "Share via"; this branch leaves
                        // the activity running.
                        Intent share = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), "Share via");
                        // NEW_TASK puts the chosen app in a task of its own rather than on top of
                        // this one.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Drops anything still queued on this handler; the runnable that built
                        // this dialog has already run by the time the button is tapped.
                        handler.removeCallbacksAndMessages(null);
                        startActivity(share);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }, 10);
    }

    /**
     * Asks for the soft keyboard on whichever view has focus when called; SHOW_IMPLICIT lets the
     * system skip it when the user did not ask explicitly. The search icon calls this before
     * searchBox.requestFocus, so the view used is the one focused before the search box.
     */
    public static void showKeyboard(Activity activity) {

        View view = activity.getCurrentFocus();
        InputMethodManager _imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        _imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flags of 0 hide the keyboard no matter how it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each findViewById below must follow setContentView, since before it the activity has no view
     * hierarchy to search; all of this runs once per creation on the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppController appController = (AppController) getApplication();
        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        reloadButton = (Button) findViewById(R.id.btnReload);

        // The fetch runs in the background and setup carries on; onPostExecute logs the result.
        // If the fetch failed, version is null and the log reads "null dvcx".
        new VersionFetchTask().execute();

        Log.e("SplashActivity", "" + AppConstants.useAdMob);
        // True puts an AdMob banner in ad_layout; false puts an Audience Network banner of height
        // 50 there instead.
        if (AppConstants.useAdMob == true) {
            // Any exception while building the ad is printed and swallowed, so ad setup cannot
            // stop the rest of onCreate.
            try {
                LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_layout);
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.setAdUnitId(AppConstants.admobBannerId);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                // MATCH_PARENT in both directions makes the banner fill ad_layout.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                adLayout.addView(mAdView, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_layout);
            Log.e("bannerad", AppConstants.facebookBannerId);
            try {
                // The Audience Network view takes the placement id and a fixed banner height; it
                // is added to ad_layout, then loadAd requests its content.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, AppConstants.facebookBannerId, AdSize.BANNER_HEIGHT_50);
                adLayout.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Built with this context before the static getters below are read; the logout listener
        // later writes the session through this instance.
        sessionManager = new SessionManager(this);
        Log.e("UserId", SessionManager.getUserId() + "");
        // Missing extra gives 0, the same value the field starts with.
        wallpaperType = getIntent().getIntExtra("wallpapertype", 0);
        notificationLayout = (LinearLayout) findViewById(R.id.notificationll);
        mainLayout = (LinearLayout) findViewById(R.id.linearlayout);
        titleText = (TextView) findViewById(R.id.applicationtitletv);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerOpenIcon = (ImageView) findViewById(R.id.draweropenicon);
        aboutUsLayout = (LinearLayout) findViewById(R.id.aboutusll);
        favoritesLayout = (LinearLayout) findViewById(R.id.favoritesll);
        wallpaperLayout = (LinearLayout) findViewById(R.id.wallpaperll);
        downloadLayout = (LinearLayout) findViewById(R.id.download);
        liveWallpaperLayout = (LinearLayout) findViewById(R.id.livewallpaperll);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        uploadLayout = (LinearLayout) findViewById(R.id.uploadll);
        filterIcon = (ImageView) findViewById(R.id.filtericoniv);

        loginButton = (Button) findViewById(R.id.loginbtn);
        userNameText = (TextView) findViewById(R.id.usernametv);
        userImage = (CircleImageView) findViewById(R.id.userimageiv);
        userEmailText = (TextView) findViewById(R.id.useremailtv);
        userLayout = (LinearLayout) findViewById(R.id.userll);

        notificationLayout.setOnClickListener(notificationclick);
        downloadLayout.setOnClickListener(downloadlayoutclick);
        // A stored image starting with "images/" is treated as relative and joined to
        // imageBaseUrl, e.g. "images/a.jpg" loads imageBaseUrl followed by "images/a.jpg"; any
        // other value is loaded as given. The default-user drawable shows until the load
        // completes.
        if (SessionManager.getUserImage().startsWith("images/")) {
            Glide
                    .with(this)
                    .load(AppConstants.imageBaseUrl + SessionManager.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        } else {
            Glide
                    .with(this)
                    .load(SessionManager.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        }
        userImage.setOnClickListener(imagesettingsclick);
        userNameText.setText(SessionManager.getUserName());
        userEmailText.setText(SessionManager.getUserEmail());

        titleLayout = (RelativeLayout) findViewById(R.id.rel1);
        searchLayout = (RelativeLayout) findViewById(R.id.rel2);
        searchButton = (ImageView) findViewById(R.id.searchbutton);
        backButton = (ImageView) findViewById(R.id.mBackButton);
        searchVideoButton = (ImageView) findViewById(R.id.mSearchVideo);
        searchBox = (EditText) findViewById(R.id.mSearchBoxView);
        // The screen starts in title mode with the search bar hidden, matching isSearching's
        // initial false.
        titleLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);

        searchButton.setOnClickListener(searchbuttonclick);
        backButton.setOnClickListener(backbuttonclick);
        // Handles the keyboard's search key; the icon inside the search bar starts the same search
        // through searchvdobtn.
        searchBox.setOnEditorActionListener(searchboxaction);
        searchVideoButton.setOnClickListener(searchvdobtn);
        // Every callback of searchtxtwatcher is empty, so typing alone starts nothing.
        searchBox.addTextChangedListener(searchtxtwatcher);
        loginButton.setOnClickListener(loginbuttonclick);
        reloadButton.setOnClickListener(reloadbuttonclick);
        // Without a network the error layout and a toast appear and apiClient stays unset until
        // the reload button builds it; the wallpaper fragment below is added either way.
        if (!ConnectionUtils.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        } else {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle and reports failures to onConnectionFailed.
            builder.enableAutoManage(this, this);
            builder.addApi(Auth.GOOGLE_SIGN_IN_API);
            apiClient = builder.build();
        }
        titleText.setText(getString(R.string.wallpapers));

        // replace removes whatever fragment the container holds before adding the new one, so each
        // creation starts on the wallpaper list.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        WallpapersFragment wallpaperFragment = new WallpapersFragment();
        transaction.replace(R.id.container, wallpaperFragment);
        transaction.commit();

        // On the first pass drawerToggle is still null here; setupDrawerToggle then registers the
        // toggle it builds.
        drawerLayout.setDrawerListener(drawerToggle);
        setupDrawerToggle();
        drawerOpenIcon.setOnClickListener(drawerIconClick);
        setSupportActionBar(toolbar);
        wallpaperLayout.setOnClickListener(wallpaperLayoutClick);
        logoutLayout = (LinearLayout) findViewById(R.id.logoutll);
        // Logged-in users see their profile header and the logout entry; everyone else sees only
        // the login button.
        if (SessionManager.isLoggedIn() == true) {
            loginButton.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
        logoutLayout.setOnClickListener(logoutlayoutClick);

        favoritesLayout.setOnClickListener(favoriteslayoutclick);

        uploadLayout.setOnClickListener(uploadllclick);
        aboutUsLayout.setOnClickListener(aboutuslayoutclick);
        liveWallpaperLayout.setOnClickListener(liveWllpperlayoutclick);
    }

    // Reads a version text from a Play Store listing page
    @SuppressLint("NewApi")
    @TargetApi(3)
    public class VersionFetchTask extends AsyncTask {
        /**
         * Written on the background thread and returned from doInBackground, which hands it to
         * onPostExecute; stays null when the fetch or the selection fails.
         */
        public String version;

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=com.example.sample&hl=en");
                // Sets a 30000 ms (30 second) timeout on the request before get() sends it.
                connection.request().timeout(30000);
                Validate.notNull("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                        "User agent must not be null");
                // A fixed browser User-Agent and, below, a Referer header are set on the request
                // before it is sent.
                connection.request().header("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                Validate.notNull("http://www.google.com", "Referrer must not be null");
                connection.request().header("Referer", "http://www.google.com");
                // get() performs the HTTP GET and parses the page; the CSS selector walks to one
                // fixed nested span, first() takes the earliest match and text() its visible text.
                version = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().text();
            } catch (IOException | RuntimeException e) {
                // A page without the selected element throws too; on this thread it would end the app.
                e.printStackTrace();
            }
            return version;
        }

        @Override
        protected void onPostExecute(Object version) {
            // Runs on the main thread after doInBackground returns, with its result as the
            // argument.
            Log.e("versionn", version + " dvcx");
        }

    }

    View.OnClickListener notificationclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The drawer is closed first, so it is shut when the user returns from
            // NotificationActivity.
            drawerLayout.closeDrawer(Gravity.LEFT);
            Intent i = new Intent(HomeActivity.this, NotificationActivity.class);
            startActivity(i);
        }
    };

    View.OnClickListener downloadlayoutclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            Intent i = new Intent(HomeActivity.this, DownloadActivity.class);
            startActivity(i);
        }
    };


    View.OnClickListener imagesettingsclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SplashActivity.disablefor1sec(userImage);
            ActivityUtils.onUserAction(HomeActivity.this);
            // A logged-in user goes to their own ScrollingActivity page with their name and id;
            // anyone else goes to the login screen.
            if (sessionManager.isLoggedIn()) {
                Intent intent = new Intent(HomeActivity.this, ScrollingActivity.class);
                intent.putExtra("artistname", sessionManager.getUserName());
                // Concatenation with "" turns the id into a String extra, whatever type getUserId
                // returns.
                intent.putExtra("userid", sessionManager.getUserId() + "");
                startActivity(intent);
            } else {
                Intent intent_one = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent_one);
            }
        }
    };

    View.OnClickListener backbuttonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SplashActivity.disablefor1sec(backButton);
            ActivityUtils.onUserAction(HomeActivity.this);
            hideKeyboard(HomeActivity.this);
            // Restores title mode and clears the flag, so the next search-icon tap opens the
            // search bar again.
            titleLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            isSearching = false;
        }
    };

    TextView.OnEditorActionListener searchboxaction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
            // Only the IME search action is handled; other actions do nothing here.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                ActivityUtils.onUserAction(HomeActivity.this);
                hideKeyboard(HomeActivity.this);
                String srchitem = searchBox.getText().toString();
                // An empty box or one of only spaces starts no search.
                if (srchitem != null && !srchitem.trim().isEmpty()) {
                    // The flag is cleared while the search bar stays visible, so a later
                    // search-icon tap re-shows the already visible bar and sets the flag again.
                    isSearching = false;
                    Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                    // The text goes untrimmed; trim only decides whether to search, e.g. " cats "
                    // is sent with its spaces.
                    intent.putExtra("searchstring", srchitem);
                    startActivity(intent);
                }
            }
            // Returning false, even after a search, lets the TextView apply its own default
            // handling for the action as well.
            return false;
        }
    };

    View.OnClickListener searchvdobtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SplashActivity.disablefor1sec(searchVideoButton);
            ActivityUtils.onUserAction(HomeActivity.this);
            hideKeyboard(HomeActivity.this);
            String srchitem = searchBox.getText().toString();
            // Same check and launch as the keyboard's search key, started from the icon inside the
            // search bar.
            if (srchitem != null && !srchitem.trim().isEmpty()) {
                isSearching = false;
                Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                intent.putExtra("searchstring", srchitem);
                startActivity(intent);
            }
        }
    };

    TextWatcher searchtxtwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    View.OnClickListener searchbuttonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityUtils.onUserAction(HomeActivity.this);
            showKeyboard(HomeActivity.this);
            searchBox.requestFocus();
            SplashActivity.disablefor1sec(searchButton);
            // With the bar already open, a second tap changes nothing but focus and the keyboard
            // request.
            if (!isSearching) {
                titleLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                isSearching = true;
            }
        }
    };

    View.OnClickListener favoriteslayoutclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            ActivityUtils.onUserAction(HomeActivity.this);
            SplashActivity.disablefor1sec(favoritesLayout);
            Intent intent = new Intent(HomeActivity.this, FavScrollingActivity.class);
            // Hands SessionManager a static reference to this activity before FavScrollingActivity
            // starts.
            SessionManager.currentActivity = HomeActivity.this;
            // Sends the stored id even when nobody is logged in; after logout that id is "0".
            intent.putExtra("userid", SessionManager.getUserId() + "");
            startActivity(intent);
        }
    };
    View.OnClickListener logoutlayoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityUtils.onUserAction(HomeActivity.this);
            SplashActivity.disablefor1sec(logoutLayout);
            try {
                // Facebook login state is cleared first, then each session field is reset to
                // logged out, id "0" and empty name, email, login type and image.
                LoginManager.getInstance().logOut();
                sessionManager.setLoggedIn((Boolean.valueOf(false)));
                sessionManager.setUserId(String.valueOf(0));
                sessionManager.setUserName("");
                sessionManager.setUserEmail("");
                sessionManager.setLoginType("");
                sessionManager.setUserImage("");
                AppController.getInstance().logEvent("Logout Clicked");
                AppController.getInstance().clearCache(getApplicationContext());
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish() marks this activity as finishing; the Google callback below checks that
                // flag before opening the login screen again.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                // If any step above throws, this return skips the Google sign-out below.
                return;
            }
            // Google sign-out; the session is cleared once more when it completes
            try {
                Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        sessionManager.setLoggedIn((Boolean.valueOf(false)));
                        sessionManager.setUserId(String.valueOf(0));
                        sessionManager.setUserName("");
                        sessionManager.setUserEmail("");
                        sessionManager.setLoginType("");
                        sessionManager.setUserImage("");
                        AppController.getInstance().logEvent("Logout Clicked");
                        AppController.getInstance().clearCache(getApplicationContext());
                        // The click has already opened the login screen unless this one stays open.
                        if (!isFinishing()) {
                            Intent intent_one = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent_one);
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    View.OnClickListener drawerIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SplashActivity.disablefor1sec(drawerOpenIcon);
            ActivityUtils.onUserAction(HomeActivity.this);
            // Same order as onCreate: the toggle from before this click is registered, then a new
            // one is built and registered in its place.
            drawerLayout.setDrawerListener(drawerToggle);
            setupDrawerToggle();
            // Opens the left drawer after the new toggle is registered.
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    };
    View.OnClickListener liveWllpperlayoutclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Swaps the container to GifsFragment and hides the filter icon and search button;
            // wallpaperLayoutClick shows them again.
            drawerLayout.closeDrawer(Gravity.LEFT);
            SplashActivity.disablefor1sec(liveWallpaperLayout);
            ActivityUtils.onUserAction(HomeActivity.this);
            titleText.setText(getString(R.string.livewalls));
            filterIcon.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            // Forces title mode even if the search bar was open.
            titleLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            GifsFragment giffragment = new GifsFragment();
            t.replace(R.id.container, giffragment);
            t.commit();
        }
    };
    View.OnClickListener uploadllclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SplashActivity.disablefor1sec(uploadLayout);
            ActivityUtils.onUserAction(HomeActivity.this);
            // Upload needs a login; logged-out users go to LoginActivity with the drawer left
            // open.
            if (sessionManager.isLoggedIn() == true) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent i = new Intent(HomeActivity.this, UploadActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(i);
            }
        }
    };
    View.OnClickListener aboutuslayoutclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            SplashActivity.disablefor1sec(aboutUsLayout);
            ActivityUtils.onUserAction(HomeActivity.this);
            // The about entry opens SettingsActivity.
            Intent i = new Intent(HomeActivity.this, SettingsActivity.class);
            startActivity(i);
        }
    };
    View.OnClickListener loginbuttonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SplashActivity.disablefor1sec(loginButton);
            ActivityUtils.onUserAction(HomeActivity.this);
            Intent intentLogin = new Intent(HomeActivity.this, LoginActivity.class);
            startActivity(intentLogin);
        }
    };
    View.OnClickListener reloadbuttonclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rechecks the network; on success hides the error layout and builds the sign-in
            // client onCreate skipped. The wallpaper fragment is not replaced here.
            if (ConnectionUtils.isNetworkAvailable(HomeActivity.this)) {
                errorLayout.setVisibility(View.GONE);
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(HomeActivity.this);
                builder.enableAutoManage(HomeActivity.this, HomeActivity.this);
                builder.addApi(Auth.GOOGLE_SIGN_IN_API);
                apiClient = builder.build();
            } else {
                Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }
    };
    View.OnClickListener wallpaperLayoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SplashActivity.disablefor1sec(wallpaperLayout);
            ActivityUtils.onUserAction(HomeActivity.this);
            titleText.setText(getString(R.string.wallpapers));
            drawerLayout.closeDrawer(Gravity.LEFT);
            // Restores the filter icon and search button that the live-wallpaper entry hid, then
            // swaps in a new WallpapersFragment.
            filterIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            WallpapersFragment wallFragmnt = new WallpapersFragment();
            t.replace(R.id.container, wallFragmnt);
            t.commit();
        }
    };

    /**
     * Static, so it is shared by every instance and stays false for the rest of the process after
     * the first onRestart; only that restart rebuilds the wallpaper list.
     */
    public static boolean isFirstRestart = true;


    @Override
    public void onRestart() {
        // Runs each time the activity comes back from being stopped; the avatar is reloaded with
        // the same prefix rule as onCreate, so a changed stored image shows up.
        if (SessionManager.getUserImage().startsWith("images/")) {
            Glide
                    .with(this)
                    .load(AppConstants.imageBaseUrl + SessionManager.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        } else {
            Glide
                    .with(this)
                    .load(SessionManager.getUserImage())
                    .placeholder(R.drawable.defaultuser)
                    .into(userImage);
        }
        if (isFirstRestart) {
            titleText.setText(getString(R.string.wallpapers));
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                WallpapersFragment wallpaperFragment = new WallpapersFragment();
                transaction.replace(R.id.container, wallpaperFragment);
                // The fragment manager still counts as stopped in onRestart, where commit() throws.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
            isFirstRestart = false;
        }
        // super.onRestart runs last, after the view updates above.
        super.onRestart();
    }
}
