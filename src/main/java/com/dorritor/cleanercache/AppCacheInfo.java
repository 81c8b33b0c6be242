/*
 * Holds one app's cache entry: its label, size in bytes, icon, package name and ApplicationInfo,
 * plus a display string for the size. The string is built once, in the constructor. The getters
 * only return the stored values, and nothing shown here changes them afterwards.
 */
package com.dorritor.cleanercache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.dorritor.cleanercache.widget.CacheWidget;

//================================================================================================
//simple structure
public class AppCacheInfo
{
	String name;
	long size;
	String sizeText;
	Drawable icon;
	public String getName() { return name;}

	public String getPackageName() {
		return packageName;
	}
	
	String packageName;
	ApplicationInfo appInfo;
	
	public AppCacheInfo(Context owner, String name, long size, Drawable icon, String packageName, ApplicationInfo appInfo)
	{
		this.name=name;
		this.size=size;
		// A zero or negative size becomes the plain string "0" and is not passed to formatSize, so
		// it carries no unit.
		if (size>0)
			sizeText=CacheWidget.UpdateService.formatSize(size, false);
		else
			sizeText="0";
		this.icon=icon;
		this.packageName=packageName;
		this.appInfo=appInfo;
	}
	public long getSize()
	{
		return size;
	}
	public String getSizeText()
	{
		return sizeText;
	}
	public Drawable getIcon()
	{
		return icon;
	}
}
//================================================================================================
