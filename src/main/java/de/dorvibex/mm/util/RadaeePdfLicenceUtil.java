/*
 * Hands an activity and fixed licence arguments to the PDF library's Global.Init, which sets up
 * that library's global state.
 */
package de.dorvibex.mm.util;

import androidx.appcompat.app.AppCompatActivity;

import com.radaee.pdf.Global;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadaeePdfLicenceUtil {

    private static final Logger LOG = LoggerFactory.getLogger(RadaeePdfLicenceUtil.class);

    public static void init(AppCompatActivity activity) {
        Global.Init(
                activity,
                0,
                "Sample Vendor",
                "licensing@sample-vendor.example",
                "LICENSE_KEY_PLACEHOLDER"
        );
    }

}
