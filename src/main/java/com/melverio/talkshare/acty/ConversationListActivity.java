/*
 * Displays the conversation list by inflating the conversationlist layout; all content on screen
 * comes from that layout.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melverio.talkshare.R;

public class ConversationListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
    }
}
