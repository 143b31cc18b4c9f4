/*
 * After boot, schedules a daily repeating alarm that broadcasts to HomeFragment.AlarmReceiver,
 * unless a PendingIntent for that receiver already exists.
 */
package com.midetro.app;

import app.objectbox.model.HomeFragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action==null)
            return;
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent alarmIntent = new Intent(context, HomeFragment.AlarmReceiver.class);
            // FLAG_NO_CREATE only looks up an existing PendingIntent with request code 0 for this
            // intent, returning null rather than creating one.
            boolean alarmExists = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null;

            // 如果闹钟已经存在，则直接返回，不再重新设置
            if (alarmExists) {
                return;
            }
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);


            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // An inexact daily repeat that wakes the device, first firing at about the current
                // time.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, alarmPendingIntent);
            }
        }
    }
}
