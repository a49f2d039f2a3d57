package com.evviria.pharmaland.GoogleAnalytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evviria.pharmaland.FCM.NotificationOpenedHandler;
import com.onesignal.OneSignal;

public class AnalyticsApplication extends Application {
    private Tracker mTracker;
    String TAG = "AnalyticsApplication";

    Context context;

    public static GoogleAnalytics analytics;

    /**
     * Creates the Google Analytics tracker that is used to track app
     * usage.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        analytics = GoogleAnalytics.getInstance(context);
        analytics.setLocalDispatchPeriod(1800);
        mTracker = analytics.newTracker("UA-XXXXXXXX-X"); // Tracking ID on Google Analytics
        mTracker.enableExceptionReporting(true);
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.enableAutoActivityTracking(true);
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenedHandler(this)).init();
    }

    /**
     * Sends a screen view hit for the given screen name.
     */
    public void Track_class_name(String class_name){
        mTracker.setScreenName(class_name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
