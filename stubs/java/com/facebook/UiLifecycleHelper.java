// Stand-in for the Facebook SDK 3.x: the session lifecycle helper; the game only declares a field of it.
package com.facebook;

public class UiLifecycleHelper {
}
