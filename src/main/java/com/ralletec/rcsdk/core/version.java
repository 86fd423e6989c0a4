/*
 * Holds one constant string exposed as VERSION for the SDK.
 */
package com.ralletec.rcsdk.core;

public class version {
	public static final String VERSION="ver_a4fad5e4f2f1df59c8b65ad0590bba1fd32dbd1f";
}
