/*
 * Gives typed access to the views of the fragment_about layout so callers do not repeat id
 * lookups. The inflate overloads build the view tree from that layout and pass its root to bind.
 * bind looks up each of the twelve required child views by id and builds an instance only when all
 * of them are found; otherwise it throws with the resource name of the first id it could not find.
 * The root must be a ScrollView, because bind casts it to one, and every field is fixed once the
 * constructor returns.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ScrollView because bind casts
   * the inflated root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView aboutUsLabel;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final RelativeLayout appInfoContainer;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView supportLabel;

  @NonNull
  public final TextView supportMail;

  @NonNull
  public final TextView supportPhone;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup has returned a
   * view; none of these fields can therefore hold null.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull TextView aboutUs,
      @NonNull TextView aboutUsLabel, @NonNull TextView address, @NonNull TextView addressLabel,
      @NonNull TextView appDescription, @NonNull ImageView appIcon,
      @NonNull RelativeLayout appInfoContainer, @NonNull TextView appName,
      @NonNull TextView appVersion, @NonNull TextView supportLabel, @NonNull TextView supportMail,
      @NonNull TextView supportPhone) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.aboutUsLabel = aboutUsLabel;
    this.address = address;
    this.addressLabel = addressLabel;
    this.appDescription = appDescription;
    this.appIcon = appIcon;
    this.appInfoContainer = appInfoContainer;
    this.appName = appName;
    this.appVersion = appVersion;
    this.supportLabel = supportLabel;
    this.supportMail = supportMail;
    this.supportPhone = supportPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that LayoutInflater returns the layout's own root instead of
    // the parent; the parent, when given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // Attaching is done by hand so the root can still be handed to bind; a caller passing true
    // must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every lookup that fails leaves the block with id still holding the id it just tried, and the
    // success path returns from inside the block, so the code after it runs only on failure. For
    // example, if about_us exists but about_us_label does not, id holds R.id.about_us_label when
    // the block breaks, the remaining lookups are skipped, and the message names that id.
    missingId: {
      id = R.id.about_us;
      // findChildViewById searches the views below rootView, so an id carried by rootView itself
      // would not match here.
      TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.about_us_label;
      TextView aboutUsLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLabel == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.app_description;
      TextView appDescription = ViewBindings.findChildViewById(rootView, id);
      if (appDescription == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_info_container;
      RelativeLayout appInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (appInfoContainer == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.support_label;
      TextView supportLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportLabel == null) {
        break missingId;
      }

      id = R.id.support_mail;
      TextView supportMail = ViewBindings.findChildViewById(rootView, id);
      if (supportMail == null) {
        break missingId;
      }

      id = R.id.support_phone;
      TextView supportPhone = ViewBindings.findChildViewById(rootView, id);
      if (supportPhone == null) {
        break missingId;
      }

      // The cast is reached only after all twelve children were found; a root of another view
      // class fails here with a ClassCastException, not with the missing-view message.
      return new FragmentAboutBinding((ScrollView) rootView, aboutUs, aboutUsLabel, address,
          addressLabel, appDescription, appIcon, appInfoContainer, appName, appVersion, supportLabel,
          supportMail, supportPhone);
    }
    // Turns the numeric id back into its resource name, in package:type/entry form, so the error
    // message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
