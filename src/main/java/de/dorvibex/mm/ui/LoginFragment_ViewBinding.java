/*
 * Connects LoginFragment's view fields and handlers to the views under a given root view. The
 * constructor looks up each required view by id, casts it into the fragment's field and attaches
 * text watchers and click listeners that call into the fragment. It keeps its own references to
 * the views that carry listeners, because unbind nulls the fragment's fields first and still needs
 * those views to detach the listeners. unbind may be called once; a second call throws.
 */
package de.dorvibex.mm.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.dorvibex.mm.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View userView;
  private TextWatcher userTextWatcher;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View loginView;
  private View loginMyDocmaView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method in the description when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.user, "field 'txtUser' and method 'onCredentialsChanged'");
    target.txtUser = Utils.castView(view, R.id.user, "field 'txtUser'", EditText.class);
    userView = view;
    userTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCredentialsChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(userTextWatcher);
    view = Utils.findRequiredView(source, R.id.password, "field 'txtPassword' and method 'onCredentialsChanged'");
    target.txtPassword = Utils.castView(view, R.id.password, "field 'txtPassword'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCredentialsChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'onLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", Button.class);
    loginView = view;
    // The debouncing listener ignores further clicks that come right after one, so a fast double
    // tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginMyDocma, "field 'btnLoginMyDocma' and method 'onLoginMyDocmaClicked'");
    target.btnLoginMyDocma = Utils.castView(view, R.id.loginMyDocma, "field 'btnLoginMyDocma'", Button.class);
    loginMyDocmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginMyDocmaClicked();
      }
    });
    // These views have no handlers, so a lookup and a cast are enough.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.tilUser = Utils.findRequiredViewAsType(source, R.id.til_user, "field 'tilUser'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUser = null;
    target.txtPassword = null;
    target.btnLogin = null;
    target.btnLoginMyDocma = null;
    target.progressBar = null;
    target.tilPassword = null;
    target.tilUser = null;

    ((TextView) userView).removeTextChangedListener(userTextWatcher);
    userTextWatcher = null;
    userView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginMyDocmaView.setOnClickListener(null);
    loginMyDocmaView = null;
  }
}
