package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.util.AssetUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the text of the "licenses" asset (the libraries the app uses and their licences); if it
 * cannot be read, a fixed message is shown and the error is logged.
 */
public class LicensesFragment extends BaseFragment
{
	private static final Logger LOG = LoggerFactory.getLogger(LicensesFragment.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_licenses, container, false);
		TextView txtLicenses = rootView.findViewById(R.id.licenses);

		try
		{
			txtLicenses.setText(AssetUtil.readFileFromAssets(getActivity(), "licenses"));
		}catch (IOException e)
		{
			log().error(LOG, "Couldn't open licenses", e);
			txtLicenses.setText("An error occurred while opening the licenses");
		}

		return rootView;
	}

	@Override
	Logger getLogger()
	{
		return LOG;
	}
}
