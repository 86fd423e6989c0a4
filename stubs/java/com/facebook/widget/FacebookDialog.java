// Stand-in for the Facebook SDK 3.x share dialog: it presents only when a test says the Facebook app is installed.
package com.facebook.widget;

import android.app.Activity;

public class FacebookDialog {
	private static boolean appInstalled = false;
	private static String lastName;
	private static String lastDescription;
	private static String lastLink;
	private static String lastPicture;
	private final ShareDialogBuilder builder;

	private FacebookDialog(ShareDialogBuilder builder) {
		this.builder = builder;
	}

	public static void setAppInstalled(boolean value) {
		appInstalled = value;
	}

	public static String getLastName() {
		return lastName;
	}

	public static String getLastDescription() {
		return lastDescription;
	}

	public static String getLastLink() {
		return lastLink;
	}

	public static String getLastPicture() {
		return lastPicture;
	}

	// Hands the share to the Facebook app (here: records it).
	public void present() {
		lastName = builder.name;
		lastDescription = builder.description;
		lastLink = builder.link;
		lastPicture = builder.picture;
	}

	public static class ShareDialogBuilder {
		private String name;
		private String description;
		private String link;
		private String picture;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setName(String value) {
			name = value;
			return this;
		}

		public ShareDialogBuilder setDescription(String value) {
			description = value;
			return this;
		}

		public ShareDialogBuilder setLink(String value) {
			link = value;
			return this;
		}

		public ShareDialogBuilder setPicture(String value) {
			picture = value;
			return this;
		}

		public boolean canPresent() {
			return appInstalled;
		}

		public FacebookDialog build() {
			return new FacebookDialog(this);
		}
	}
}
