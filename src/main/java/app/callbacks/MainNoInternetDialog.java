/*
 * Shows the "no internet" dialog over host.mainActivity and, once online, opens WebViewActivity
 * for the pending search. The dialog uses the same layout, font and night or day colours as the
 * other no-internet dialogs. "No need" closes it. On "Retry" while still offline, it closes and
 * posts a MainNoInternetRetry 10 ms later, which shows the same dialog again. On "Retry" while
 * online, it starts WebViewActivity with three extras: loadurl from browserUri, googledsearch set
 * to 1, and searchedquery from encodedQuery. Any exception while building the dialog is only
 * printed, so run() never throws to its caller.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity.SearchClickListener;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.R;

public class MainNoInternetDialog implements Runnable {
    /**
     * Only its mainActivity is used. browserUri, encodedQuery, nightMode and networkChecker are
     * read when Retry is pressed, so they reflect the activity's state at that moment.
     */
    public final SearchClickListener host;

    public MainNoInternetDialog(SearchClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // A finishing activity gets no dialog, and run() returns quietly.
            if (!host.mainActivity.isFinishing()) {

                final Dialog dialog = new Dialog(host.mainActivity);
                dialog.setContentView(R.layout.nointernetdialog);
                dialog.setTitle(R.string.app_name);

                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
                TextView mainContent = (TextView) dialog.findViewById(R.id.textView1);
                TextView subContent = (TextView) dialog.findViewById(R.id.textView2);
                mainContent.setTypeface(SplashActivity.regularFont);
                subContent.setTypeface(SplashActivity.regularFont);

                if (host.mainActivity.nightMode) {
                    linearLayout.setBackgroundColor(host.mainActivity.getResources().getColor(R.color.darkbg));
                    subContent.setTextColor(host.mainActivity.getResources().getColor(R.color.darktext));
                    mainContent.setTextColor(host.mainActivity.getResources().getColor(R.color.darktext));
                } else {
                    linearLayout.setBackgroundColor(host.mainActivity.getResources().getColor(R.color.lightbg));
                    subContent.setTextColor(host.mainActivity.getResources().getColor(R.color.lighttext));
                    mainContent.setTextColor(host.mainActivity.getResources().getColor(R.color.lighttext));
                }

                TextView noNeedButton = (TextView) dialog.findViewById(R.id.noneedbtn);
                noNeedButton.setTypeface(SplashActivity.regularFont);
                noNeedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                TextView retryButton = (TextView) dialog.findViewById(R.id.retrybtn);
                retryButton.setTypeface(SplashActivity.regularFont);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //if connected->start fetch, else ->show dialog
                        if (!host.mainActivity.networkChecker.isConnected()) {

                            // Closing first keeps the retry dialog from stacking on top of this
                            // one.
                            dialog.dismiss();

                            Handler handler = new Handler();
                            // From here on MainNoInternetRetry takes over. It reposts itself after
                            // each offline Retry, so this class shows its dialog only once per
                            // run().
                            handler.postDelayed(new MainNoInternetRetry(host), 10);

                        } else {
                            try {
                                Intent intent = new Intent(host.mainActivity, WebViewActivity.class);
                                // A null browserUri makes toString() throw. The catch below prints
                                // it, and nothing is opened.
                                intent.putExtra("loadurl", host.mainActivity.browserUri.toString());
                                // The value is always 1 when the launch comes from this dialog.
                                intent.putExtra("googledsearch", 1);
                                // Concatenating with "" turns a null encodedQuery into the text
                                // "null" instead of throwing.
                                intent.putExtra("searchedquery", "" + host.mainActivity.encodedQuery);
                                host.mainActivity.startActivity(intent);
                                // Reached only if the intent was built and the launch requested,
                                // so a failure above leaves this dialog open.
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                dialog.show();
            }
        } catch (Exception e) {
            // For example, a view id missing from the layout makes findViewById return null, and
            // the resulting exception ends up here with no dialog shown.
            e.printStackTrace();
        }

    }
}
