/*
 * Caches app display labels by package name in one SharedPreferences string, so a scan can skip
 * loadLabel. The constructor parses the saved string into labels. getLabel answers from labels or
 * from the package manager and records each answer in newLabels. saveLabels then writes only
 * newLabels back, replacing the old string.
 */
package com.dorritor.cleanercache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.HashMap;

public class AppLabelCache {
	HashMap<String, String> labels = new HashMap<String, String>();
	/**
	 * Only labels asked for since construction end up here, so saveLabels drops saved labels that
	 * no getLabel call requested.
	 */
	HashMap<String, String> newLabels = new HashMap<String, String>();
	Context context;
	SharedPreferences prefs;
	
	AppLabelCache(Context c, SharedPreferences p){
		context = c;
		prefs = p;
		
		try{
			String allLabels = prefs.getString("appinfocache", "");
			// The saved form is key;:;value, with each pair ended by ;;;;, e.g. "a;:;A;;;;". A
			// piece with no value throws ArrayIndexOutOfBoundsException and is skipped by the
			// inner catch.
			String[] items = allLabels.split(";;;;");
			for(String item : items){
				try{
					String[] pair = item.split(";:;");
					String key = pair[0];
					String value = pair[1];
				
					if(!isNotBlank(key) || !isNotBlank(value)){
						continue;
					}
					labels.put(key, value);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	static boolean isNotBlank(String str){
		return (str!=null && !str.trim().equals(""));
	}
	
	synchronized void addNewLabel(String packageName,String appName){
		newLabels.put(packageName, appName);
	}
	
	String getLabel(String packageName,PackageInfo pi){
    	if(packageName==null ||  pi ==null) return "";
    	String label = labels.get(packageName);
    	if(label!=null){
    		addNewLabel(packageName,label);
    		return label;
    	}
    	if(pi.applicationInfo!=null){
    		label = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
        	if(isNotBlank(packageName) && isNotBlank(label)){
        		addNewLabel(packageName,label);
        	}
        	return label;
    	}   	
    	return "";
    }
	
	public void saveLabels(){
		StringBuffer sb = new StringBuffer();
		for(String key : newLabels.keySet()){
			try{
				if(!isNotBlank(key)){
					continue;
				}
				String label = newLabels.get(key);
				if(!isNotBlank(label)){
					continue;
				}
				
				sb.append(key + ";:;"+label+";;;;");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		prefs.edit().putString("appinfocache", sb.toString()).commit();
	}
}
