/*
 * Ends its whole task on creation: finishAffinity closes this activity and every one below it with
 * the same affinity, before any layout is set.
 */
package com.zalvavik.bsongwithnamegermany.market;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The last screen of the exit flow. Exit_Activity opens it in a new, cleared task, and it closes
 * that task at once, which ends the app.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
