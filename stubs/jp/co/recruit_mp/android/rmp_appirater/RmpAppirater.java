/*
 * Stand-in for the RmpAppirater rating library, which no registry here serves, written from its
 * callers: each launch is counted in the app's SharedPreferences, and when the caller's condition
 * agrees a dialog asks for a rating.
 */
package jp.co.recruit_mp.android.rmp_appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Date;

public class RmpAppirater {

    private static final String PREFS_NAME = "rmp_appirater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String VERSION_LAUNCH_COUNT = "version_launch_count";
    private static final String FIRST_LAUNCH_DATE = "first_launch_date";
    private static final String VERSION_CODE = "version_code";
    private static final String PREVIOUS_VERSION_CODE = "previous_version_code";
    private static final String RATE_CLICK_DATE = "rate_click_date";
    private static final String REMINDER_CLICK_DATE = "reminder_click_date";
    private static final String DO_NOT_SHOW_AGAIN = "do_not_show_again";

    public interface ShowRateDialogCondition {
        boolean isShowRateDialog(long appLaunchCount, long appThisVersionCodeLaunchCount,
                                 long firstLaunchDate, int appVersionCode, int previousAppVersionCode,
                                 Date rateClickDate, Date reminderClickDate, boolean doNotShowAgain);
    }

    public static class Options {
        private final String title;
        private final String message;
        private final String rate;
        private final String later;
        private final String no;

        public Options(String title, String message, String rate, String later, String no) {
            this.title = title;
            this.message = message;
            this.rate = rate;
            this.later = later;
            this.no = no;
        }
    }

    /**
     * Counts this launch, then asks the condition whether to show the rating dialog.
     */
    public static void appLaunched(final Context context, ShowRateDialogCondition condition, Options options) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed under its own name: counted as version 0.
        }
        int storedVersionCode = prefs.getInt(VERSION_CODE, versionCode);
        int previousVersionCode = prefs.getInt(PREVIOUS_VERSION_CODE, 0);
        long versionLaunchCount = prefs.getLong(VERSION_LAUNCH_COUNT, 0);
        if (storedVersionCode != versionCode) {
            previousVersionCode = storedVersionCode;
            versionLaunchCount = 0;
        }
        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunchDate = prefs.getLong(FIRST_LAUNCH_DATE, System.currentTimeMillis());
        prefs.edit()
                .putLong(LAUNCH_COUNT, launchCount)
                .putLong(VERSION_LAUNCH_COUNT, ++versionLaunchCount)
                .putLong(FIRST_LAUNCH_DATE, firstLaunchDate)
                .putInt(VERSION_CODE, versionCode)
                .putInt(PREVIOUS_VERSION_CODE, previousVersionCode)
                .apply();

        if (condition.isShowRateDialog(launchCount, versionLaunchCount, firstLaunchDate, versionCode,
                previousVersionCode, getDate(prefs, RATE_CLICK_DATE), getDate(prefs, REMINDER_CLICK_DATE),
                prefs.getBoolean(DO_NOT_SHOW_AGAIN, false))) {
            new AlertDialog.Builder(context)
                    .setTitle(options.title)
                    .setMessage(options.message)
                    .setPositiveButton(options.rate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putLong(RATE_CLICK_DATE, System.currentTimeMillis()).apply();
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNeutralButton(options.later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putLong(REMINDER_CLICK_DATE, System.currentTimeMillis()).apply();
                        }
                    })
                    .setNegativeButton(options.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(DO_NOT_SHOW_AGAIN, true).apply();
                        }
                    })
                    .show();
        }
    }

    private static Date getDate(SharedPreferences prefs, String key) {
        return prefs.contains(key) ? new Date(prefs.getLong(key, 0)) : null;
    }
}
