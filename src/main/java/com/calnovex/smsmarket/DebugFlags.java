/*
 * Holds one global, writable switch that starts out on.
 */
package com.calnovex.smsmarket;

public class DebugFlags {

	public static boolean enabled = true;

}
