/*
 * Activity without a layout that cancels notification 118948, logs out through LoginUtil and
 * finishes immediately.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import de.dorvibex.mm.util.LoginUtil;

public class LogoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManagerCompat.from(this).cancel(118948);
        LoginUtil.logoutUser(this);
        finish();
    }
}
