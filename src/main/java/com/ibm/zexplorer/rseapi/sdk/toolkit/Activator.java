package com.ibm.zexplorer.rseapi.sdk.toolkit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin
{
	/** Symbolic name of the SDK bundle */
	private static final String EXPLORER_RSEAPI_SDK  = "com.ibm.zexplorer.rseapi.sdk";
	
	/** The plug-in ID */
	public static final String PLUGIN_ID = "com.ibm.zexplorer.rseapi.sdk.toolkit";
	
	/** The SDK container ID */
	public static final String SDK_CP_CONTAINER = "com.ibm.zexplorer.rseapi.sdk.container";

	/** The shared instance */
	private static Activator plugin;
	
	/** The SDK Bundle */
	private static Bundle SDKBundle = null;

	/**
	 * The constructor
	 */
	public Activator()
	{
		super();
	}

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		plugin = this;
		/* look up the SDK bundle */
        SDKBundle = Platform.getBundle(EXPLORER_RSEAPI_SDK);
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		// Cleared before the superclass stops, so getDefault returns null from here on.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault()
	{
		return plugin;
	}
	
	/**
	 * Returns the bundle implementing the SDK
	 * @return the bundle implementing the SDK.
	 */
	public static Bundle getSDKBundle(){
		// Null before start has run, or when no bundle with the SDK symbolic name is installed.
		// Callers in the library package dereference it directly.
		return SDKBundle;
	}
}
