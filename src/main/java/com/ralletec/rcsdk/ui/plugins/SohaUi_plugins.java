package com.ralletec.rcsdk.ui.plugins;

public class SohaUi_plugins extends BaseUi_plugins {

	public SohaUi_plugins() {
		super("soha_plugins");
	}

}
