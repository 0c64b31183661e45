/*
 * Loads the localized texts used by the SDK library wizard page and the classpath container
 * description, filling these static fields from a message bundle when the class is first loaded.
 */
package com.ibm.zexplorer.rseapi.sdk.toolkit;

import org.eclipse.osgi.util.NLS;

public class SDKResources extends NLS
{
	private static final String BUNDLE_NAME = "com.ibm.zexplorer.rseapi.sdk.toolkit.SDKResources"; //$NON-NLS-1$
	
	public static String IBM_RSE_SDK_TOOLKIT_LIBRARY_WIZARD_PAGE;
	public static String RSE_SDK_TOOLKIT_API_LEVEL;
	public static String RSE_SDK_TOOLKIT_API_LEVEL_MESSAGE;
	public static String IBM_RSE_SDK_TOOLKIT_LIBRARY_VERSION;

	
	/**
	 * NLS matches each public static String field to the bundle key of the same name, so renaming
	 * a field requires renaming its key.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, SDKResources.class);
	}
}
