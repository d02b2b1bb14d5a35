/*
 * Fills one pager page with the entry at index 3 of AppConfig.apps, the last page of
 * FeaturedPagerAdapter: a logo loaded by Glide, the name, the description, a fixed rating and an
 * install button. Pressing the button opens that entry's link through an ACTION_VIEW intent when
 * the network is available and shows a toast otherwise.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.helpers.AppConfig;

import com.bumptech.glide.Glide;

import com.zalvavik.bsongwithnamegermany.R;

/**
 * Shows the entry at index 3 of AppConfig.apps.
 */
public class FeaturedFourthFragment extends Fragment {

    public FeaturedFourthFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public class FeaturedFourthInstallClick implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {

            Context ctx = FeaturedFourthFragment.this.getActivity();

            // Offline, only the toast appears and no intent is sent.
            if (AppConfig.isNetworkAvailable(ctx)) {

                try {
                    // Index 3 is read again at press time, so the list must still hold four
                    // entries then. Otherwise the exception is caught and the press does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.apps.get(3).link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FeaturedFourthFragment.this.startActivity(intent);
                } catch (Exception unused) {
                }

            } else {
                Toast.makeText(ctx, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.viewpager_top_view, container, false);

        ImageView img_logo = (ImageView) v.findViewById(R.id.img_logo);

        TextView txt_title = (TextView) v.findViewById(R.id.txt_title);

        TextView txt_star = (TextView) v.findViewById(R.id.txt_star);

        Button btn_install = (Button) v.findViewById(R.id.txt_install);

        TextView txt_description = (TextView) v.findViewById(R.id.txt_description);

        // The view is filled only when the list holds index 3, the entry it reads. Otherwise the
        // view stays unfilled and the button gets no listener.
        if (AppConfig.apps != null && AppConfig.apps.size() > 3) {

            // Prints the entry's packageName to standard output; it is not shown on screen.
            System.out.println("----->" + AppConfig.apps.get(3).packageName);

            // Uses getContext where the first and second featured fragments use getActivity; while
            // attached, both give the hosting activity.
            Glide.with(getContext()).load(AppConfig.apps.get(3).imageUrl).into(img_logo);

            txt_title.setText(AppConfig.apps.get(3).name);

            txt_description.setText(AppConfig.apps.get(3).description);

            // Fixed rating text for this page, not taken from the entry.
            txt_star.setText("4.7");

            btn_install.setOnClickListener(new FeaturedFourthInstallClick());
        }

        return v;

    }
}
