/*
 * Drives BaseActivity end to end under Robolectric. Each test seeds the preferences file or the
 * Airship inbox, starts the activity with an optional navigation item and clicks views. It submits
 * date pickers where needed, then checks screen text, dates saved into the user and Analytics log
 * lines. Clicks and submits idle the main looper so posted work and fragment transactions finish
 * before the asserts.
 */
package com.qualadex.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.R;
import com.qualadex.android.UserHelper;
import com.qualadex.android.dialog.DatePickerDialog;
import com.qualadex.android.fragment.BaseFragment;
import com.qualadex.android.fragment.MessageFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Fixed when the class loads; any month of next year lies after the pickers' minimum of today
     * and within their 104- or 208-week maximums.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsOnboardingStatusQuestionWhoseYesOpensExamDate() {
        // With a stored active user the title carries the first name; the next test, with no user,
        // expects the plain welcome string.
        storeActiveUser(new UserAsset("u1", "Ada"));
        BaseActivity activity = start(null);

        assertEquals("Welcome, Ada!", text(activity, R.id.title));
        assertShows(activity, R.id.subtitle, R.string.answer_two_questions_to_begin_study);
        assertShows(activity, R.id.input_description, R.string.have_you_graduated);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.graphic_tangram).getVisibility());
        assertTitle(activity, R.string.app_name);
        // The menu starts with one item and must be empty once the panel menu is built, so the
        // onboarding screen is expected to clear items it did not add.
        Menu menu = new RoboMenu(activity);
        menu.add("inherited");
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(0, menu.size());

        // Yes on the graduation question logs the choice and moves on to the exam date question.
        click(activity, R.id.btn_positive);
        assertShows(activity, R.id.input_description, R.string.congrats_when_taking_exam);
        assertLogged("event Selected Grad Status {Selected Status=Yes}");
    }

    @Test
    public void withoutUserAndWithProductVariablesGraphicHidesAndYesEndsFlow() {
        // Product variables are keyed by the text of these string resources; commit writes
        // synchronously before the activity starts.
        AssetHelper.getPreferences(mApp).edit().putBoolean(mApp.getString(R.string.hide_tangram_graphic), true)
                .putBoolean(mApp.getString(R.string.disable_test_date_screen), true).commit();
        BaseActivity activity = start(null);
        assertShows(activity, R.id.title, R.string.welcome);
        assertEquals(View.GONE, activity.findViewById(R.id.graphic_tangram).getVisibility());

        // With the test date screen disabled, Yes has no next question, so the activity is
        // expected to finish.
        click(activity, R.id.btn_positive);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void graduationDateIsPickedAndSavedIntoActiveUser() {
        storeActiveUser(new UserAsset("u1", "Ada"));
        BaseActivity activity = start(null);
        click(activity, R.id.btn_negative);
        assertLogged("event Selected Grad Status {Selected Status=No}");
        assertShows(activity, R.id.input_description, R.string.when_graduate);

        DatePickerDialog dialog = openPicker(activity);
        // The picker is expected to open on May, or on December once this month is past May: in
        // June (Calendar month 5, above MAY's 4) it expects DECEMBER.
        int month = Calendar.getInstance().get(Calendar.MONTH) > Calendar.MAY ? Calendar.DECEMBER : Calendar.MAY;
        assertEquals(month, dialog.getMonth());
        // The same system id hideSpinnerField looks up, so this checks that the day column was
        // hidden.
        int day = Resources.getSystem().getIdentifier("day", "id", "android");
        assertEquals(View.GONE, dialog.getDatePicker().findViewById(day).getVisibility());
        // The minimum is now, within one day's tolerance.
        assertEquals(System.currentTimeMillis(), dialog.getDatePicker().getMinDate(), DateUtils.DAY_IN_MILLIS);
        assertMaxWeeksAhead(dialog, 208);
        // Day 15 is picked, yet the date saved below is the 1st, so only month and year are
        // expected to count.
        submit(dialog, Calendar.MARCH);
        assertEquals("March " + NEXT_YEAR, text(activity, R.id.date_input));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_button).getVisibility());
        click(activity, R.id.action_button);

        // Read back from preferences, so this proves the date was saved to disk-backed data, not
        // only shown.
        assertEquals(NEXT_YEAR + "-03-01", day(AssetHelper.loadUser(mApp, "u1").getExpectedGraduationDate()));
        // The event gives the date as MM/dd/yyyy and the attribute as the month name and year.
        assertLogged("event Saved Grad Date {Date=03/01/" + NEXT_YEAR + "}");
        assertLogged("attribute graduation_date=March " + NEXT_YEAR);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void examDateOutsideOnboardingShowsStoredDateAndSavesIt() {
        UserAsset user = new UserAsset("u1", "Ada");
        // The stored June date should show in the input before anything is picked.
        user.setEstimatedTestDate(new GregorianCalendar(NEXT_YEAR, Calendar.JUNE, 1).getTimeInMillis());
        storeActiveUser(user);
        // A null source marks this as outside onboarding, so the title is the screen's own rather
        // than the app name.
        BaseActivity activity = start(new NavigationItemAsset("exam_date", null, 0, null));

        assertTitle(activity, R.string.your_exam_date);
        assertShows(activity, R.id.input_description, R.string.when_taking_exam);
        assertEquals("June " + NEXT_YEAR, text(activity, R.id.date_input));
        DatePickerDialog dialog = openPicker(activity);
        // The exam picker reaches 104 weeks ahead, half the graduation picker's 208.
        assertMaxWeeksAhead(dialog, 104);
        submit(dialog, Calendar.APRIL);
        click(activity, R.id.action_button);

        assertEquals(NEXT_YEAR + "-04-01", day(AssetHelper.loadUser(mApp, "u1").getEstimatedTestDate()));
        assertLogged("event Saved Test Date {Date=04/01/" + NEXT_YEAR + "}");
        assertLogged("attribute test_date=April " + NEXT_YEAR);
    }

    @Test
    public void outsideOnboardingHomeAndSaveGoBackOneStepWithoutUser() {
        // Outside onboarding the welcome title view is absent, so findViewById gives null.
        BaseActivity activity = start(new NavigationItemAsset("grad_status", null, 0, null));
        assertNull(activity.findViewById(R.id.title));
        assertTitle(activity, R.string.your_grad_status);
        click(activity, R.id.btn_negative);
        assertTitle(activity, R.string.your_grad_date);

        // A home item selection stands in for the action bar's up button; it is expected to log a
        // back event and pop to the graduation question.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertLogged("event Clicked Onboarding Grad Back {}");
        assertShows(activity, R.id.input_description, R.string.have_you_graduated);

        click(activity, R.id.btn_negative);
        submit(openPicker(activity), Calendar.MARCH);
        // Saving outside onboarding is expected to go back one step, to the graduation question,
        // and leave the activity running.
        click(activity, R.id.action_button);
        assertLogged("event Saved Grad Date {Date=03/01/" + NEXT_YEAR + "}");
        assertShows(activity, R.id.input_description, R.string.have_you_graduated);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messageIsShownAndMarkedReadUnlessIdIsUnknown() {
        // MessageCenter.shared() is static, so this message stays in the inbox for both starts
        // below.
        Message message = new Message("m1", "<p>Exam tips</p>");
        MessageCenter.shared().getInbox().addMessage(message);

        // An id the inbox does not hold should load nothing and leave the message unread.
        WebView unknown = start(messageItem("unknown")).findViewById(R.id.airship_message_webview);
        assertNull(shadowOf(unknown).getLastLoadDataWithBaseURL());
        assertFalse(message.isRead());

        BaseActivity activity = start(messageItem("m1"));
        WebView webView = activity.findViewById(R.id.airship_message_webview);
        assertEquals("<p>Exam tips</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // The same Message object is checked, so marking it read must happen on the inbox's
        // instance.
        assertTrue(message.isRead());
        assertTitle(activity, R.string.notification);
    }

    /**
     * A null item leaves the extra out, so BaseActivity falls back to the onboarding item; setup()
     * runs the activity through create, start, resume and visible.
     */
    private BaseActivity start(NavigationItemAsset navigationItemAsset) {
        Intent intent = new Intent(mApp, BaseActivity.class);
        if (navigationItemAsset != null) {
            intent.putExtra(BaseFragment.KEY_NAVIGATION_ITEM_ASSET, navigationItemAsset);
        }
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    private static NavigationItemAsset messageItem(String messageId) {
        Bundle extras = new Bundle();
        extras.putString(MessageFragment.KEY_MESSAGE_ID, messageId);
        return new NavigationItemAsset("message", null, 0, extras);
    }

    /**
     * Saves the user's JSON, then points active_user at its id; commit makes both visible before
     * the activity starts.
     */
    private void storeActiveUser(UserAsset user) {
        AssetHelper.saveUser(mApp, user);
        AssetHelper.getPreferences(mApp).edit().putString(UserHelper.KEY_ACTIVE_USER, user.getUserId()).commit();
    }

    private static void click(BaseActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work posted by the click, such as a committed fragment transaction, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DatePickerDialog openPicker(BaseActivity activity) {
        click(activity, R.id.date_input);
        // Relies on the click showing the dialog at once; getLatestDialog returns the most
        // recently shown dialog.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void submit(DatePickerDialog dialog, int month) {
        // Sets the picker, then clicks the positive button, which fires the listener given through
        // setOnSubmitListener.
        dialog.updateDate(NEXT_YEAR, month, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Formats in the default time zone, the same one GregorianCalendar uses, so June 1 of next
     * year reads back as year-06-01.
     */
    private static String day(long millis) {
        return DateFormatUtils.format(millis, "yyyy-MM-dd");
    }

    private void assertShows(BaseActivity activity, int id, int string) {
        assertEquals(mApp.getString(string), text(activity, id));
    }

    private void assertTitle(BaseActivity activity, int string) {
        assertEquals(mApp.getString(string), activity.getTitle().toString());
    }

    private static void assertMaxWeeksAhead(DatePickerDialog dialog, int weeks) {
        // The expected maximum is now plus weeks times seven days, 728 days for 104 weeks; the int
        // times long product is a long, and the one-day tolerance absorbs the time since the
        // dialog set its bounds.
        assertEquals(System.currentTimeMillis() + weeks * DateUtils.WEEK_IN_MILLIS, dialog.getDatePicker().getMaxDate(), DateUtils.DAY_IN_MILLIS);
    }

    private static void assertLogged(String line) {
        // Matches a whole message under the Analytics tag exactly; the expected line is the
        // failure message.
        assertTrue(line, ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.equals(line)));
    }
}
