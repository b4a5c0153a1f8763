/*
 * Shows the splash layout for one second and then opens the EMI calculator screen. A Handler
 * created on the main thread posts the Runnable with a 1000 ms delay.
 */
package belrofen.app.emi_calculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class MainActivity extends AppCompatActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageView=findViewById(R.id.imageView);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(),

                        emi_calculator.class);

                startActivity(intent);

                // Finishing the splash removes it from the back stack, so Back on the calculator
                // does not return here.
                finish();

            }
        };

        Handler handler = new Handler();

        handler.postDelayed(runnable,1000);
    }
}
