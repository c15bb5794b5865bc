/*
 * Delivers an intent to the receivers the manifest declares for it by asking the package manager
 * which receivers match, creating each by class name, and calling onReceive directly with the
 * application as context. deliverLastSent finds the newest broadcast the app sent with an action
 * in Robolectric's record and hands it to deliver.
 */
package com.kakao.topkber.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import static com.kakao.topkber.AppFlow.app;
import static org.junit.Assert.assertFalse;

/**
 * Delivers a broadcast to the receivers the manifest declares for it, as the system does (under
 * Robolectric only receivers registered at run time get broadcasts).
 */
public final class ManifestReceivers {

    private ManifestReceivers() {
    }

    public static void deliver(Intent broadcast) throws Exception {
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(broadcast, 0);
        // An empty match fails the test at once, so a missing manifest entry cannot pass silently.
        assertFalse("no receiver in the manifest for " + broadcast, receivers.isEmpty());
        for (ResolveInfo info : receivers) {
            // Each delivery builds a new receiver instance through its public no-argument
            // constructor, as the system does for manifest receivers.
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance();
            receiver.onReceive(app(), broadcast);
        }
    }

    /** The last broadcast the app sent with this action, delivered to the manifest's receivers. */
    public static void deliverLastSent(String action) throws Exception {
        List<Intent> sent = org.robolectric.Shadows.shadowOf(app()).getBroadcastIntents();
        // Searched from the end so the most recent matching broadcast wins; with no match the
        // search falls through to an AssertionError.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                deliver(sent.get(i));
                return;
            }
        }
        throw new AssertionError(action + " was not sent");
    }
}
