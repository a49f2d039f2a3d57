/*
 * Customizes how OneSignal shows each incoming push: the SDK calls onNotificationProcessing, which
 * builds override settings whose extender tints the notification, displays it through
 * displayNotification, and logs the resulting Android notification id.
 */
package com.evviria.pharmaland.FCM;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

public class NotificationExtender extends NotificationExtenderService {
    private static final String TAG = "NotificationExtender";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        // The SDK passes its prepared builder here; returning that same builder keeps its content
        // and only adds the colour.
        overrideSettings.extender = new NotificationCompat.Extender() {
        @Override
        public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Parses the hex text as 0xFFDE6256, the colour DE6256 fully opaque.
                builder.setColor(new BigInteger("ffde6256", 16).intValue());

                return builder;
            }
        };
            OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
            Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);

        // Returning true tells OneSignal the notification was handled, so it does not display its
        // own copy next to the one shown above.
        return true;
    }
}
