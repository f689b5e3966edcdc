/*
 * Passes each app launch to RmpAppirater, along with a rule that decides whether to show the
 * rating dialog and the dialog texts read from resources. The connectivity dependency is
 * field-injected, so appLaunched needs an injected instance, and the generated adapter keeps one
 * shared instance.
 */
package net.valsato.catechism.managers;

import android.content.Context;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.co.recruit_mp.android.rmp_appirater.RmpAppirater;

import net.valsato.catechism.R;

@Singleton
public class AppiraterManager {

    /**
     * Filled by the injector, and still null on an instance made with plain new.
     */
    @Inject
    protected ConnectivityManager connectivityManager;

    public void appLaunched(final Context context) {
        RmpAppirater.appLaunched(context,
                new RmpAppirater.ShowRateDialogCondition() {
                    @Override
                    public boolean isShowRateDialog(long appLaunchCount, long appThisVersionCodeLaunchCount,
                                                    long firstLaunchDate, int appVersionCode, int previousAppVersionCode,
                                                    Date rateClickDate, Date reminderClickDate,
                                                    boolean doNotShowAgain) {
                        // Prompts only when online, never rated and not opted out, from the third
                        // launch on: for example, appLaunchCount 2 gives false and 3 gives true.
                        return (connectivityManager.isConnected()
                                && rateClickDate == null
                                && !doNotShowAgain
                                && appLaunchCount >= 3);
                    }
                },
                new RmpAppirater.Options(
                    context.getString(R.string.rate_title),
                    context.getString(R.string.rate_message),
                    context.getString(R.string.rate_yes),
                    context.getString(R.string.rate_later),
                    context.getString(R.string.rate_no)));
    }
}
