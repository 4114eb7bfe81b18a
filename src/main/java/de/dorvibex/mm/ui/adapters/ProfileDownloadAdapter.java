/*
 * Shows downloadable profiles as rows with name, user, schema and URL, building each row from its
 * own layout instead of a resource passed to the base class. The user and schema lines are hidden
 * when empty, while the name and URL lines always show.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.models.ApiProfiles;

public class ProfileDownloadAdapter extends ArrayAdapter<ApiProfiles.Profile> {
    public ProfileDownloadAdapter(Context context, ApiProfiles.Profile[] profiles) {
        // Resource id 0 is never used, because getView inflates profile_item itself.
        super(context, 0, profiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ApiProfiles.Profile profile = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflated without a parent, so layout params on the root of the row XML are not
            // applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.profile_item, null);
        }

        TextView name = convertView.findViewById(R.id.name);
        TextView user = convertView.findViewById(R.id.user);
        TextView schemaName = convertView.findViewById(R.id.schema);
        TextView url = convertView.findViewById(R.id.url);

        name.setText(profile.name);
        user.setText(profile.user);
        schemaName.setText(profile.schema);
        url.setText(profile.url);

        // GONE instead of INVISIBLE removes the empty line's space, so a profile with no user or
        // schema gives a shorter row; both are set on every call because a reused row may still
        // carry the previous profile's visibility.
        user.setVisibility(TextUtils.isEmpty(profile.user) ? View.GONE : View.VISIBLE);
        schemaName.setVisibility(TextUtils.isEmpty(profile.schema) ? View.GONE : View.VISIBLE);

        // Return the completed view to render on screen
        return convertView;
    }
}
