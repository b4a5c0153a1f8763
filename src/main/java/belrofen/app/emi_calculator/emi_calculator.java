/*
 * Runs the monthly loan instalment (EMI) screen. It reads a loan amount, an annual interest rate
 * in percent and a duration in months, and on Solve it shows the instalment, the total interest
 * and a schedule for each month. onCreate binds the views, loads a banner ad and sets up the
 * toolbar with a navigation drawer whose two items open Play Store pages. It also wires the Clear
 * and Solve buttons. The drawer and both buttons first hide the soft keyboard through the static
 * hideKeyboard helper, and solveEquation does all arithmetic in doubles.
 */
package belrofen.app.emi_calculator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.math.BigInteger;

public class emi_calculator extends AppCompatActivity {

    DrawerLayout mDrawerLayout;

    private Toolbar toolbar;

    //for Admob
    AdView adView;

    /**
     * C holds the loan amount, K the annual rate in percent and T the number of months, as
     * solveEquation reads them.
     */
    private EditText editTextC,editTextK,editTextT;
    private TextView textViewAnswer, textViewEmi, textViewTotalInterest;
    private Button buttonClear, buttonSolve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emi_calculator);

        editTextC = findViewById(R.id.c);
        editTextK = findViewById(R.id.K);
        editTextT = findViewById(R.id.K2);
        textViewEmi = findViewById(R.id.Title);
        textViewTotalInterest = findViewById(R.id.Title2);
        buttonClear = findViewById(R.id.btn_clear);
        buttonSolve = findViewById(R.id.btn_solve);
        textViewAnswer = findViewById(R.id.answer);
        // The schedule can run to many lines, so the answer view scrolls on its own.
        textViewAnswer.setMovementMethod(new ScrollingMovementMethod());

        mDrawerLayout = findViewById(R.id.drawer_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Toolbar of the Activity
        toolbar =  findViewById(R.id.toolbar_age);
        // The Mobile Ads SDK is initialized with the app id from resources before the banner sends
        // its request.
        MobileAds.initialize(this, getString(R.string.App_ID));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        //Title shown in the toolbar
        toolbar.setTitle("EMI Calculator");

      /* To manage NavigationDrawer (An interactive panel for navigationItems) */

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        //Opens the drawer when clicked on hamburger (Navigation Drawer image) and when again pressed close it
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Makes the hamburger icon match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        //To Implement the click in navigation Panel
        final NavigationView navigationView = findViewById(R.id.nav_view);

        /*This Listener gets active - whenever we click on any item on it
         * It takes MenuItem as argument and is of Non-Null type
         */
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                //for hiding keyboard
                hideKeyboard(emi_calculator.this);
                // Any other menu id only hides the keyboard and leaves the drawer as it is.
                switch (id)
                {
                    case R.id.get_app:
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                        Intent intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=belrofen.app.allculator"));
                        startActivity(intent);
                        break;
                    case R.id.rate_us:
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                        // The intent declared in the first case is in scope for the whole switch
                        // block, so it is reassigned here instead of being declared again.
                        intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=belrofen.app.emi_calculator"));
                        startActivity(intent);
                        break;

                }

                // Returning true marks the item as handled and selected.
                return true;
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(emi_calculator.this);
                editTextC.setText("");
                editTextK.setText("");
                editTextT.setText("");
                textViewAnswer.setText("");
            }
        });
        buttonSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(emi_calculator.this);
                solveEquation();
            }
        });

    }
    /**
     * Validates the three inputs, then fills the EMI, total-interest and schedule views from the
     * same converted values.
     */
    private void solveEquation() {
        double k;
        String Sc = editTextC.getText().toString();
        String Sk = editTextK.getText().toString();
        String St = editTextT.getText().toString();
        double c;
        int t;

        // The checks run in field order and return at the first empty field, so only one error
        // shows at a time.
        if (Sc.equals(""))
        {editTextC.setFocusable(true);
            editTextC.setError("Please enter loan amount");
            return;}
        if (Sk.equals(""))
        {
            editTextK.setError("Please enter annual interest rate");
            editTextK.setFocusable(true);
            return;
        }
        if (St.equals(""))
        {
            editTextT.setError("Please enter loan duration in months");
            editTextT.setFocusable(true);
            return;
        }

        // Only empty text is checked above, so text that does not parse as a number throws
        // NumberFormatException here.
        c = Double.valueOf(Sc);
        k = Double.valueOf(Sk);
        t = Integer.valueOf(St);
        // annual percentage rate to monthly rate
        k = k / 100 / 12;
        textViewAnswer.setText("");
        double i;
        // Standard EMI formula. For example, c=100000, k=0.01 and t=12 give (1.01)^12 ≈ 1.126825,
        // so emi ≈ 1126.825 / 0.126825 ≈ 8884.88. At zero interest it is c/t.
        double emi = k == 0 ? c/t : (c*k*Math.pow((1+k),t))/(Math.pow((1+k),t)-1);
        textViewEmi.setText("EMI = "+ String.format("%.2f", emi));
        // Total paid minus principal. With the example above, 12 × 8884.88 − 100000 gives about
        // 6618.55.
        double total_interest = (t*emi)-c;
        textViewTotalInterest.setText("Total Interest = "+ String.format("%.2f", total_interest));
        // amortization schedule: month, interest, principal, remaining balance
        for (int j=1;j<=t;j++)
        {
            // The interest for each month is charged on the balance left after the previous month.
            // In month 1 of the example this is 1000, so the principal part is 7884.88 and the
            // balance falls to 92115.12.
            i = k*c;
            double p = (emi-i);
            c -= p;
            c = Math.abs(c);
            // The month number is zero-padded, as in "007", and the three amounts are
            // right-aligned in columns 25, 18 and 18 wide with one decimal.
            textViewAnswer.append(String.format("%s %25.1f %18.1f %18.1f\n",format(j),i,p,c));
        }
        // Leaves blank lines after the last row of the schedule.
        textViewAnswer.append("\n\n\n\n\n");

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
    //hide the keyboard
    public static void hideKeyboard(Activity activity) {
        // If nothing has focus, a new View stands in so that a view is always there to supply a
        // window token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public BigInteger factorial(int K)
    {
        // Computes K! exactly by multiplying 1 through K, so 5 gives 120, and 0 or a negative K
        // gives 1.
        BigInteger F = new BigInteger("1");
        for (int i=1;i<=K;i++)
        {
            F = F.multiply(BigInteger.valueOf(i));
        }
        return F;
    }


    // left-pads the number with zeros to at least three digits
    public String format(int x)
    {
        String y = String.valueOf(x);
        int len = y.length();
        String o = "";

        // For 7 the loop runs twice and gives "007". For 42 it runs once and gives "042". Numbers
        // with three or more digits are returned unchanged.
        while(len<3) {
            len++;
            o = o + "0";

        }
        o+=y;

        return o;
    }

}
