/*
 * Drives the education screens from the More menu. Create Application is filled field by field,
 * given a photo from the camera or the gallery, and submitted, and the test then reads what the
 * server recorded under the account's education_applications. The second test reuses a submitted
 * application to check the list's rows and its filters by franchise, number and date range. The
 * helpers rely on order: choose waits for each popup list, pickDate confirms the open picker and
 * marks its dialog seen, and apply chains them and returns the reply message.
 */
package com.landano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.activity.MainActivity;
import com.landano.fragment.education.ApplicationListFragment;
import com.landano.fragment.education.CreateApplicationFragment;
import com.landano.fragment.education.EducationFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Education from the More menu: a student's application with its photo, and the list of applications. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest extends AppTest {

    /** Opens More → Education and taps Create Application (0) or Application List (1). */
    private static void openEducation(MainActivity main, int tile) {
        // The instanceof check fails early if the More child did not open the Education grid,
        // before a tile is tapped on the wrong screen.
        assertTrue(openMore(main, "Education") instanceof EducationFragment);
        tapItem(main, R.id.grdv, tile);
    }

    /** Taps a picker field and, once its list popup is up, the row at this position. */
    private void choose(MainActivity main, int field, int position) throws Exception {
        // The dialog shown before the tap is remembered, so the wait ends only on a newly opened
        // popup holding the list, not on one left over from an earlier field.
        Dialog before = ShadowDialog.getLatestDialog();
        click(main, field);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.lst_list) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lst_list);
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the open date picker to this day and confirms it. */
    private void pickDate(int year, int month, int day) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months here count from zero, so 4 is saved as dob_month 05 and 9 shows as 10 in the
        // end-date field.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogMessage(); // the picker is an AlertDialog: mark it seen, so the next message is a reply's
    }

    /** Fills every field of Create Application, the photo from the camera or the gallery, and submits it. */
    private String apply(MainActivity main, boolean camera) throws Exception {
        // The positions chosen in these popups decide the franchise, type, product and gender that
        // the saved record is expected to hold.
        choose(main, R.id.edt_franchise, 0);
        choose(main, R.id.edt_type, 0);
        choose(main, R.id.edt_Product1, 1);
        choose(main, R.id.edt_Gender, 1);
        type(main, R.id.edt_sname, "Riya Desai");
        type(main, R.id.edt_fname, "Kunal Desai");
        type(main, R.id.edt_mname, "Pooja Desai");
        click(main, R.id.edt_dob);
        pickDate(2012, 4, 9);
        type(main, R.id.edt_address, "22 Ghod Dod Road");
        type(main, R.id.edt_pincode, "395007");
        choose(main, R.id.edt_state, 0);
        choose(main, R.id.edt_city, 1);
        type(main, R.id.edt_pnumber, "9876500033");
        type(main, R.id.edt_email, "kunal.desai@example.com");
        click(main, R.id.imgv_student_profile);
        pickImage(main, camera);
        ImageView photo = main.findViewById(R.id.imgv_student_profile);
        // The photo counts as set only once its drawable no longer shares constant state with the
        // profile placeholder, so the wait also covers loading the picked image.
        waitUntil(() -> photo.getDrawable().getConstantState() != main.getResources().getDrawable(R.drawable.profile).getConstantState());
        click(main, R.id.txt_done);
        return dialogMessage();
    }

    @Test
    public void anApplicationWithACameraPhotoIsUploadedWithEveryField() throws Exception {
        MainActivity main = signInMember();
        openEducation(main, 0);
        assertTrue(shown(main) instanceof CreateApplicationFragment);
        // Submitting the empty form first checks that all fourteen missing fields are reported
        // together in one dialog, one line each.
        click(main, R.id.txt_done);
        assertEquals("Please select franchise name\nPlease select type\nPlease select product\nPlease select gender"
                + "\nPlease enter student name\nPlease enter father name\nPlease enter mother name\nPlease select date of birth"
                + "\nPlease enter address\nPlease enter pincode\nPlease select state\nPlease select city\nPlease enter parent's number"
                + "\nPlease select image", dialogMessage());

        assertEquals("Your education application has been submitted", apply(main, true));
        // The newest application is the last array entry, so applications already on the account
        // do not affect the check.
        JSONArray applications = server.account(MEMBER).getJSONArray("education_applications");
        JSONObject made = applications.getJSONObject(applications.length() - 1);
        // Joined with | so one assertion compares all eighteen saved values, with the birth date
        // split into day, month and year.
        assertEquals("Surat Franchise|Spoken English Course|1|Female|Riya Desai|Kunal Desai|Pooja Desai|09|05|2012|22 Ghod Dod Road"
                + "|Ahmedabad|Gujarat|395007|9876500033|kunal.desai@example.com|300|200",
                String.join("|", made.getString("franchise_name"), made.getString("product_name"), made.getString("bill_type"),
                        made.getString("student_gender"), made.getString("student_name"), made.getString("student_father"),
                        made.getString("student_mother"), made.getString("dob_date"), made.getString("dob_month"),
                        made.getString("dob_year"), made.getString("student_address"), made.getString("student_city"),
                        made.getString("student_state"), made.getString("student_pin"), made.getString("father_phone"),
                        made.getString("father_mail"), made.getString("total_pv"), made.getString("total_bv")));
        assertTrue(made.getString("image").endsWith(".jpg"));
        // An emptied student name shows the form was reset after the successful submit.
        assertEquals("", text(main, R.id.edt_sname));
    }

    @Test
    public void applicationListShowsTheNewApplicationAndFiltersByNumberFranchiseAndDates() throws Exception {
        MainActivity main = signInMember();
        openEducation(main, 0);
        assertEquals("Your education application has been submitted", apply(main, false));
        JSONArray applications = server.account(MEMBER).getJSONArray("education_applications");
        String number = applications.getJSONObject(applications.length() - 1).getString("application_number");

        // Back returns to the Education grid, where tile 1 opens Application List.
        click(main, R.id.imgv_back);
        tapItem(main, R.id.grdv, 1);
        assertTrue(shown(main) instanceof ApplicationListFragment);
        ListView list = main.findViewById(R.id.lstv_bill_detail);
        // The new application is expected at index 2, after the account's existing entries.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("Application Number :- " + number, rowText(list, 2, R.id.txt_1));
        assertEquals("Franchise : Surat Franchise", rowText(list, 2, R.id.txt_2));
        assertEquals("Student : Riya Desai", rowText(list, 2, R.id.txt_3));
        assertEquals("PV : 300", rowText(list, 2, R.id.txt_9));

        click(main, R.id.iv_sdate);
        // The lowercase franchise text still keeps two rows, so matching is expected to ignore
        // case; adding the application number then leaves the new one alone.
        type(main, R.id.edt_Franchise_name, "surat");
        click(main, R.id.btn_application_search);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        type(main, R.id.edt_Application_no, number);
        click(main, R.id.btn_application_search);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Student : Riya Desai", rowText(list, 0, R.id.txt_3));

        // Both text filters are cleared so the next search is limited only by the date range.
        type(main, R.id.edt_Franchise_name, "");
        type(main, R.id.edt_Application_no, "");
        // An end date tapped before any start date is refused with a toast.
        click(main, R.id.edt_enddate);
        assertEquals("Please select start date", ShadowToast.getTextOfLatestToast());
        click(main, R.id.edt_startdate);
        pickDate(2026, 9, 1);
        click(main, R.id.edt_enddate);
        pickDate(2026, 9, 31);
        assertEquals("31/10/2026", text(main, R.id.edt_enddate));
        click(main, R.id.btn_application_search);
        // The wait checks both the count and the student, to tell the range's single result from
        // the earlier one-row list.
        waitUntil(() -> list.getAdapter().getCount() == 1 && rowText(list, 0, R.id.txt_3).equals("Student : Nisha Shah"));
    }
}
