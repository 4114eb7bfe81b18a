/*
 * Hosts a structure tree fragment for picking one structure and returns its id to the caller in
 * the "SELECTED_STRUCTURE" result extra. onCreate reads the launch extras, starts the tree either
 * at a given structure or at the session project's root structure, and attaches the fragment. The
 * menu then either returns the fragment's current selection, cancels through up navigation, or
 * starts a barcode scan. A scan result is resolved by StructureListController and returned the
 * same way. When the session has no project, the user is logged out instead.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.data.controllers.DataStructureController;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.ui.controllers.StructureListController;
import de.dorvibex.mm.util.LoginUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructureListActivity extends BaseActivity {
  /**
   * Tag under which the fragment is placed in R.id.content, replacing whatever fragment was there.
   */
  private static final String STRUCTURE_LIST_FRAGMENT_TAG = "STRUCTURE_LIST_FRAGMENT_TAG";
  private static final Logger LOG = LoggerFactory.getLogger(StructureListActivity.class);
  /**
   * Set in onCreate; it stays null when onCreate returns early for a missing project, which the
   * select menu item checks.
   */
  private StructureListFragmentKt fragment = null;

  public static Intent prepareIntent(Context c) {
    return new Intent(c, StructureListActivity.class);
  }

  /**
   * Edit-mode launch: besides the start structure, it sets SELECTED_STRUCTURE_EDIT_MODE, which
   * makes onCreate recolour the toolbar and status bar.
   */
  public static Intent prepareIntent(Context c, long selectedStructureId) {
    Intent i = new Intent(c, StructureListActivity.class);
    i.putExtra("SELECTED_STRUCTURE", selectedStructureId);
    i.putExtra("SELECTED_STRUCTURE_EDIT_MODE", true);
    return i;
  }

  @Override
  protected Logger getLogger() {
    return LOG;
  }

  /**
   * Otto bus handler that passes API errors on to the handling inherited from the base activity.
   */
  @Subscribe
  public void onApiErrorReceived(ApiErrorEvent data) {
    handleApiErrorReceived(data);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.structure_selection, menu);
    return true;
  }

  @Subscribe
  public void onGeneralNotificationReceived(GeneralNotificationReceivedEvent data) {
    handleGeneralNotificationReceived(data);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // Up navigation reports RESULT_CANCELED, so the caller gets no structure id.
      setResult(RESULT_CANCELED);
      NavUtils.navigateUpFromSameTask(this);
      return true;
    } else if (id == R.id.select) {
      // Returning false leaves the activity open while there is no fragment or no selection yet,
      // so nothing is returned to the caller.
      if (fragment == null) {
        return false;
      }
      Structure parentStructure = fragment.getSelectedStructure();
      if (parentStructure == null) {
        return false;
      }
      Intent returnIntent = new Intent();
      returnIntent.putExtra("SELECTED_STRUCTURE", parentStructure.getId());
      setResult(RESULT_OK, returnIntent);
      finish();
      return true;
    } else if (id == R.id.scan) {
      startBarcodeScan();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // A cancelled scan, or any other cancelled request, is dropped before the request code is even
    // checked.
    if (resultCode == RESULT_CANCELED) {
      return;
    }
    if (requestCode == IntentIntegrator.REQUEST_CODE) {
      handleScanResult(requestCode, resultCode, intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_structure_list);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // Support Home navigate-up button
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // 0 means no start structure was given; only ids above 0 are opened directly below.
    long selectedStructureId = getIntent().getLongExtra("SELECTED_STRUCTURE", 0);
    boolean setStructure = getIntent().getBooleanExtra("SELECTED_STRUCTURE_EDIT_MODE", false);
    boolean ignoreFilterStructure = getIntent().getBooleanExtra("IGNORE_FILTER_STRUCTURE", false); // single selector

    boolean isSearchabale = getIntent().getBooleanExtra("AUTOMATIC_STRUCTURE_SETTING",false); // searchable selector

    if (setStructure) {
      // Change the display colours of statusbar and toolbar
      toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAlternatingBackground));
      setStatusBarColor(R.color.colorAlternatingBackgroundDark, toolbar);
    }

    // For example, prepareIntent(c, 42) starts the tree at structure 42, while plain
    // prepareIntent(c) yields 0 and falls through to the project's root structure.
    if (selectedStructureId > 0) {
      // retrieve the passed structure and show it
      fragment = StructureListFragmentKt.newInstance(selectedStructureId, ignoreFilterStructure, isSearchabale);
    } else {
      // start the structure tree at the project level
      AppState app = AppState.getInstance();
      Project project = app.getSession().getProject();
      // Without a session project there is no root to show, so the user is logged out and the
      // activity closes before any fragment is attached.
      if (project == null) {
        LoginUtil.logoutUser(this);
        finish();
        return;
      }
      Structure projectStructure = DataStructureController.getProjectStructure(app, project.getId());

      fragment = StructureListFragmentKt.newInstance(projectStructure.getId(), ignoreFilterStructure, isSearchabale);
    }

    // Runs after both branches; replace swaps out any fragment already shown in R.id.content.
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.replace(R.id.content, fragment, STRUCTURE_LIST_FRAGMENT_TAG).commit();
  }

  /**
   * @param colorResourceId ID of a color resource to use as the new color
   */
  private void setStatusBarColor(Integer colorResourceId, Toolbar toolbar) {
    // Does nothing when the toolbar is missing; the toolbar itself is not recoloured here.
    if (toolbar == null) return;
    int color = ContextCompat.getColor(this, colorResourceId);
    // Finally, set the status bar to be colored
    Window window = getWindow();
    // only available on Lollipop (v21) and above
    if (Build.VERSION.SDK_INT >= 21) {
      // The window must draw system bar backgrounds and must not use a translucent status bar, or
      // the colour set below is not shown.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(color);
    }
  }

  private void handleScanResult(int requestCode, int resultCode, Intent intent) {
    // parseActivityResult gives null for a result that is not a scan. A resolved id above 0 is
    // returned exactly like a menu selection; otherwise the activity stays open.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
    if (result != null) {
      long newStructureId = StructureListController.handleInAppStructureScan(this, result, AppState.getInstance());
      if (newStructureId > 0) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_STRUCTURE", newStructureId);
        setResult(RESULT_OK, returnIntent);
        finish();
      }
    }
  }

  private void startBarcodeScan() {
    try {
      // The scan answer comes back through onActivityResult under IntentIntegrator.REQUEST_CODE
      // and is handled by handleScanResult.
      IntentIntegrator integrator = new IntentIntegrator(this);
      integrator.setOrientationLocked(false);
      integrator.setBeepEnabled(false);
      integrator.initiateScan();
    } catch (Exception e) {}
  }
}
