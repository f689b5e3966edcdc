/*
 * Hosts a screen that shows catechism pages in a WebView, with a navigation drawer that chooses a
 * start page and an action bar holding the page title and a share button. onCreate injects the
 * views, sets up the drawer, restores or loads a page, and installs a WebViewClient. That client's
 * callbacks drive the progress bar, the title, the offline notice and the URL kept for sharing.
 * Both onCreateOptionsMenu and onPageFinished push getShareIntent into the share provider, so the
 * shared text follows the last real page whichever of the two runs first. Back presses walk the
 * WebView history before leaving the activity.
 */
package net.valsato.catechism;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;

import javax.inject.Inject;

import net.valsato.catechism.base.BaseActionBarActivity;
import net.valsato.catechism.managers.AppiraterManager;
import net.valsato.catechism.managers.ConnectivityManager;
import net.valsato.catechism.util.Utility;

public class MainActivity extends BaseActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Assigned directly by MainActivity$$InjectAdapter, so this and the other injected fields
	 * cannot be private.
	 */
	@Inject
	protected AppiraterManager appiraterManager;

	/**
	 * Filled by ButterKnife.inject in onCreate; all three view fields are null before that call.
	 */
	@InjectView(R.id.main_web_view)
	protected WebView webView;

	@InjectView(R.id.main_progress_bar)
	protected ProgressBar progressBar;

	@InjectView(R.id.main_no_network_connection)
	protected TextView noNetworkConnectionText;

	@Inject
	protected ConnectivityManager connectivityManager;

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	/**
     * Field containing the URL of the currently loaded page
     */
	private String mCurrentUrl;

    /**
     * Assigned only when the options menu is built with the drawer closed, so it stays null until
     * then; onPageFinished checks for that.
     */
    private ShareActionProvider mShareActionProvider;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the view lookup searches the layout just inflated
        // for the three ids.
        ButterKnife.inject(this);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
				getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		// Starts as the activity title; each finished page later replaces it with that page's
		// filtered title.
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

        // A saved bundle restores the WebView's page and history, written by onSaveInstanceState;
        // without one, the url_toc_paranums page loads.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.url_toc_paranums));
        }
        // Every page passes through these callbacks, including the inline error page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Crashlytics.log("Loading page: " + url);
				super.onPageStarted(view, url, favicon);
                // Shown while a page loads and hidden again in onPageFinished; connectivity is
                // rechecked on every navigation, so the offline notice follows the network.
                progressBar.setVisibility(View.VISIBLE);
                updateConnectivityStatus();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
                // filterWebTitle returns null only when the WebView reports no title, and in that
                // case the app name is shown instead.
                String newTitle = filterWebTitle(view.getTitle());
                if (newTitle == null) {
                    newTitle = getString(R.string.app_name);
                }

                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(newTitle);
                // Kept so that restoreActionBar can reapply this title after the options menu is
                // rebuilt.
                mTitle = newTitle;
                // The share intent is rebuilt once each page finishes so it carries the shown URL;
                // the provider stays null until the options menu has been built with the drawer
                // closed. The local error page's data URL is no page to share, so the last real URL
                // stays.
                if (!url.startsWith("data:")) {
                    mCurrentUrl = url;
                }
                if (mShareActionProvider != null) {
                    mShareActionProvider.setShareIntent(getShareIntent());
                }
                Crashlytics.log("Finished loading page: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error page is assembled from string resources plus the WebView's
                // description. Because it still triggers onPageFinished, its title resource
                // becomes the action bar title, while mCurrentUrl keeps the last real URL.
                view.loadData("<html><head><title>" + getString(R.string.error_no_network_connection_title) + "</title></head><body style=\"text-align: center;\"><p style=\"border: 3px solid #aa0000; background-color: #aa0000; border-radius: 10px; margin: 20% 10% 10% 10%; padding: 5%; color: #fff;\">" + getString(R.string.error_no_network_connection_message) + "</p><p style=\"font-size: x-small\">" + getString(R.string.error_no_network_connection_error) + " " + description + "</p></body></html>", "text/html; charset=UTF-8", null);
            }

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A substring match, so any URL containing either host fragment anywhere, even in
				// a query string, stays inside the WebView; every other URL becomes an ACTION_VIEW
				// intent.
				if (url.contains("scborromeo.org/mobileccc/") || url.contains("mobileccc.scborromeo.org.master.com")) {
					// Open in internal browser
					view.loadUrl(url);
				} else {
                    Crashlytics.log("Opening external page: " + url);
					// Open using the default app
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No installed app handles this link; the current page stays shown.
					}
				}
				// True in both branches tells the WebView not to load the URL itself; the internal
				// branch has already loaded it explicitly.
				return true;
			}
        });

        // Hidden at start; onPageStarted shows it once a load begins.
        progressBar.setVisibility(View.GONE);

        // Runs on every onCreate, including each recreation of the activity after a configuration
        // change.
        appiraterManager.appLaunched(this);
	}

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks the network each time the activity returns to the foreground, so the offline
        // toast may appear again.
        updateConnectivityStatus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView state into the same bundle that onCreate later passes to
        // restoreState.
        webView.saveState(outState);
    }

    @Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main url
		switch (position) {
			// Position 0 loads url_toc, 1 loads url_toc_paranums and 2 loads url_index; any other
			// position leaves the current page unchanged.
			case 0:
				webView.loadUrl(getString(R.string.url_toc));
				break;
			case 1:
				webView.loadUrl(getString(R.string.url_toc_paranums));
				break;
			case 2:
				webView.loadUrl(getString(R.string.url_index));
				break;
		}
	}

	/**
	 * Switches back to standard navigation with the title visible and reapplies the stored page
	 * title.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;
		// While the drawer is open the superclass builds the menu, so no share provider is wired
		// and mShareActionProvider keeps whatever value it had before.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
            final MenuItem shareItem = menu.findItem(R.id.action_share);
            mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
            // Before any page finishes, mCurrentUrl is null, so the intent carries the fallback
            // start page URL instead.
            mShareActionProvider.setShareIntent(getShareIntent());
			result = true;
		} else {
			result = super.onCreateOptionsMenu(menu);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the WebView; the activity's default back
        // handling runs only when that history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lower-cases the title, strips the site prefixes and the mobile suffix, then passes the rest
     * to Utility.toTitleCase; a null title gives null. The longer prefix is removed first because
     * it begins with the shorter one, and removing the shorter one first would leave the longer
     * one's tail in the title. For example, the longer prefix followed by "Part One - Mobile
     * Format" becomes "part one" before title-casing.
     */
    private String filterWebTitle(String inTitle) {
        String newTitle = null;
        if (inTitle != null) {
            // Convert the title to lower case and remove various bits
            newTitle = inTitle.toLowerCase()
                    .replace("Saint Charles Borromeo Catholic Church of Picayune, MS - Catechism of the Catholic Church - ".toLowerCase(), "")
                    .replace("Saint Charles Borromeo Catholic Church of Picayune, MS - ".toLowerCase(), "")
                    .replace(" - Mobile Format".toLowerCase(), "");
            // In-place replace for correct casing
            newTitle = Utility.toTitleCase(newTitle);
        }
        return newTitle;
    }

    private void updateConnectivityStatus() {
        // Because this runs on every page start and every resume, the toast can repeat while the
        // device stays offline.
        if (connectivityManager.isConnected()) {
            noNetworkConnectionText.setVisibility(View.GONE);
        } else {
            noNetworkConnectionText.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "No internet connection detected", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent getShareIntent() {
        // Falls back to the url_toc_paranums start page while no real page has finished, so the
        // intent always carries a URL.
        String url = mCurrentUrl;
        if (url == null) {
            url = getString(R.string.url_toc_paranums);
        }

        // A plain-text send intent whose only content is the URL in EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        return intent;
    }
}
