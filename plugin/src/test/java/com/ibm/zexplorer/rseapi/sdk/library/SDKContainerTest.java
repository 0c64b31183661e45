/*
 * Builds workspace Java projects, with or without the SDK container entry, and checks what that
 * container resolves to. One test uses the installed SDK bundle and expects a single library entry
 * with sources and a javadoc attribute pointing at the toolkit bundle. The other installs a
 * folder-based bundle with the SDK's symbolic name, restarts the toolkit so it finds that bundle,
 * and expects the bin folder followed by each jar under ext. The public javaProject helper is
 * shared with the content assist test.
 */
package com.ibm.zexplorer.rseapi.sdk.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zexplorer.rseapi.sdk.toolkit.Activator;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.wiring.FrameworkWiring;

/** Job 3: a project with the SDK container gets the SDK on its classpath. */
public class SDKContainerTest
{
	/** Creates a Java project whose root is its source folder, with the SDK container or without it. */
	public static IJavaProject javaProject(String name, boolean withSDK) throws Exception
	{
		// Each caller passes its own name, since create throws if a project of that name already
		// exists in the workspace.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		// The Java nature is set before JavaCore.create so JDT treats and builds the project as a
		// Java project.
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		IJavaProject javaProject = JavaCore.create(project);
		// The project root is both the only source folder and the output location, so a file
		// created at the root is compiled.
		IClasspathEntry source = JavaCore.newSourceEntry(project.getFullPath());
		IClasspathEntry sdk = JavaCore.newContainerEntry(new Path(Activator.SDK_CP_CONTAINER));
		// The source entry is always first and the SDK entry follows only when withSDK is true;
		// the content assist test relies on this order when it keeps index 0.
		javaProject.setRawClasspath(withSDK ? new IClasspathEntry[] { source, sdk } : new IClasspathEntry[] { source },
				project.getFullPath(), null);
		return javaProject;
	}

	private static IClasspathContainer sdkContainer(IJavaProject javaProject) throws Exception
	{
		// Resolving goes through the registered initializer; the instanceof check confirms the
		// path is bound to the plugin's SDKContainer.
		IClasspathContainer container = JavaCore.getClasspathContainer(new Path(Activator.SDK_CP_CONTAINER), javaProject);
		assertTrue(container instanceof SDKContainer);
		return container;
	}

	@Test
	void containerPutsThePackedSDKBundleOnTheBuildPath() throws Exception
	{
		IJavaProject javaProject = javaProject("withSDK", true);
		IClasspathContainer container = sdkContainer(javaProject);
		IClasspathEntry[] entries = container.getClasspathEntries();
		// The bundle file locations give the on-disk paths the entries are compared with; get()
		// throws if a bundle has no file location.
		String sdk = FileLocator.getBundleFileLocation(Activator.getSDKBundle()).get().getAbsolutePath();
		String toolkit = FileLocator.getBundleFileLocation(Activator.getDefault().getBundle()).get().getAbsolutePath();
		assertEquals(1, entries.length);
		assertEquals(new Path(sdk), entries[0].getPath());
		// Sources are read from the same SDK file, under its src folder.
		assertEquals(new Path(sdk), entries[0].getSourceAttachmentPath());
		assertEquals(new Path("src"), entries[0].getSourceAttachmentRootPath());
		assertEquals("javadoc_location", entries[0].getExtraAttributes()[0].getName());
		// In this packed case the javadoc is addressed inside the toolkit file with a jar:file:
		// URL ending in !/javadoc.
		assertEquals("jar:file:" + toolkit + "!/javadoc", entries[0].getExtraAttributes()[0].getValue());
		assertEquals("RSE API SDK Library [1.0.7]", container.getDescription());
		assertEquals(IClasspathContainer.K_APPLICATION, container.getKind());
		// RSEAPI is found only through the container's entry, which the project without the SDK
		// lacks.
		assertNotNull(javaProject.findType("com.ibm.zexplorer.rseapi.sdk.services.RSEAPI"));

		assertNull(javaProject("withoutSDK", false).findType("com.ibm.zexplorer.rseapi.sdk.services.RSEAPI"));
	}

	@Test
	void unpackedSDKBundleGivesItsBinFolderThenEachExtFile() throws Exception
	{
		// The temporary folder is laid out as an unpacked bundle: a manifest with the SDK symbolic
		// name, a bin folder, and one empty jar under ext.
		File folder = Files.createTempDirectory("sdk").toFile();
		new File(folder, "META-INF").mkdir();
		new File(folder, "bin").mkdir();
		new File(folder, "ext").mkdir();
		Files.writeString(new File(folder, "META-INF/MANIFEST.MF").toPath(), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
				+ "Bundle-SymbolicName: com.ibm.zexplorer.rseapi.sdk\nBundle-Version: 9.0.0\n");
		Files.createFile(new File(folder, "ext/lib.jar").toPath());
		Bundle toolkit = Activator.getDefault().getBundle();
		// The reference: prefix installs the bundle in place from the folder.
		Bundle unpacked = toolkit.getBundleContext().installBundle("reference:" + folder.toURI());
		try
		{
			// Resolving through the system bundle's FrameworkWiring makes the new bundle resolved
			// before the toolkit looks for it.
			toolkit.getBundleContext().getBundle(0).adapt(FrameworkWiring.class).resolveBundles(null);
			toolkit.stop();
			// Restarting the toolkit makes its activator look up the SDK bundle again, and the
			// next assertion expects the new one to be chosen.
			toolkit.start();
			assertEquals(unpacked, Activator.getSDKBundle());

			IClasspathEntry[] entries = sdkContainer(javaProject("unpackedSDK", true)).getClasspathEntries();
			// Here the javadoc value is expected as a plain file: URL to a javadoc folder, not the
			// jar: form of the packed case.
			String javadoc = FileLocator.getBundleFileLocation(toolkit).get().getAbsolutePath() + "/javadoc";
			assertEquals(2, entries.length);
			assertEquals(new Path(folder.getAbsolutePath()).append("bin"), entries[0].getPath());
			// The bin folder entry carries no source attachment.
			assertNull(entries[0].getSourceAttachmentPath());
			assertEquals("file:" + javadoc, entries[0].getExtraAttributes()[0].getValue());
			// Jars under ext come after the bin entry.
			assertEquals(new Path(folder.getAbsolutePath()).append("ext/lib.jar"), entries[1].getPath());
		}
		finally
		{
			// Uninstalling and restarting lets the toolkit find the original SDK bundle again for
			// later tests.
			unpacked.uninstall();
			toolkit.stop();
			toolkit.start();
		}
	}
}
