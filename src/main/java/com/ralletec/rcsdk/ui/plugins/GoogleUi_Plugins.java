package com.ralletec.rcsdk.ui.plugins;

public class GoogleUi_Plugins extends BaseUi_plugins {

	public GoogleUi_Plugins() {
		super("google_plugins");
	}

}
