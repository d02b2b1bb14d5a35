package app.callbacks;

import android.util.Log;

import com.zalvavik.bsongwithnamegermany.Activities.TestAdActivity;

/**
 * Ad callback for the test screen. Both b() and d() dismiss any loading dialog and then leave the
 * activity.
 */
public class TestAdCallback extends c.f.b.b.a.c_2 {
    public final TestAdActivity activity;

    public TestAdCallback(TestAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {
        // g() calls f() on the activity's interstitial and does nothing else.
        activity.adMobInterstitial.f();
    }

    @Override
    public void h() {

    }

    @Override
    public void b() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.onBackPressed();
    }

    @Override
    public void d(c.f.b.b.a.m error) {
        Log.e("onError: ", "fffffggg");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.onBackPressed();
    }
}
