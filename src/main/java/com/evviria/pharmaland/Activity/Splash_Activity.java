/*
 * Shows the splash layout, starts Crashlytics reporting through Fabric, and after about one second
 * opens StartMainActivity from a background thread. onPause finishes the activity, and the thread
 * checks isFinishing before it starts the main screen, so leaving the splash early cancels the
 * launch. The current date parts are only written to the log.
 */
package com.evviria.pharmaland.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.crashlytics.android.Crashlytics;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.StartMainActivity;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

public class Splash_Activity extends Activity {

    RestAdapter_JSON RestAdapter;
    Context context;
    String ClassTag= "Splash_Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash);

        //change bar title color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.background_login));
        }
        //

        context = getApplicationContext();
        // The adapter is created here but not used anywhere in this class.
        RestAdapter = new RestAdapter_JSON();

        // open main page after a delay
        TimerOpenMain();

        Calendar cal = Calendar.getInstance();
        int getCurrentDay = cal.get(Calendar.DAY_OF_MONTH);
        int getCurrentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so the logged date shows January as 0.
        int getCurrentMonth = cal.get(Calendar.MONTH);

        int getCurrentDate= cal.get(Calendar.DAY_OF_MONTH);
        int getCurrentWeek= cal.get(Calendar.WEEK_OF_MONTH);
        // These values are only logged, alongside the day-of-month read above.
        int getTotalWeekOFYear=cal.get(Calendar.WEEK_OF_YEAR);

        Log.i(ClassTag,"Time : "+ getCurrentDay +"/"+ getCurrentMonth+"/"+getCurrentYear);
        Log.i(ClassTag,"Time : "+ getCurrentDate+"/"+ getCurrentWeek+"/"+getTotalWeekOFYear);

    }

    public  void  TimerOpenMain(){
        new Thread() {
            public void run() {
                try {
                    sleep(1000); //sleeping 1000 = 1 seconds
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // open main page, unless the user left the splash (onPause finished it)
                    Intent MainIntent = new Intent(Splash_Activity.this, StartMainActivity.class);
                    // Being in finally, this runs even when the sleep is interrupted, so the main
                    // screen still opens unless the splash is already finishing.
                    if (!isFinishing()) startActivity(MainIntent);
                }
            }
        }.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This also runs when StartMainActivity covers the splash, so Back from the main screen
        // does not return here.
        finish();
    }

}
