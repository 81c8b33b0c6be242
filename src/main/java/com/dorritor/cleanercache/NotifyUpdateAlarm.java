/*
 * On each broadcast, starts notifyAlarm.NotifyUpdateService and calls that service's scheduleAlarm
 * for a time intervalMillis from now.
 */
package com.dorritor.cleanercache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotifyUpdateAlarm extends BroadcastReceiver
{
    /**
     * 1000 * 200 ms = 200 seconds, added to the current time for the next alarm.
     */
    long intervalMillis=1000*200;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("aaa","notify alarm received");

        Intent service = new Intent(context, notifyAlarm.NotifyUpdateService.class);
        context.startService(service);
        notifyAlarm.NotifyUpdateService.scheduleAlarm(context,System.currentTimeMillis()+intervalMillis);

    }

}
