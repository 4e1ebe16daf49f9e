package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AboutActivity;

/**
 * The about screen's rows: 0 website, 1 source code, 2 privacy policy, 3 licences, 4 contact.
 * Each opens its link in a browser or mail app.
 */
public final class AboutClickListener implements View.OnClickListener {
    private static final int[] LINKS = {
            R.string.atris_about_url_website,
            R.string.atris_about_url_github,
            R.string.atris_about_url_privacy,
            R.string.atris_about_url_licenses,
            R.string.atris_about_url_contact,
    };

    public final AboutActivity activity;
    public final int row;

    public AboutClickListener(AboutActivity activity, int row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(LINKS[row]))));
    }
}
