/*
 * Restores the reminder schedule after boot from the set preferences. It reads the last-opened
 * time and the reminder interval, writes a marker that a broadcast arrived, and then either sets a
 * repeating alarm aimed at notifyAlarm or starts update notifications. scheduleAlarm and
 * cancelAlarm build PendingIntents with the same component and request code 0, and PendingIntent
 * matching ignores extras, so cancelAlarm removes what scheduleAlarm set. Other classes call these
 * two helpers as well.
 */
package com.dorritor.cleanercache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d("ppp","boot");
            SharedPreferences prefs = context.getSharedPreferences("set", Context.MODE_PRIVATE);
            // Falls back to 111111 ms since the epoch when last was never stored; time falls back
            // to six hours.
            long lastOpened = prefs.getLong("last", 111111);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("bbb", "receive");
            editor.commit();
            Log.d("p","lastOpened="+new Date(lastOpened).toString());
            long interval = prefs.getLong("time", 6 * AlarmManager.INTERVAL_HOUR);
            Log.d("p","interval="+interval);

            // Intervals above 0 schedule a repeating alarm, and -2 starts update notifications. 0 and
            // other negative values schedule nothing, as in the reminder dialog.
            if (interval>0) {
                // The first alarm fires one interval after the stored time: last = T with a 6 h
                // interval gives T + 6 h, then every 6 h. A start time already in the past makes
                // AlarmManager fire right away.
                scheduleAlarm(context, lastOpened + interval, interval, "boot");
                Log.d("p", "scheduleAlarm at" + new Date(lastOpened + interval).toString());
            }
            else if (interval==-2)
            {
                notifyAlarm.scheduleUpdateIfNeeded(context);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (Error e) {
        }
    }

    public static void scheduleAlarm(Context context, long starttime, long interval, String msg) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, notifyAlarm.class);
        i.putExtra("text", msg);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // Cancelling first clears any earlier alarm for this PendingIntent before the new
        // repeating one is set.
        alarmManager.cancel(pi);
        // RTC counts wall-clock time and does not wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.RTC, starttime, interval, pi);
    }

    public static void cancelAlarm(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, notifyAlarm.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        alarmManager.cancel(pi);
    }

}
