/*
 * Runs once per launch. onCreate sets the shared font, opens MainActivity and finishes, so the
 * splash is not left on the back stack.
 */
package com.zalvavik.bsongwithnamegermany.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. It sets the font the screens use and opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The text font of every screen. No font file ships with the app, so it is the default one.
     */
    public static Typeface regularFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before MainActivity starts, so screens opened from here get a non-null font
        // while the process lives.
        regularFont = Typeface.DEFAULT;
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
