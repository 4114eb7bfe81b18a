/*
 * Shows a text read from the app's assets in one TextView: the fragment layout is inflated, its
 * view bound through ButterKnife, and then filled. If reading fails, the error is logged and a
 * fixed error message is shown instead.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dorvibex.mm.R;
import de.dorvibex.mm.util.AssetUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrivacyInfoFragment extends BaseFragment
{
	private static final Logger LOG = LoggerFactory.getLogger(PrivacyInfoFragment.class);

	@BindView(R.id.privacy_statement)
	TextView txtPrivacyStatement;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_privacy, container, false);
		// Binding must come first, because it assigns txtPrivacyStatement; without it the field is
		// still null when the text is set.
		ButterKnife.bind(this, rootView);

		try
		{
			String statement = AssetUtil.readFileFromAssets(getActivity(), "privacy_statement");
			txtPrivacyStatement.setText(statement);
		}catch (IOException e)
		{
			// The IOException is caught here, so the fragment still shows its view rather than
			// failing to create it.
			log().error(LOG, "Couldn't open privacy statement", e);
			txtPrivacyStatement.setText("An error occurred while opening the privacy statement");
		}

		return rootView;
	}

	/**
	 * Supplies this class's logger to the base class.
	 */
	@Override
	Logger getLogger()
	{
		return LOG;
	}
}
