/*
 * Wires the download dialog's views to the fragment. The constructor assigns four fields from the
 * inflated view, gives the list an item-click listener and the download button a debounced click
 * listener, and each listener calls back into the fragment. The two views carrying listeners are
 * kept in fields so that unbind can detach those listeners; unbind also nulls the fragment's
 * fields and works only once.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class ProfileDownloadFragment_ViewBinding implements Unbinder {
  private ProfileDownloadFragment target;

  /**
   * Kept so that unbind can remove the list's item-click listener.
   */
  private View view7f0a0270;

  /**
   * Kept so that unbind can remove the download button's click listener.
   */
  private View view7f0a01c2;

  public ProfileDownloadFragment_ViewBinding(final ProfileDownloadFragment target, View source) {
    this.target = target;

    View view;
    target.txtProfileCode = Utils.findRequiredViewAsType(source, R.id.profile_code, "field 'txtProfileCode'", EditText.class);
    // The view is fetched once and reused for both the typed field and the listener; the lookup
    // throws if the id is absent.
    view = Utils.findRequiredView(source, de.oblenia.docma.pinlib.R.id.list, "field 'listProfiles' and method 'onProfileSelected'");
    target.listProfiles = Utils.castView(view, de.oblenia.docma.pinlib.R.id.list, "field 'listProfiles'", ListView.class);
    view7f0a0270 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onProfileSelected(position);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onProfileDownloadClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", ImageButton.class);
    view7f0a01c2 = view;
    // The debouncing listener drops rapid repeated clicks, which limits duplicate download
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProfileDownloadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileDownloadFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtProfileCode = null;
    target.listProfiles = null;
    target.progress = null;
    target.download = null;

    ((AdapterView<?>) view7f0a0270).setOnItemClickListener(null);
    view7f0a0270 = null;
    view7f0a01c2.setOnClickListener(null);
    view7f0a01c2 = null;
  }
}
