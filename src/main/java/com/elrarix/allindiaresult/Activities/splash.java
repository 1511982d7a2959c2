/*
 * Splash screen that bounces the logo, company image and caption, then moves on to the select
 * screen after about two seconds. A background thread sleeps and then, unless the activity is
 * already finishing, starts select with a slide transition and finishes the splash.
 */
package com.elrarix.allindiaresult.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrarix.allindiaresult.R;

public class splash extends AppCompatActivity implements Animation.AnimationListener{

    protected ImageView icon, company;
    protected Animation fadeIn;
    protected Animation slidedown;
    protected TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A single Animation instance is started on all three views below.
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.animation_bounce);
        icon = (ImageView) findViewById(R.id.icon);
       company = (ImageView) findViewById(R.id.companyicon);
        tv = (TextView) findViewById(R.id.power);
        tv.setVisibility(View.VISIBLE);
        icon.setVisibility(View.VISIBLE);
        company.setVisibility(View.VISIBLE);
        icon.startAnimation(fadeIn);
        tv.startAnimation(fadeIn);
        company.startAnimation(fadeIn);

        // The finally block runs after the sleep whether or not it was interrupted, so an
        // interruption only cuts the wait short.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // Not when the user has already left the splash.
                    if (!isFinishing()) {
                        Intent intent = new Intent(splash.this, select.class);
                        startActivity(intent);
                        // Called right after startActivity so the slide animations replace the
                        // default transition.
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        finish();
                    }
                }
            }
        };
        timerThread.start();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Starts select without finishing the splash, for any animation this listener is attached to.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(splash.this, select.class);
        startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
