/*
 * Checks the splash screen: after the activity starts, advancing the paused main looper by one
 * second must run its delayed work, start the calculator activity and finish the splash activity.
 */
package belrofen.app.emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashOpensCalculatorAfterOneSecondAndFinishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Delayed work runs only when the paused looper is advanced.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(emi_calculator.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
