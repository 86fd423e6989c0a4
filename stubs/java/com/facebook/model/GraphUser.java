// Stand-in for the Facebook SDK 3.x: a signed-in user; the game only declares a field of it.
package com.facebook.model;

public interface GraphUser {
}
