/*
 * Gives typed access to the views of the nav_header_main layout. inflate builds the layout and
 * passes its root to bind. bind looks up thirteen required child views by ID and either builds the
 * binding or throws a NullPointerException that names the first missing ID. The root must be a
 * LinearLayout.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnScanQr;

  @NonNull
  public final TextView company;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final ImageView projectDownload;

  @NonNull
  public final ImageView projectRefresh;

  @NonNull
  public final TextView schema;

  @NonNull
  public final RadioGroup selectedNavigationOptionGroup;

  @NonNull
  public final RadioButton selectedNavigationPool;

  @NonNull
  public final RadioButton selectedNavigationProject;

  @NonNull
  public final LinearLayout selectedProjectContainer;

  @NonNull
  public final ImageView switchSchemaIcon;

  @NonNull
  public final TextView user;

  @NonNull
  public final RelativeLayout userInfoContainer;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it only passes
   * views it has already found.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnScanQr,
      @NonNull TextView company, @NonNull LinearLayout llSearchBar,
      @NonNull ImageView projectDownload, @NonNull ImageView projectRefresh,
      @NonNull TextView schema, @NonNull RadioGroup selectedNavigationOptionGroup,
      @NonNull RadioButton selectedNavigationPool, @NonNull RadioButton selectedNavigationProject,
      @NonNull LinearLayout selectedProjectContainer, @NonNull ImageView switchSchemaIcon,
      @NonNull TextView user, @NonNull RelativeLayout userInfoContainer) {
    this.rootView = rootView;
    this.btnScanQr = btnScanQr;
    this.company = company;
    this.llSearchBar = llSearchBar;
    this.projectDownload = projectDownload;
    this.projectRefresh = projectRefresh;
    this.schema = schema;
    this.selectedNavigationOptionGroup = selectedNavigationOptionGroup;
    this.selectedNavigationPool = selectedNavigationPool;
    this.selectedNavigationProject = selectedNavigationProject;
    this.selectedProjectContainer = selectedProjectContainer;
    this.switchSchemaIcon = switchSchemaIcon;
    this.user = user;
    this.userInfoContainer = userInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout parameters, and addView
    // attaches afterwards. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so the error path after the block knows
    // which one failed.
    int id;
    // Any break leaves this labeled block, skips the return, and falls through to the exception.
    missingId: {
      // findChildViewById searches the root's descendants for the given ID.
      id = R.id.btnScanQr;
      ImageButton btnScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.project_download;
      ImageView projectDownload = ViewBindings.findChildViewById(rootView, id);
      if (projectDownload == null) {
        break missingId;
      }

      id = R.id.project_refresh;
      ImageView projectRefresh = ViewBindings.findChildViewById(rootView, id);
      if (projectRefresh == null) {
        break missingId;
      }

      id = R.id.schema;
      TextView schema = ViewBindings.findChildViewById(rootView, id);
      if (schema == null) {
        break missingId;
      }

      id = R.id.selected_navigation_option_group;
      RadioGroup selectedNavigationOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedNavigationOptionGroup == null) {
        break missingId;
      }

      id = R.id.selected_navigation_pool;
      RadioButton selectedNavigationPool = ViewBindings.findChildViewById(rootView, id);
      if (selectedNavigationPool == null) {
        break missingId;
      }

      id = R.id.selected_navigation_project;
      RadioButton selectedNavigationProject = ViewBindings.findChildViewById(rootView, id);
      if (selectedNavigationProject == null) {
        break missingId;
      }

      id = R.id.selected_project_container;
      LinearLayout selectedProjectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedProjectContainer == null) {
        break missingId;
      }

      id = R.id.switch_schema_icon;
      ImageView switchSchemaIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchSchemaIcon == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      RelativeLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException.
      return new NavHeaderMainBinding((LinearLayout) rootView, btnScanQr, company, llSearchBar,
          projectDownload, projectRefresh, schema, selectedNavigationOptionGroup,
          selectedNavigationPool, selectedNavigationProject, selectedProjectContainer,
          switchSchemaIcon, user, userInfoContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
