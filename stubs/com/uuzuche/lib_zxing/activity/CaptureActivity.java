/*
 * Stand-in for the lib_zxing QR code scanner screen (a camera scanner, not served here). There is no
 * camera scanner, so it closes at once as cancelled, with no result.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
