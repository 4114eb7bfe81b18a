/*
 * Takes the URI the activity was opened with, cuts the login code out of it and passes it to
 * LoginService.startLogin, then finishes at once without waiting for the login.
 */
package de.dorvibex.mm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.dorvibex.mm.R;
import de.dorvibex.mm.services.LoginService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SsoActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(SsoActivity.class);
    public String myDocmaCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sso_test);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            this.myDocmaCode = uri.toString();
            // Splits on the literal "code=", so "...?code=ab12&scope=y" gives "ab12&scope=y" as
            // its second part and then "ab12" after the next split. Text after a second "code=" is
            // dropped. A URI ending in "code=" yields a single part because split drops trailing
            // empty strings, so no login starts.
            String[] code = this.myDocmaCode.split("code=");
            if (code.length > 1) {
                String[] codeParts = code[1].split("&scope");
                if (codeParts.length > 0) {
                    LoginService.startLogin(this,codeParts[0],null);
                }
            }
        }

        // Runs on every path, including a missing URI or a missing code, so the activity does not
        // stay on screen.
        this.finish();

    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
