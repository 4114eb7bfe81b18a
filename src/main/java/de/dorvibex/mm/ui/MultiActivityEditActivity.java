/*
 * Screen that hosts an ActivityEditFragment and lets the user save its edits. onCreate sets the
 * layout and installs the toolbar as action bar with up navigation, and onCreateOptionsMenu adds
 * the save menu. On save, the hosted fragment decides whether the data may be saved. If it may,
 * the edited activity goes into shared app state and the screen closes with RESULT_OK. Otto
 * subscriptions pass API errors and general notifications on to the base class handlers.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.ui.views.fragments.ActivityEditFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiActivityEditActivity extends BaseActivity {
	private static final Logger LOG = LoggerFactory.getLogger(MultiActivityEditActivity.class);

	private ActivityEditFragment contentFragment;

	@Subscribe
	public void onApiErrorReceived(ApiErrorEvent event) {
		handleApiErrorReceived(event);
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.multi_activity_edit, menu);
		return true;
	}

	@Subscribe
	public void onGeneralNotificationReceived(GeneralNotificationReceivedEvent event) {
		handleGeneralNotificationReceived(event);
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.save:
				FragmentManager fragmentManager = getSupportFragmentManager();
				// The fragment is looked up on each save by the content_fragment id from the
				// layout; a fragment of another type there would fail the cast.
				contentFragment = (ActivityEditFragment) fragmentManager.findFragmentById(R.id.content_fragment);

				if (contentFragment.canSaveActivity()) {
					Activity savedActivity = contentFragment.getCurrentData();
					// The result travels through AppState's temporary state rather than the result
					// intent, so the caller must read currentlyEditedActivity after RESULT_OK.
					AppState.getInstance().getTemporaryState().currentlyEditedActivity = savedActivity;

					setResult(RESULT_OK);
					finish();
				}

				// Returns true even when canSaveActivity refuses, so the menu event is consumed
				// and the screen stays open for corrections.
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_activity_edit);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns the toolbar set just above, which is why it is used here
		// without a null check.
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override 
	protected org.slf4j.Logger getLogger() {
		return LOG;
	}
}
