/*
 * Counts launches through the rating stub: every launch builds and starts a new MainActivity.
 * Robolectric gives each test fresh preferences, so each count starts from zero.
 */
package net.valsato.catechism.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import net.valsato.catechism.MainActivity;
import net.valsato.catechism.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppiraterManagerTest {

    private static void launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void thirdConnectedLaunchAsksForARatingUntilTheUserSaysNo() {
        launch();
        launch();
        // Two launches are not enough to show the rating dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_title),
                shadowOf(dialog).getTitle().toString());

        // AlertDialog runs a button's listener through a handler message. Idling the main looper
        // lets the "no" choice be stored before the next launch.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        launch();
        // After "no", a fourth launch builds no new dialog, so the latest dialog is still the
        // first one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineLaunchesNeverAsk() {
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Three launches with no active network, the number that shows the dialog when online,
        // still show nothing.
        launch();
        launch();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
