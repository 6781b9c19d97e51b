/*
 * Signs in a member and checks the dashboard's content and its link to the profile, then sign-out
 * from the More tab. It also opens the registration form from the landing screen. The sign-out
 * test reads the raw shared preferences as well as AppTest's prefs to confirm that stored user
 * data is gone.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;

import com.landano.activity.HomeActivity;
import com.landano.activity.MainActivity;
import com.landano.activity.RegistrationActivity;
import com.landano.fragment.MoreFragment;
import com.landano.fragment.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member's dashboard, sign-out from the More tab, and registration from the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class MemberHomeTest extends AppTest {

    @Test
    public void dashboardShowsBalanceOffersAndMenusAndOpensTheProfile() throws Exception {
        MainActivity main = signInMember();
        ViewPager offers = main.findViewById(R.id.pager);
        // The offers adapter and the balance both fill in after the dashboard opens, so one wait
        // covers both before the fixed counts below are checked.
        waitUntil(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 2
                && !text(main, R.id.txt_balance).isEmpty());
        assertEquals("₹ 1800.50", text(main, R.id.txt_balance));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.mpager)).getAdapter().getCount());
        assertEquals(9, ((GridView) main.findViewById(R.id.sub_main_list)).getAdapter().getCount());

        click(main, R.id.txt_title);
        assertTrue(shown(main) instanceof ProfileFragment);
    }

    @Test
    public void signOutFromMoreOpensHomeWithNothingStored() throws Exception {
        MainActivity main = signInMember();
        click(main, R.id.ll_more);
        assertTrue(shown(main) instanceof MoreFragment);
        ExpandableListView menu = main.findViewById(R.id.lstview_expand);
        // Sign-out sits in the last adapter row. That row's view is built straight from the
        // adapter, so its button can be clicked without laying out the list.
        int footer = menu.getAdapter().getCount() - 1;
        menu.getAdapter().getView(footer, null, menu).findViewById(R.id.txt_signout).performClick();
        // Runs whatever the click left on the main looper, so HomeActivity has been started before
        // next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        next(HomeActivity.class);
        assertFalse(prefs.getLogin());
        // The default "0" is also what comes back when the key is absent, so this passes whether
        // the entry was removed or reset to "0".
        assertEquals("0", app.getSharedPreferences("LandaNo", 0).getString("UserData", "0"));
    }

    @Test
    public void registrationOpensFromHomeWithItsForm() throws Exception {
        click(launch(HomeActivity.class), R.id.txt_register);
        RegistrationActivity registration = next(RegistrationActivity.class);
        assertEquals(3, ((Spinner) registration.findViewById(R.id.spnApplicantType)).getAdapter().getCount());
        assertEquals("Gujarat", ((Spinner) registration.findViewById(R.id.spnState)).getSelectedItem());
    }
}
