/*
 * Robolectric tests that drive the EMI calculator screen only through its views: a helper types
 * amount, annual rate and months into the input fields, clicks solve, and the checks read the
 * result text views and field errors. The drawer tests click the toolbar's navigation button, run
 * the drawer animation on the paused main looper, then fire menu items and check the view intent
 * each one starts. Every test method gets a new instance of this class, so each test works on a
 * freshly set-up activity.
 */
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
import android.widget.TextView;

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

    /**
     * Built as a field initializer, so the activity is created, started and resumed again for
     * every test method and no typed text or errors carry over between tests.
     */
    private final emi_calculator activity = Robolectric.setupActivity(emi_calculator.class);

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    /**
     * All three fields are set on each call, so values from an earlier call in the same test are
     * always overwritten before the click.
     */
    private void solve(String amount, String rate, String months) {
        view(R.id.c).setText(amount);
        view(R.id.K).setText(rate);
        view(R.id.K2).setText(months);
        view(R.id.btn_solve).performClick();
    }

    @Test
    public void solveShowsEmiTotalInterestAndSchedule() {
        // A 12% annual rate gives 1% a month, so the first row's interest is 1000.0 and its
        // principal is 8884.88 - 1000 = 7884.9, leaving 92115.1. The total interest of 6618.55
        // matches the unrounded EMI (about 8884.8788 × 12 - 100000); rounding the EMI first would
        // give 6618.56.
        solve("100000", "12", "12");
        assertEquals("EMI = 8884.88", text(R.id.Title));
        assertEquals("Total Interest = 6618.55", text(R.id.Title2));
        String[] rows = text(R.id.answer).trim().split("\n");
        assertEquals(12, rows.length);
        assertTrue(rows[0].matches("001 +1000\\.0 +7884\\.9 +92115\\.1"));
        // The last row must bring the balance to 0.0, so the loan is fully repaid over the 12
        // rows.
        assertTrue(rows[11].matches("012 .* 0\\.0"));
        // At a zero rate the EMI is just 1200 / 12 = 100 and the balance falls by 100 each row.
        // The (?s) flag lets .* span the rows between the first and the last.
        solve("1200", "0", "12");
        assertEquals("EMI = 100.00", text(R.id.Title));
        assertEquals("Total Interest = 0.00", text(R.id.Title2));
        assertTrue(text(R.id.answer).trim().matches("(?s)001 +0\\.0 +100\\.0 +1100\\.0\n.*012 +0\\.0 +100\\.0 +0\\.0"));
    }

    @Test
    public void solveStopsAtTheFirstEmptyFieldWithItsError() {
        // Only the first empty field gets an error, so validation stops there and the later fields
        // show none.
        solve("", "", "");
        assertEquals("Please enter loan amount", view(R.id.c).getError().toString());
        assertNull(view(R.id.K).getError());
        solve("100000", "", "");
        assertEquals("Please enter annual interest rate", view(R.id.K).getError().toString());
        assertNull(view(R.id.K2).getError());
        solve("100000", "12", "");
        assertEquals("Please enter loan duration in months", view(R.id.K2).getError().toString());
        // No solve succeeded in this test, so the result views are still empty.
        assertEquals("", text(R.id.Title) + text(R.id.answer));
    }

    @Test
    public void clearEmptiesFieldsAndSchedule() {
        solve("100000", "12", "12");
        view(R.id.btn_clear).performClick();
        assertEquals("", text(R.id.c) + text(R.id.K) + text(R.id.K2) + text(R.id.answer));
    }

    /**
     * The drawer is moved by computeScroll, and the test calls it by hand each step because
     * nothing is drawn. Fifty 20 ms steps advance one second of looper time.
     */
    private boolean drawerOpenOnceSettled() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return drawer.isDrawerOpen(Gravity.START);
    }

    private void assertItemClosesDrawerAndViews(int item, String url) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        assertFalse(drawerOpenOnceSettled());
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void drawerOpensFromToolbarAndItsItemsOpenTheStore() {
        ArrayList<View> hamburger = new ArrayList<>();
        // The navigation button is found by its content description within the toolbar.
        activity.findViewById(R.id.toolbar_age).findViewsWithText(hamburger,
                activity.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        hamburger.get(0).performClick();
        assertTrue(drawerOpenOnceSettled());
        assertItemClosesDrawerAndViews(R.id.get_app,
                "https://play.google.com/store/apps/details?id=belrofen.app.allculator");
        // The previous item closed the drawer, so it is opened again before the second item.
        hamburger.get(0).performClick();
        assertTrue(drawerOpenOnceSettled());
        assertItemClosesDrawerAndViews(R.id.rate_us,
                "https://play.google.com/store/apps/details?id=belrofen.app.emi_calculator");
    }

    @Test
    public void toolbarShowsTitle() {
        assertEquals("EMI Calculator", ((Toolbar) activity.findViewById(R.id.toolbar_age)).getTitle().toString());
    }

    @Test
    public void factorialReturnsProductUpToK() {
        // 5! = 1 × 2 × 3 × 4 × 5 = 120.
        assertEquals(BigInteger.valueOf(120), activity.factorial(5));
    }
}
