/*
 * Runs a short questionnaire about graduation and exam timing, showing whichever of three steps
 * the navigation item names: "grad_status" shows yes/no buttons, while "grad_date" and "exam_date"
 * show a month-and-year picker. Answering the status step builds a new navigation item with a
 * different destination and hands it to FragmentFactory, so the next step is another instance of
 * this class. The picker writes the chosen month into the shared mCalendar, and the action button
 * saves that instant onto the loaded user, reports it to analytics and closes the flow. When entry
 * comes from onboarding, marked by the extra int, a welcome header replaces the toolbar title.
 */
package com.qualadex.android.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.UserHelper;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.dialog.DatePickerDialog;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;

import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.lang3.time.DateFormatUtils;

public class ImportantDatesFragment extends BaseFragment {

    /**
     * Value of the navigation item's extra int that marks entry from new-user onboarding; it turns
     * on the welcome header and leaves the toolbar title unset.
     */
    public static final int NEW_USER_ONBOARDING_SOURCE = 505;

    private Button mActionButton;
    /**
     * Working instant for the date steps: it starts as now, is overwritten by a saved date or by
     * picker submissions, and its millis are what the action button saves.
     */
    private Calendar mCalendar;
    private DatePickerDialog mDatePickerDialog;
    private TextInputEditText mDateInput;
    private TextInputLayout mDateInputHolder;
    /**
     * Active user loaded in onCreate; may be null, in which case saves are skipped but analytics
     * and navigation still happen.
     */
    private UserAsset mUserAsset;

    public static ImportantDatesFragment newInstance(@NonNull NavigationItemAsset navigationItemAsset) {
        Debug.v();

        ImportantDatesFragment fragment = new ImportantDatesFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_NAVIGATION_ITEM_ASSET, navigationItemAsset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCalendar = Calendar.getInstance();
        // Marked on every creation of any of the three steps, before the user has answered
        // anything.
        UserHelper.setAskedForImportantDates(mContext);
        // Loaded here because onCreateView, which runs after onCreate, reads it for the header
        // name and for saved dates.
        mUserAsset = AssetHelper.loadUser(mContext, UserHelper.getActiveUser(mContext));

        // Each step reports its own view event; an unrecognised destination reports nothing.
        switch (mNavigationItemAsset.getNavigationDestination()) {
            case "grad_status":
                Analytics.getInstance().trackEvent(R.string.event_viewed_grad_status_screen);
                break;
            case "grad_date":
                Analytics.getInstance().trackEvent(R.string.event_viewed_grad_date_screen);
                break;
            case "exam_date":
                Analytics.getInstance().trackEvent(R.string.event_viewed_test_date_screen);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears every item already in the menu, so these steps show no toolbar actions.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_important_dates_screen, container, false);

        TextView inputDescription = mView.findViewById(R.id.input_description);

        // Runs before the step switch; it only inflates the header for onboarding entry and needs
        // mUserAsset from onCreate.
        setupHeader();

        switch (mNavigationItemAsset.getNavigationDestination()) {
            case "grad_status":
                inputDescription.setText(R.string.have_you_graduated);
                setupButtonOptions();
                break;
            case "grad_date":
                inputDescription.setText(R.string.when_graduate);
                // setupDateInput has to run first, because the setupAs methods use the input field
                // and picker dialog it creates.
                setupDateInput();
                setupAsGraduationDate();
                break;
            case "exam_date":
                // The congratulatory wording is chosen only when the navigation item's extra
                // source is "grad_status".
                int description = "grad_status".equals(mNavigationItemAsset.getExtraSource()) ?
                        R.string.congrats_when_taking_exam :
                        R.string.when_taking_exam;
                inputDescription.setText(description);
                setupDateInput();
                setupAsExamDate();
                break;
        }

        // The product variable defaults to false, so the graphic stays visible unless it is set.
        if (AssetHelper.loadProductVar(mContext, getString(R.string.hide_tangram_graphic), false)) {
            mView.findViewById(R.id.graphic_tangram).setVisibility(View.GONE);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Onboarding entry shows the welcome header instead, so the toolbar title is left
        // unchanged there.
        if (mNavigationItemAsset.getExtraInt() != NEW_USER_ONBOARDING_SOURCE) {
            switch (mNavigationItemAsset.getNavigationDestination()) {
                case "grad_status":
                    setToolbarTitle(getString(R.string.your_grad_status));
                    break;
                case "grad_date":
                    setToolbarTitle(getString(R.string.your_grad_date));
                    break;
                case "exam_date":
                    setToolbarTitle(getString(R.string.your_exam_date));
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home presses are only counted here; super still performs the navigation.
        if (item.getItemId() == android.R.id.home) {
            Analytics.getInstance().trackEvent(R.string.event_clicked_onboarding_grad_back);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Positive leads to the exam-date step and negative to the graduation-date step;
        // setSelected marks the tapped button before the screen changes.
        if (id == R.id.btn_positive) {
            view.setSelected(true);

            // With the exam-date step disabled, a positive answer ends the flow at once, without
            // opening another screen or sending the status event.
            if (AssetHelper.loadProductVar(mContext, getString(R.string.disable_test_date_screen), false)) {
                finishActivity();
            } else {
                openDateInputScreen("exam_date");
            }
        } else if (id == R.id.btn_negative) {
            view.setSelected(true);
            openDateInputScreen("grad_date");
        } else if (id == R.id.date_input) {
            mDatePickerDialog.show();
        } else if (id == R.id.action_button) {
            // Saves whatever mCalendar holds; the action button only gets a listener on date
            // steps, so "grad_status" never reaches here.
            switch (mNavigationItemAsset.getNavigationDestination()) {
                case "grad_date":
                    saveGradDate(mCalendar.getTimeInMillis());
                    break;
                case "exam_date":
                    saveTestDate(mCalendar.getTimeInMillis());
                    break;
            }
        }
    }

    @Override
    public void updateView(int theme) {

    }

    /**
     * With an extra source set, the host activity is finished outright; otherwise onBackPressed
     * treats it as a back press. Both casts assume mContext is a BaseActivity.
     */
    private void finishActivity() {
        if (mNavigationItemAsset.getExtraSource() != null) {
            ((BaseActivity) mContext).finish();
        } else {
            ((BaseActivity) mContext).onBackPressed();
        }
    }

    private void openDateInputScreen(@NonNull String destination) {
        // The new item starts from the current one, and only its destination is replaced before
        // FragmentFactory shows it.
        NavigationItemAsset navigationItemAsset = new NavigationItemAsset(mNavigationItemAsset);
        navigationItemAsset.setNavigationDestination(destination);
        FragmentFactory.setFragment((BaseActivity) mContext, navigationItemAsset);

        HashMap<String, String> params = new HashMap<>();
        // "exam_date" is reached from the positive answer, so it is reported as yes; "grad_date"
        // is reported as no.
        int status = "exam_date".equals(destination) ? R.string.yes : R.string.no;
        params.put(getString(R.string.property_selected_status), getString(status));
        Analytics.getInstance().trackEvent(R.string.event_selected_grad_status, params);
    }

    private void saveGradDate(long millis) {
        // A missing user skips only the save; the event, the attribute and finishing still happen.
        if (mUserAsset != null) {
            mUserAsset.setExpectedGraduationDate(millis);
            AssetHelper.saveUser(mContext, mUserAsset);
        }

        HashMap<String, String> params = new HashMap<>();
        // Analytics gets a numeric day-month-year string, while the Airship attribute gets the
        // month name and year, matching the month-only picker.
        params.put(mContext.getString(R.string.property_date), DateFormatUtils.format(millis, "MM/dd/yyyy"));
        Analytics.getInstance().trackEvent(R.string.event_saved_grad_date, params);

        Analytics.getInstance().setAirshipAttribute(mContext.getString(R.string.property_graduation_date),
                DateFormatUtils.format(millis, "MMMM yyyy"));

        finishActivity();
    }

    /**
     * Same sequence as saveGradDate, but it writes the estimated test date and uses the test-date
     * event and attribute.
     */
    private void saveTestDate(long millis) {
        if (mUserAsset != null) {
            mUserAsset.setEstimatedTestDate(millis);
            AssetHelper.saveUser(mContext, mUserAsset);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(mContext.getString(R.string.property_date), DateFormatUtils.format(millis, "MM/dd/yyyy"));
        Analytics.getInstance().trackEvent(R.string.event_saved_test_date, params);

        Analytics.getInstance().setAirshipAttribute(mContext.getString(R.string.property_test_date),
                DateFormatUtils.format(millis, "MMMM yyyy"));

        finishActivity();
    }

    private void setDateInput() {
        // First selection switches the field from its hint style to the filled style
        if (TextUtils.isEmpty(mDateInput.getText())) {
            mDateInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            mDateInput.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            mDateInputHolder.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE);
        }

        // Only month and year are shown because the picker hides its day field; the action button
        // is made visible only here, once a date has been set.
        mDateInput.setText(DateFormatUtils.format(mCalendar, "MMMM yyyy"));
        mActionButton.setVisibility(View.VISIBLE);
    }

    private void setupAsExamDate() {
        mDateInput.setHint(R.string.test_date);
        // 104 weeks is 728 days, just under two years ahead; the minimum of now comes from
        // setupDateInput.
        mDatePickerDialog.setMaxDate(System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS * 104L);

        // A value of 0 counts as no saved date. In that case mCalendar stays at now and the picker
        // keeps its own starting date; otherwise the picker moves to day 1 of the saved month.
        if (mUserAsset != null && mUserAsset.getEstimatedTestDate() != 0) {
            mCalendar.setTimeInMillis(mUserAsset.getEstimatedTestDate());
            mDatePickerDialog.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), 1);
            setDateInput();
        }
    }

    private void setupAsGraduationDate() {
        mDateInput.setHint(R.string.graduation_date);
        // 208 weeks is 1456 days, just under four years ahead.
        mDatePickerDialog.setMaxDate(System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS * 208L);

        if (mUserAsset != null && mUserAsset.getExpectedGraduationDate() != 0) {
            mCalendar.setTimeInMillis(mUserAsset.getExpectedGraduationDate());
            setDateInput();
        } else {
            // Default the picker to May, or December once May has passed
            mCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH) > Calendar.MAY ? Calendar.DECEMBER : Calendar.MAY);
        }
        // Runs on both branches so the picker opens on the saved month or on the default: opening
        // in July gives December of the current year, and opening in March gives May. The default
        // branch skips setDateInput, so the field stays empty.
        mDatePickerDialog.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), 1);
    }

    private void setupButtonOptions() {
        ViewStub optionsStub = mView.findViewById(R.id.button_options_stub);
        // The yes/no buttons exist only after the stub is inflated, so listeners are attached to
        // the inflated view.
        View optionsView = optionsStub.inflate();
        optionsView.findViewById(R.id.btn_negative).setOnClickListener(this);
        optionsView.findViewById(R.id.btn_positive).setOnClickListener(this);
    }

    private void setupDateInput() {
        ViewStub dateInputStub = mView.findViewById(R.id.date_input_stub);
        // The cast relies on the stub's inflated root being the TextInputLayout itself.
        mDateInputHolder = (TextInputLayout) dateInputStub.inflate();

        mDateInput = mDateInputHolder.findViewById(R.id.date_input);
        mDateInput.setOnClickListener(this);

        mActionButton = mView.findViewById(R.id.action_button);
        mActionButton.setSelected(true);
        mActionButton.setOnClickListener(this);

        mDatePickerDialog = new DatePickerDialog(mContext);
        mDatePickerDialog.hideSpinnerField("day");
        // Moments before now cannot be picked; each step sets its own maximum afterwards.
        mDatePickerDialog.setMinDate(System.currentTimeMillis());
        mDatePickerDialog.setOnSubmitListener((dialog, buttonId) -> {
            Debug.v("Selected date: Month - %s; Year - %s", mDatePickerDialog.getMonth(), mDatePickerDialog.getYear());
            // The day is pinned to 1 and the other Calendar fields keep their values, so the saved
            // millis is the first of the chosen month at mCalendar's existing time of day.
            mCalendar.set(mDatePickerDialog.getYear(), mDatePickerDialog.getMonth(), 1);
            setDateInput();
        });
    }

    private void setupHeader() {
        if (mNavigationItemAsset.getExtraInt() == NEW_USER_ONBOARDING_SOURCE) {
            ViewStub headerStub = mView.findViewById(R.id.header_stub);
            View headerView = headerStub.inflate();

            TextView titleTextView = headerView.findViewById(R.id.title);
            TextView subtitleTextView = headerView.findViewById(R.id.subtitle);

            // A null user or an empty first name falls back to the plain welcome text.
            String firstName = mUserAsset != null ? mUserAsset.getFirstName() : null;
            String welcomeText = TextUtils.isEmpty(firstName) ?
                    getString(R.string.welcome) :
                    getString(R.string.welcome_x, firstName);
            titleTextView.setText(welcomeText);

            int subtitle = "grad_status".equals(mNavigationItemAsset.getExtraSource()) ?
                    R.string.answer_two_questions_to_begin_study :
                    R.string.answer_one_question_to_begin_study;
            subtitleTextView.setText(subtitle);
        }
    }

}
