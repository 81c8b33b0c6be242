/*
 * A final class with no members, so it holds no state.
 */
package com.dorritor.cleanercache;

public final class EmptyHolder {
   
}
