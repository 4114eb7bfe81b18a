/*
 * Lifecycle base for dialog fragments. Event bus registration follows onResume and onPause.
 * onDestroyView unbinds whatever Unbinder a subclass stored and then clears it, so the unbind runs
 * once.
 */
package de.dorvibex.mm.ui;

import androidx.fragment.app.DialogFragment;

import org.slf4j.Logger;

import butterknife.Unbinder;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.util.Logging;

/**
 * Base of the app's dialog fragments: registered on the event bus while resumed (subclasses only declare
 * their @Subscribe methods), and the ButterKnife bindings a subclass keeps in {@link #unbinder} are
 * released with the view.
 */
public abstract class BaseDialogFragment extends DialogFragment {

	protected Unbinder unbinder;

	abstract Logger getLogger();

	protected Logging log() {
		return Logging.INSTANCE;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppState.getInstance().getEventBus().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppState.getInstance().getEventBus().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Null when the subclass binds no views or when the view was already destroyed.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
