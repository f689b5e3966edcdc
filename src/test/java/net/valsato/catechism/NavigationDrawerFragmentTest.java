/*
 * Tests how NavigationDrawerFragment works inside a fully started MainActivity. The tests reach
 * the fragment through the fragment manager and reach the DrawerLayout by its id. One test taps
 * each drawer entry and checks which page loads. The other test checks that the share action
 * depends on whether the drawer is open.
 */
package net.valsato.catechism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    private MainActivity activity;
    private NavigationDrawerFragment drawerFragment;
    private DrawerLayout drawerLayout;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawerFragment = (NavigationDrawerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void tappingAnEntryLoadsItsPageAndClosesTheDrawer() {
        // Entries in adapter order. Position 0 loads url_toc, 1 loads url_toc_paranums and 2 loads
        // url_index.
        int[] pages = {R.string.url_toc, R.string.url_toc_paranums, R.string.url_index};
        ListView entries = (ListView) drawerFragment.getView();
        for (int position = 0; position < pages.length; position++) {
            // Opening without animation makes the drawer count as open at once, so the close that
            // follows is a real change.
            drawerLayout.openDrawer(GravityCompat.START, false);
            // A null view is enough here, because the fragment's listener reads only the position.
            entries.performItemClick(null, position, position);
            // No frames are drawn here: drive the closing animation until it settles.
            for (int frame = 0; frame < 100 && drawerFragment.isDrawerOpen(); frame++) {
                // computeScroll steps the drawer's drag scroller. Each pass advances the clock 16
                // ms, and at most 100 passes run.
                drawerLayout.computeScroll();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            assertFalse(drawerFragment.isDrawerOpen());
            assertEquals(activity.getString(pages[position]), shadowOf(activity.webView).getLastLoadedUrl());
        }

        // Position 3 is past the three entries. The index page, loaded last by the loop, must stay
        // as the last loaded URL.
        activity.onNavigationDrawerItemSelected(3);
        assertEquals(activity.getString(R.string.url_index), shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void shareIsOfferedOnlyWhileTheDrawerIsClosed() {
        // Because the drawer opens without animation, onCreateOptionsMenu sees it as already open.
        drawerLayout.openDrawer(GravityCompat.START, false);
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_share));

        drawerLayout.closeDrawer(GravityCompat.START, false);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_share));
    }
}
