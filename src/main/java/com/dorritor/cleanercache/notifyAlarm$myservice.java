package com.dorritor.cleanercache;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

/**
 * IntentService handles intents one at a time on a worker thread, then stops itself once its queue
 * is empty.
 */
public class notifyAlarm$myservice extends IntentService {
		public notifyAlarm$myservice(){
			super("myservice");
		}
		@Override
		protected void onHandleIntent(Intent i){
			// The context comes from the static field set in notifyAlarm.onReceive. It is null if
			// that receiver has not run.
			Context context = notifyAlarm.appContext;
			String z = "aaa";
			String t = "t";
			Log.d(z,t+" start");
			
			long cacheSize =0;
			
			// Any failure leaves cacheSize at 0, so no notification is posted.
			try {
					cacheSize = notifyAlarm.measureCacheSize(context);
			}catch(SecurityException e){
				Log.d(z,e.toString());
				e.printStackTrace();
			}catch(IllegalArgumentException e){
				Log.d(z,e.toString());
				e.printStackTrace();
			}catch(NoSuchMethodException e){
				Log.d(z,e.toString());
				e.printStackTrace();
			}catch(IllegalAccessException e){
				Log.d(z,e.toString());
				e.printStackTrace();
			}catch(InvocationTargetException e){
				Log.d(z,e.toString());
				e.printStackTrace();
			}catch(Exception e){
				Log.d(z,e.toString());
				e.printStackTrace();
			}
			Log.d(z,"size="+cacheSize);
			if(cacheSize<0)
				cacheSize = 0 ;

			// Only a positive total posts a notification. Zero leaves any existing notification in
			// place.
			if (cacheSize > 0) {
				try{
					String str = notifyAlarm.formatSize(cacheSize, true);
					String cacheCol = CacheUtils.getSizeColor(cacheSize);
					Log.d(z,"color="+cacheCol);
					notifyAlarm.showNotification(context, str, cacheCol);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
