/*
 * Inflates the about tab through view binding and sets the version text from the shared AppState;
 * the rest of the page comes from the layout.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.databinding.FragmentAboutBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The first tab of the about screen: the app's name, icon and version, and whom to contact.
 */
public class AboutFragment extends BaseFragment
{
	private static final Logger LOG = LoggerFactory.getLogger(AboutFragment.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment manager adds the returned view to the container, so it is not attached
		// here.
		FragmentAboutBinding binding = FragmentAboutBinding.inflate(inflater, container, false);
		binding.appVersion.setText(AppState.getInstance().getAppVersion());
		return binding.getRoot();
	}

	@Override
	Logger getLogger()
	{
		return LOG;
	}
}
