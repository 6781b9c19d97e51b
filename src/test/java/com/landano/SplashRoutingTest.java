/*
 * Drives SplashActivity under Robolectric and checks which activity it starts for different values
 * stored in LandaNoPrefrece. Each test first writes the stored state. It then calls route(), which
 * lets the splash delay pass and rebuilds the started activity from the captured intent. The test
 * ends by comparing that activity's class, and in one case an extra the intent carried.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.landano.activity.Change_Password;
import com.landano.activity.FrenchMainActivity;
import com.landano.activity.HomeActivity;
import com.landano.activity.MainActivity;
import com.landano.activity.SplashActivity;
import com.landano.activity.VerifyDeviceActivity;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: SplashActivity routes by what is stored, and the screen it picks opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    /**
     * Robolectric gives each test a fresh application with empty shared preferences, so
     * nothingStoredOpensHome sees nothing written by another test.
     */
    private final LandaNoPrefrece prefs = new LandaNoPrefrece(RuntimeEnvironment.getApplication());

    private Activity route() throws ClassNotFoundException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by 2100 ms so the splash's delayed navigation has
        // already run when the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws if the named class is not an Activity. Passing next to buildActivity
        // keeps the intent's extras, which the Change_Password test reads back.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, next).setup().get();
        // Runs the work the new screen posted while it was being created.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen);
        return screen;
    }

    /**
     * Sets the login flag, the franchise flag and the first-time value. The tests pass "0", "1" or
     * "" and expect Main, Change_Password or the franchise home.
     */
    private void loggedIn(boolean french, String firstTime) {
        prefs.setLogin(true);
        prefs.setFrench(french);
        prefs.setis_first_time_login(firstTime);
        prefs.setUserId("1001");
    }

    @Test
    public void nothingStoredOpensHome() throws Exception {
        assertEquals(HomeActivity.class, route().getClass());
    }

    @Test
    public void loggedInMemberOpensMain() throws Exception {
        loggedIn(false, "0");
        assertEquals(MainActivity.class, route().getClass());
    }

    @Test
    public void firstTimeMemberOpensChangePassword() throws Exception {
        loggedIn(false, "1");
        Activity screen = route();
        assertEquals(Change_Password.class, screen.getClass());
        assertEquals("1", screen.getIntent().getStringExtra("tabNo"));
    }

    @Test
    public void loggedInFranchiseOpensFranchiseHome() throws Exception {
        loggedIn(true, "");
        assertEquals(FrenchMainActivity.class, route().getClass());
    }

    @Test
    public void storedIdWithoutLoginOpensDeviceVerification() throws Exception {
        // A stored id and password without the login flag sends the splash to device verification.
        prefs.setUserEmail("LN100001");
        prefs.setPassword("secret");
        assertEquals(VerifyDeviceActivity.class, route().getClass());
    }
}
