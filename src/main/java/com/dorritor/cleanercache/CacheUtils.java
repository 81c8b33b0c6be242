/*
 * Frees memory by restarting app packages and reports free memory before and after. It also maps a
 * cache size to a colour string for HTML text. cleanRunningApps uses getLauncherPackage and
 * isProtected to spare the home app and the whitelist, and measures with getAvailableMemory.
 * getSizeColor feeds wrapInColor, while buildStyledText wraps any colour it is given. The static
 * lastCleanTime and maxCacheBytes are shared by all callers and are rewritten on each clean or
 * colour call.
 */
package com.dorritor.cleanercache;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.dorritor.cleanercache.widget.CacheWidget;

import java.util.ArrayList;
import java.util.List;

public class CacheUtils {

	/**
	 * Wall-clock millis of the latest cleanRunningApps call, or -1 before the first one.
	 */
	static long lastCleanTime = -1;

	// processes that must never be killed
	static ArrayList<String> whitelist = new ArrayList<String>();

	static {
		whitelist.add("com.android.inputmethod");
		whitelist.add("system");
		whitelist.add("com.android.phone");
		whitelist.add("android.process.acore");
		whitelist.add("com.android.alarmclock");
		whitelist.add("android.process.media");
		whitelist.add("com.android.bluetooth");
		whitelist.add("com.android.inputmethod");
		whitelist.add("com.sec.android.widgetapp.favoriteswidget");
		maxCacheBytes = 40*1024*1024;
	}

	/**
	 * Protected means the process's exact name is in the whitelist, or one of its packages equals
	 * the launcher package; null names and null package entries never match.
	 */
	private static boolean isProtected(RunningAppProcessInfo p, String launcherPackage) {
		boolean protectd = false;
		if (p.processName != null && whitelist.contains(p.processName)) {
			protectd = true;
		} else {
			String[] packageList = p.pkgList ;
			if(packageList != null) { 
				for (String pkgName : packageList) {
					if (pkgName != null && pkgName.equals(launcherPackage)) {
						protectd = true;
						break;
					}
				}
			}
		}
		return protectd;
	}

	private static String getLauncherPackage(Context context) {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(
				homeIntent, 0);
		return info.activityInfo.packageName;
	}

	/**
	 * Returns 0 when reading memory info throws, so a failed read looks like no free memory.
	 */
	public static long getAvailableMemory(ActivityManager m) {
		long memAvail = 0;
		try{
			MemoryInfo memoryInfo = new MemoryInfo();
			m.getMemoryInfo(memoryInfo);		
			memAvail = memoryInfo.availMem ;						
		}catch(Exception e){
			e.printStackTrace();
		}
		return memAvail;
	}	

	static String cleanRunningApps(Context context){
		lastCleanTime = System.currentTimeMillis();
		String launcherPackage =getLauncherPackage(context);

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		long freeMem1 = getAvailableMemory(activityManager);
		int cleanedProcs = 0;

		List<RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo p : apps) {
			if (p == null || p.processName == null) continue;
			// Importance values grow as priority falls, so this picks processes at service level
			// or less important and leaves foreground and visible ones running.
			if (p.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
					&& !isProtected(p, launcherPackage)) {
				String[] packageList = p.pkgList;
				if(packageList!=null){
					// Each package of a chosen process is restarted on its own; a failure is
					// printed and the loop moves on to the next package.
					for (String pkg : packageList) {
						try {
							activityManager.restartPackage(pkg);
							cleanedProcs++;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// Measured again after the loop, so the difference shows how much memory the restarts
		// freed.
		long freeMem2 = getAvailableMemory(activityManager);
		
		String freeByteStr = CacheWidget.UpdateService.formatSize(freeMem2-freeMem1,false);
		String bstring = CacheWidget.UpdateService.formatSize(freeMem1,false);
		String astring = CacheWidget.UpdateService.formatSize(freeMem2,false);
		String ret = astring+" -> "+astring;
		// Only when free memory rose does the text put the earlier value on the left of the arrow.
		if(freeMem2-freeMem1>0){
			Log.d("ppp","***************************Free mem:"+freeByteStr);
			ret = bstring+" -> "+astring;
		}
		
		
		return ret;
	}
	private static int maxCacheBytes ;
	public static String  getSizeColor(long fileSizeInBytes) {
		// The limit is recomputed on every call: 40 MiB above API 10 and 15 MiB on older levels. A
		// size at or above it gives #ff3838, zero gives #c1d566 and a negative size gives #00ff00.
		if(Build.VERSION.SDK_INT>10){
			maxCacheBytes = 40*1024*1024;
		}else{
			maxCacheBytes = 15*1024*1024;
		}
		
		String color ="#c1d566";
		if(fileSizeInBytes>=maxCacheBytes){
			color ="#"+Integer.toHexString(0xff3838);
			return color;
		}
		if(fileSizeInBytes==0){
			return color;
		}
		if(fileSizeInBytes>0){
			// blend from 0xffc600 towards 0xff3838 as the size approaches the limit
			int r = Color.red(0xffc600);
			int g = Color.green(0xffc600);
			int b = Color.blue(0xffc600);
			int r1= Color.red(0xff3838);
			int g1 = Color.green(0xff3838);
			int b1 = Color.blue(0xff3838);
			// Example above API 10: 20 MiB gives multi 0.5, so green goes from 198 to 198 +
			// (int)(-71) = 127 and blue from 0 to 28, giving #ff7f1c. Red stays 255 because both
			// ends share it, so the hex string always has six digits.
			double multi = fileSizeInBytes/(double)maxCacheBytes;
			r+=(int)((r1-r)*multi);
			g+=(int)((g1-g)*multi);
			b+=(int)((b1-b)*multi);
			// multi is below 1 here, so each channel already lies in 0..255, and adding 512 then
			// taking modulo 256 leaves it unchanged.
			r = (r+512)%256;
			g=  (g+512)%256;
			b= (b+512)%256;
			
			int newColor = (r<<16)|(g<<8)|b;
			color = "#"+Integer.toHexString(newColor);
			
		}else{
			color = "#00ff00";
		}
		return color;
	}
	public static String wrapInColor(long cachesize,String string){
		
		// Puts a font tag around the text with the size colour; the text goes in as is, without
		// escaping.
		return "<font color='"+CacheUtils.getSizeColor(cachesize)+"'>"+string+"</font>";
	}
	@SuppressWarnings("deprecation")
	public static CharSequence buildStyledText(
			String prefix,String value,String unit,
			String color
			){
		// Only value and unit are coloured; the prefix stays in the surrounding text, and the
		// whole string is parsed as HTML.
		String c = prefix+"<font color='"+color+"'>"
				+value+unit
				+"</font>"
				;
		return Html.fromHtml(c);
	}

}
