/*
 * Starts the app's push services as Android would and follows their effects on notifications, the
 * splash screen and the stored device token. The first test passes a message bundle to the
 * receiver service and checks the notification it posts. It then opens the splash screen with the
 * notification's tap intent to confirm the title reaches it. The second test triggers a token
 * refresh, runs the registration service that the refresh starts, and checks that a new token is
 * stored and that the splash screen leaves it as it is.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landano.Notification.GCMPushReceiverService;
import com.landano.Notification.GCMRegistrationIntentService;
import com.landano.Notification.GCMTokenRefreshListenerService;
import com.landano.activity.SplashActivity;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push messages and token refreshes, run through the app's services as Android would start them. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * This class does not extend AppTest, so it takes the application context itself for system
     * services and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushedMessageShowsANotificationThatOpensTheApp() {
        Bundle push = new Bundle();
        push.putString("title", "Diwali offer");
        push.putString("body", "20% extra BV on every repurchase");
        push.putString("data1", "offers");
        // The bundle uses the keys "title", "body" and "data1"; the sender argument is an
        // arbitrary string.
        Robolectric.setupService(GCMPushReceiverService.class).onMessageReceived("sender", push);

        // Index 0 is the only notification expected, since each test starts with a fresh
        // environment.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Diwali offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% extra BV on every repurchase", shown.extras.getString(Notification.EXTRA_TEXT));
        // Reads the intent inside the PendingIntent without sending it, so the test can start the
        // target activity itself.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The splash screen keeps the pushed title in a private field, which is read through
        // reflection.
        assertEquals("Diwali offer", ReflectionHelpers.getField(splash, "notimessage"));
    }

    @Test
    public void tokenRefreshStoresANewRegistrationTokenThatTheSplashKeeps() {
        LandaNoPrefrece prefs = new LandaNoPrefrece(app);
        // Seeding a known old token lets the test prove that the refresh replaced it.
        prefs.setDeviceToken("old-device-token");
        Robolectric.setupService(GCMTokenRefreshListenerService.class).onTokenRefresh();

        // The refresh listener only starts the registration service. getNextStartedService takes
        // that start request off the queue so the test can run it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMRegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // An intent service built this way does not run by itself; handleIntent runs its work
        // synchronously on the test thread.
        Robolectric.buildIntentService(GCMRegistrationIntentService.class, started).create().handleIntent();
        String token = prefs.getDeviceToken();
        assertFalse(token.isEmpty());
        assertNotEquals("old-device-token", token);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Starting the splash screen must keep the token that registration stored.
        assertEquals(token, prefs.getDeviceToken());
    }
}
