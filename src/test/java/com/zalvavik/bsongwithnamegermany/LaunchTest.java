package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheHomeScreenWithItsDrawerSearchGridAndCards() throws Exception {
        BackendStub backend = TestSupport.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(home.drawerLayout);
        assertNotNull(home.searchBox);
        assertNotNull(home.recyclerView);
        assertNotNull(home.allSitesCard);
        assertNotNull(home.recentUsedCard);
        assertNotNull(home.mostUsedCard);
        backend.stop();
    }
}
