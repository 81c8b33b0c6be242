/*
 * Applies the reminder interval picked in a dialog: saves it under time and in
 * main.reminderInterval, closes the dialog, sets the alarms and notifications to match, then spins
 * the alarm icon. labels and intervals are parallel arrays indexed by the picked item. The
 * interval codes match those BootReceiver reads from the same preference after a reboot.
 */
package com.dorritor.cleanercache;

import android.content.DialogInterface;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import java.util.Date;

class ReminderIntervalClickListener implements DialogInterface.OnClickListener {
    final main activity;

    ReminderIntervalClickListener(main activity, String[] labels, long[] intervals) {
        this.activity=activity;
        this.labels=labels;
        this.intervals=intervals;
    }

    private final String[] labels;
    private final long[] intervals;
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Indexes outside the labels are ignored. intervals must be at least as long as
        // labels.
        if (i<0||i>labels.length-1)
            return;
        activity.prefsEditor.putLong("time",intervals[i]);
        activity.reminderInterval = intervals[i];
        // The value is committed before alarms change, so a reboot right after still finds the new
        // interval for BootReceiver.
        activity.prefsEditor.commit();
        dialogInterface.dismiss();
        // A positive interval sets a repeating alarm starting one interval after
        // main.lastClearTime; lastClearTime T with 24 h gives a first fire at T + 24 h. Update
        // notifications are stopped, because each branch turns off the other mode.
        if (activity.reminderInterval>0) {
            BootReceiver.scheduleAlarm(activity, activity.lastClearTime + activity.reminderInterval, activity.reminderInterval, "new click");
            try {
                notifyAlarm.stopUpdates(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("p","scheduleAlarm at"+new Date(activity.lastClearTime+activity.reminderInterval).toString());
        }
        else if (activity.reminderInterval==0||activity.reminderInterval==-1)
        {
            notifyAlarm.cancelNotification(activity);
            try {
                notifyAlarm.stopUpdates(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BootReceiver.cancelAlarm(activity);
        }
        else if (activity.reminderInterval==-2)
        {
            BootReceiver.cancelAlarm(activity);
            notifyAlarm.cancelNotification(activity);
            try {
                activity.prefsEditor.putLong("recentt",System.currentTimeMillis());
                activity.prefsEditor.putLong("recentv",activity.totalCacheSize);
                activity.prefsEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyAlarm.scheduleUpdateIfNeeded(activity);
        }
        try {
            // One full turn about the view's centre, easing to a stop over 600 ms.
            RotateAnimation rotateAnimation=new RotateAnimation(0,1*360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setDuration(600);
            rotateAnimation.setInterpolator(new DecelerateInterpolator());
            activity.findViewById(R.id.alarm).startAnimation(rotateAnimation);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
