package com.telvafen.servicestaff.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows the same fixed text as a long toast for every broadcast it receives, whatever the intent's
 * action or extras.
 */
public class CreateOrderReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "广播", Toast.LENGTH_LONG).show();

    }
}
