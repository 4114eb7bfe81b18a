/*
 * Dialog that fetches configuration profiles for a code the user types and applies the one chosen.
 * onCreate builds a Retrofit client whose base URL comes from the preferences key API_PROFILE_URL,
 * with the built-in endpoint as fallback; onCreateDialog inflates and binds the views and prefills
 * the last code used. A download click saves the code, shows progress and queues an asynchronous
 * request: a single result is applied at once, and any other count is listed for the user to pick.
 * Applying a profile stores its sanitized URL under API_URL, posts a ProfileSelectedEvent on the
 * app event bus and dismisses the dialog.
 */
package de.dorvibex.mm.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.IProfiles;
import de.dorvibex.mm.api.models.ApiProfiles;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ProfileSelectedEvent;
import de.dorvibex.mm.ui.adapters.ProfileDownloadAdapter;
import de.dorvibex.mm.util.UrlUtils;
import de.dorvibex.mm.util.ViewUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment to download a configuration profile from the profile webservice
 */
public class ProfileDownloadFragment extends BaseDialogFragment
{
	private static final Logger LOG = LoggerFactory.getLogger(ProfileDownloadFragment.class);
	/**
	 * Default base URL, used only when the preferences hold no API_PROFILE_URL value.
	 */
	private static final String API_ENDPOINT = "https://api.vendor.example/profile/";

	@BindView(R.id.profile_code)
	EditText txtProfileCode;
	/**
	 * This list id comes from another package's R class, and the binding class looks it up the
	 * same way.
	 */
	@BindView(de.oblenia.docma.pinlib.R.id.list)
	ListView listProfiles;
	@BindView(R.id.progress)
	ProgressBar progress;
	@BindView(R.id.download)
	ImageButton download;

	/**
	 * Built in onCreate, so it exists before any download click uses it.
	 */
	private Retrofit retrofit;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Retrofit rejects a base URL that does not end in '/', so an override stored in
		// preferences needs the trailing slash the default has.
		retrofit = new Retrofit.Builder()
				.baseUrl(getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).getString("API_PROFILE_URL", API_ENDPOINT))
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.fragment_profile_download, null);

		// Views are bound here rather than in onCreateView because the dialog supplies its own
		// inflated view; the returned Unbinder is kept in unbinder.
		unbinder = ButterKnife.bind(this, v);

		builder.setView(v);
		builder.setTitle(R.string.profile_download_title);

		SharedPreferences prefs = getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
		String lastProfileCode = prefs.getString("LAST_PROFILE_CODE", "");
		if (!TextUtils.isEmpty(lastProfileCode))
		{
			txtProfileCode.setText(lastProfileCode);
			txtProfileCode.setSelection(txtProfileCode.getText().length()); // move cursor to the end
		}

		return builder.create();
	}

	@OnClick(R.id.download)
	public void onProfileDownloadClicked()
	{
		// An empty code sends no request and leaves the saved code unchanged.
		if (txtProfileCode.getText().length() == 0)
			return;

		// The code is saved before the request, so it is prefilled next time even if the download
		// fails.
		getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).edit()
					 .putString("LAST_PROFILE_CODE", txtProfileCode.getText().toString()).apply();

		progress.setVisibility(View.VISIBLE);
		// Disabling the button blocks a second request while one is running; both callbacks enable
		// it again.
		download.setEnabled(false);

		final String profileCode = txtProfileCode.getText().toString();

		retrofit.create(IProfiles.class)
				.get(profileCode, "mmmobile")
				.enqueue(new Callback<ApiProfiles>()
				{
					@Override
					public void onResponse(Call<ApiProfiles> call, Response<ApiProfiles> response)
					{
						// An unsuccessful response or a null profile list only ends the progress
						// display, and nothing is shown.
						if (response.isSuccessful())
						{
							List<ApiProfiles.Profile> profiles = response.body().profiles;
							if (profiles != null)
							{
								// Exactly one profile is applied without asking. Zero or several
								// go to the list, so an empty result shows an empty list.
								if (profiles.size() == 1)
								{
									// getActivity() is null once the fragment is detached, and
									// handleSelectedProfile needs the activity to reach the
									// preferences.
									if (getActivity() != null)
										handleSelectedProfile(profiles.get(0));
								} else
								{
									ApiProfiles.Profile[] list = new ApiProfiles.Profile[profiles.size()];
									profiles.toArray(list);

									Context context = getContext();
									if (context != null) {
										ProfileDownloadAdapter adapter = new ProfileDownloadAdapter(context, list);
										listProfiles.setAdapter(adapter);
									}
								}
							}
						}

						// The views may already be null if the bindings were cleared before the
						// response arrived.
						if (progress != null) progress.setVisibility(View.GONE);
						if (download != null) download.setEnabled(true);
					}

					@Override
					public void onFailure(Call<ApiProfiles> call, Throwable t)
					{
						log().error(LOG, "Profile Download failed for profile " + profileCode, t);
						if (progress != null) progress.setVisibility(View.GONE);
						if (download != null) download.setEnabled(true);
					}
				});
	}

	@OnItemClick(R.id.list)
	public void onProfileSelected(int position)
	{
		// position is the row tapped in the list that a multi-profile response filled.
		handleSelectedProfile((ApiProfiles.Profile) listProfiles.getItemAtPosition(position));
	}

	@Override
	public void onResume()
	{
		super.onResume();

		ViewUtil.hideSoftKeyboard(txtProfileCode);
	}

	@Override
	Logger getLogger()
	{
		return LOG;
	}

	private void handleSelectedProfile(ApiProfiles.Profile profile)
	{
		// A null or empty URL leaves API_URL as it was; the event is still posted and the dialog
		// still closes.
		if (!TextUtils.isEmpty(profile.url)) {
			String url = UrlUtils.sanitizeUrl(profile.url);
			getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).edit()
						 .putString("API_URL", url).apply();
		}

		//notify subscribers of the selected profile
		AppState.getInstance().getEventBus().post(new ProfileSelectedEvent(profile));
		dismiss();
	}
}
