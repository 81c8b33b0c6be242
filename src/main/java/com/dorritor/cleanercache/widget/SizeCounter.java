/*
 * Running total of cache bytes shared by every observer in one scan; writers lock on it.
 */
package com.dorritor.cleanercache.widget;

import com.dorritor.cleanercache.widget.CacheWidget.UpdateService;

class SizeCounter {
	final UpdateService service;
	long total;

	SizeCounter(UpdateService updateService) {
		this.service = updateService;
	}
}
