/*
 * Drives MainActivity under Robolectric. Each test builds a fresh activity, takes the
 * WebViewClient it installed and calls that client's callbacks directly in place of real page
 * loads. Robolectric shadows record what the activity does: the web view's loads and history,
 * started intents, share targets, connectivity and toasts. The assertions then read the progress
 * bar, the offline notice, the action bar title and the share intent.
 */
package net.valsato.catechism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A page URL that the tests treat as belonging to the catechism site.
     */
    private static final String SITE_PAGE = "http://www.scborromeo.org/mobileccc/p1s1c1.htm";

    /**
     * The controller is kept so that tests can pause, resume or recreate the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebViewClient client;

    @Before
    public void launch() {
        // setup() runs the activity through create, start and resume, so the first page load has
        // already been requested.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Tests call this client's callbacks themselves, because no page ever loads under
        // Robolectric.
        client = shadowOf(activity.webView).getWebViewClient();
    }

    @Test
    public void startLoadsTheContentsByParagraphNumberWithTheProgressBarHidden() {
        assertEquals(activity.getString(R.string.url_toc_paranums), shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void pageLoadShowsProgressThenTheFilteredTitle() {
        // Calling onPageStarted stands for a load that has begun, so the progress bar must show.
        client.onPageStarted(activity.webView, SITE_PAGE, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        WebView page = new WebView(activity);
        // The pushed title becomes this web view's title. The assertion below expects only the
        // part heading from its middle, in title case.
        shadowOf(page).pushEntryToHistory("Saint Charles Borromeo Catholic Church of Picayune, MS - "
                + "Catechism of the Catholic Church - PART ONE: THE PROFESSION OF FAITH - Mobile Format");
        client.onPageFinished(page, SITE_PAGE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("Part One: The Profession Of Faith", activity.getSupportActionBar().getTitle());

        // A new web view has no history and so no title, and the expected title falls back to the
        // app name.
        client.onPageFinished(new WebView(activity), SITE_PAGE);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void failedLoadShowsTheLocalErrorPage() {
        // The description passed here must appear in the error page after the error label and one
        // space.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", SITE_PAGE);

        String html = shadowOf(activity.webView).getLastLoadData().data;
        assertTrue(html.contains("<title>" + activity.getString(R.string.error_no_network_connection_title) + "</title>"));
        assertTrue(html.contains(activity.getString(R.string.error_no_network_connection_message)));
        assertTrue(html.contains(activity.getString(R.string.error_no_network_connection_error) + " net::ERR_NAME_NOT_RESOLVED"));
    }

    @Test
    public void siteLinksStayInsideAndOtherLinksGoToAnotherApp() {
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, SITE_PAGE));
        assertEquals(SITE_PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // A site link is loaded in place, so no intent may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/page"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/page", started.getDataString());
        // The external link leaves the last loaded URL at the site page from the previous step.
        assertEquals(SITE_PAGE, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void linkThatNoAppOpensLeavesThePageShown() {
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent. The override must survive that throw without closing the activity or
        // loading anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "unknown:page"));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.url_toc_paranums), shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheDefaultUrlThenTheFinishedPage() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        // Registers one ACTION_SEND text/plain target, so the share provider has an entry to pick.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);

        // Before any page finishes, the shared text is the contents-by-paragraph URL that the
        // activity loads at start.
        assertEquals(activity.getString(R.string.url_toc_paranums), share().getStringExtra(Intent.EXTRA_TEXT));
        client.onPageFinished(activity.webView, SITE_PAGE);
        Intent sent = share();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(SITE_PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Builds the options menu and picks the first share target from the share action's list. */
    private Intent share() {
        // Each call builds a new menu, so the share item carries whatever intent the activity
        // holds at that moment.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        ShareActionProvider provider = (ShareActionProvider)
                MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));
        SubMenu targets = menu.addSubMenu("targets");
        provider.onPrepareSubMenu(targets);
        targets.performIdentifierAction(0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backStepsThroughHistoryThenLeaves() {
        ShadowWebView web = shadowOf(activity.webView);
        // Two entries let the first back press step back. The second back press finds no history
        // left and must finish the activity.
        web.pushEntryToHistory(activity.getString(R.string.url_toc_paranums));
        web.pushEntryToHistory(SITE_PAGE);

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.url_toc_paranums), activity.webView.getUrl());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineNoticeFollowsTheNetwork() {
        assertEquals(View.GONE, activity.noNetworkConnectionText.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Pausing and resuming forces the activity to check the network again on resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.noNetworkConnectionText.getVisibility());
        assertEquals("No internet connection detected", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        client.onPageStarted(activity.webView, SITE_PAGE, null);
        // The toast is reset first, so this assertion shows that onPageStarted warns again while
        // offline.
        assertEquals("No internet connection detected", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After reconnecting to wifi, the next page start must hide the notice.
        client.onPageStarted(activity.webView, SITE_PAGE, null);
        assertEquals(View.GONE, activity.noNetworkConnectionText.getVisibility());
    }

    @Test
    public void recreationRestoresTheShownPage() {
        // The pushed entry becomes the web view's current URL, which the recreated activity must
        // show again.
        shadowOf(activity.webView).pushEntryToHistory(SITE_PAGE);

        controller.recreate();
        MainActivity recreated = controller.get();
        assertEquals(SITE_PAGE, recreated.webView.getUrl());
        // The restored state sets the last URL; a fresh load of the default page would replace it.
        assertEquals(SITE_PAGE, shadowOf(recreated.webView).getLastLoadedUrl());
    }
}
