package com.ralletec.rcsdk.ui.plugins;

public class MIMOUi_plugins extends BaseUi_plugins {

	public MIMOUi_plugins() {
		super("mimo_plugins");
	}

}
