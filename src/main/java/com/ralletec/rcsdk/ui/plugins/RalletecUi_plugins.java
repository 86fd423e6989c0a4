package com.ralletec.rcsdk.ui.plugins;

public class RalletecUi_plugins extends BaseUi_plugins {

	public RalletecUi_plugins() {
		super("Ralletec_plugins");
	}

}
