/*
 * Fills one card with the third entry of the shared AppConfig.apps list: the logo loaded by Glide,
 * the name, the description and a fixed rating. Its install button opens that entry's link. The
 * list is checked only once, when the view is created, so it must already hold its entries by
 * then. The click listener reads the list again at click time.
 */
package app.ui;

import android.annotation.SuppressLint;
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

public class TopViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.viewpager_top_view, viewGroup, false);
        ImageView appImage = view.findViewById(R.id.img_logo);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtStar = view.findViewById(R.id.txt_star);
        Button btnInstall = view.findViewById(R.id.txt_install);
        TextView txtDescription = view.findViewById(R.id.txt_description);

        // The card is filled only when the shared list holds entry 2, which it always shows.
        // Otherwise the layout is returned as inflated and the button gets no listener.
        if (AppConfig.apps != null && AppConfig.apps.size() > 2) {
            Glide.with(getActivity())
                    .load(AppConfig.apps.get(2).logoUrl)
                    .into(appImage);
            txtTitle.setText(AppConfig.apps.get(2).name);
            txtDescription.setText(AppConfig.apps.get(2).description);
            // The rating shown is a fixed string, not a value from the entry.
            txtStar.setText("4.4");
            btnInstall.setOnClickListener(new InstallClickListener());
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Non-static inner class, so it can call the enclosing fragment's getActivity and
     * startActivity.
     */
    public class InstallClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // Offline taps show a toast instead of trying to open the link.
            if (AppConfig.isNetworkAvailable(getActivity())) {
                try {
                    // Any exception, such as no app able to handle the link, is swallowed, and the
                    // tap then does nothing visible.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.apps.get(2).link));
                    // NEW_TASK makes the target open in its own task rather than on top of this
                    // one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
