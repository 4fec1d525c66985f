/*
 * Activity that does nothing beyond showing the acty_pending layout when it is created.
 */
package com.melverio.talkshare.push;

import android.app.Activity;
import android.os.Bundle;

import com.melverio.talkshare.R;

public class PendingActy extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_pending);
	}
	
}
