// Stand-in for the real Facebook Audience Network SDK (ads services are not rebuilt here);
// only the members this app calls. See StandInAdServer for how loads are answered.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_120(120);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    /** A plain banner: the ad's name, body and call to action in the given colours. */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type, NativeAdViewAttributes attributes) {
        // Builds plain text views with no icon, AdChoices mark or click handling, unlike the SDK's
        // rendered template; buttonBorderColor is never read.
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(type.heightDp * context.getResources().getDisplayMetrics().density)));
        TextView title = new TextView(context);
        title.setText(nativeBannerAd.getAdvertiserName());
        title.setTextColor(attributes.titleTextColor);
        view.addView(title);
        TextView body = new TextView(context);
        body.setText(nativeBannerAd.getAdBodyText());
        body.setTextColor(attributes.descriptionTextColor);
        view.addView(body);
        Button callToAction = new Button(context);
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        callToAction.setTextColor(attributes.buttonTextColor);
        callToAction.setBackgroundColor(attributes.buttonColor);
        view.addView(callToAction);
        return view;
    }
}
