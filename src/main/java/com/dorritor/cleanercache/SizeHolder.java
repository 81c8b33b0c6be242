/*
 * A plain mutable box for one long size, with no methods.
 */
package com.dorritor.cleanercache;

class SizeHolder {
	long size;
}
