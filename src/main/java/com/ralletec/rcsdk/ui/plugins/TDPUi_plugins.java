package com.ralletec.rcsdk.ui.plugins;

public class TDPUi_plugins extends BaseUi_plugins {

	public TDPUi_plugins() {
		super("TDP_plugins");
	}

}
