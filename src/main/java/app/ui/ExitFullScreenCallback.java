package app.ui;

import android.util.Log;

import c.f.b.b.a.c_2;
import c.f.b.b.a.m;

import com.zalvavik.bsongwithnamegermany.market.Exit_Activity;

public class ExitFullScreenCallback extends c_2 {
    public final Exit_Activity activity;

    public ExitFullScreenCallback(Exit_Activity exitActivity) {
        this.activity = exitActivity;
    }

    /**
     * Both this method and b dismiss the loading dialog if one exists and then open the exit
     * screen, so either path ends on that screen.
     */
    @Override
    public void d(m error) {
        Log.e("onError: ", "fffffggg");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.openExitScreen();
    }

    @Override
    public void h() {

    }

    @Override
    public void b() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.openExitScreen();
    }

    @Override
    public void g() {
        activity.fallbackInterstitial.f();
    }
}
