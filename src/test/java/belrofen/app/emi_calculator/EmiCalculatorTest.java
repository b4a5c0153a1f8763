package belrofen.app.emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EmiCalculatorTest {

    private emi_calculator activity;
    private EditText amount, rate, months;
    private TextView emi, interest, answer;
    private DrawerLayout drawer;

    @Before
    public void openScreen() {
        activity = Robolectric.setupActivity(emi_calculator.class);
        amount = activity.findViewById(R.id.c);
        rate = activity.findViewById(R.id.K);
        months = activity.findViewById(R.id.K2);
        emi = activity.findViewById(R.id.Title);
        interest = activity.findViewById(R.id.Title2);
        answer = activity.findViewById(R.id.answer);
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    private void enter(String loan, String annualRate, String duration) {
        amount.setText(loan);
        rate.setText(annualRate);
        months.setText(duration);
    }

    private void settleDrawer() {
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void solveShowsEmiTotalInterestAndSchedule() {
        enter("100000", "12", "12");
        activity.findViewById(R.id.btn_solve).performClick();

        assertEquals("EMI = 8884.88", emi.getText().toString());
        assertEquals("Total Interest = 6618.55", interest.getText().toString());
        String[] rows = answer.getText().toString().trim().split("\n");
        assertEquals(12, rows.length);
        String[] first = rows[0].trim().split("\\s+");
        assertEquals("001", first[0]);
        assertEquals("1000.0", first[1]);
        assertEquals("7884.9", first[2]);
        assertEquals("92115.1", first[3]);
        assertTrue(rows[11].startsWith("012"));
        assertTrue(rows[11].endsWith(" 0.0"));
    }

    @Test
    public void solveStopsAtTheFirstEmptyFieldWithItsError() {
        activity.findViewById(R.id.btn_solve).performClick();
        assertEquals("Please enter loan amount", amount.getError().toString());
        assertNull(rate.getError());

        amount.setText("100000");
        activity.findViewById(R.id.btn_solve).performClick();
        assertEquals("Please enter annual interest rate", rate.getError().toString());
        assertNull(months.getError());

        rate.setText("12");
        activity.findViewById(R.id.btn_solve).performClick();
        assertEquals("Please enter loan duration in months", months.getError().toString());

        assertEquals("", emi.getText().toString());
        assertEquals("", answer.getText().toString());
    }

    @Test
    public void clearEmptiesFieldsAndSchedule() {
        enter("100000", "12", "12");
        activity.findViewById(R.id.btn_solve).performClick();
        activity.findViewById(R.id.btn_clear).performClick();

        assertEquals("", amount.getText().toString());
        assertEquals("", rate.getText().toString());
        assertEquals("", months.getText().toString());
        assertEquals("", answer.getText().toString());
    }

    @Test
    public void drawerOpensFromToolbarAndItsItemsOpenTheStore() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_age);
        ArrayList<View> found = new ArrayList<>();
        toolbar.findViewsWithText(found, activity.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(R.id.get_app, 0);
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=belrofen.app.allculator",
                intent.getDataString());

        drawer.openDrawer(Gravity.START);
        settleDrawer();
        navigationView.getMenu().performIdentifierAction(R.id.rate_us, 0);
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=belrofen.app.emi_calculator",
                intent.getDataString());
    }

    @Test
    public void toolbarShowsTitle() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_age);
        assertEquals("EMI Calculator", toolbar.getTitle().toString());
    }

    @Test
    public void factorialReturnsProductUpToK() {
        assertEquals(BigInteger.valueOf(120), activity.factorial(5));
    }
}
