/*
 * Stand-in for the lib_zxing QR code scanner screen (a camera scanner, not served here). There is no camera: it
 * hands back at once the text a test put in front of it with scan(...) (result_type 1, result_string), else it
 * closes as cancelled, with no result.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static String next;

    /** For tests only: the next scan reads this text. */
    public static void scan(String text) {
        next = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (next == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", next));
            next = null;
        }
        finish();
    }
}
