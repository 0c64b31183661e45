/*
 * Checks that the toolkit bundle is active, that its activator exposes that bundle and the SDK
 * bundle with the expected symbolic name, and that stopping clears the shared instance while
 * starting sets it again.
 */
package com.ibm.zexplorer.rseapi.sdk.toolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** Job 1: Eclipse activates the toolkit, which finds the SDK bundle. */
class ActivatorTest
{
	@Test
	void activationKeepsTheInstanceAndFindsTheSDKBundle() throws Exception
	{
		Bundle toolkit = Platform.getBundle(Activator.PLUGIN_ID);
		assertEquals(Bundle.ACTIVE, toolkit.getState());
		assertSame(toolkit, Activator.getDefault().getBundle());
		assertSame(Platform.getBundle("com.ibm.zexplorer.rseapi.sdk"), Activator.getSDKBundle());
		assertEquals("com.ibm.zexplorer.rseapi.sdk", Activator.getSDKBundle().getSymbolicName());

		toolkit.stop();
		assertNull(Activator.getDefault());
		// Restarting puts the shared instance back so later tests in the same runtime can use it.
		toolkit.start();
		assertSame(toolkit, Activator.getDefault().getBundle());
	}
}
