package com.ibm.zexplorer.rseapi.sdk.library;

import com.ibm.zexplorer.rseapi.sdk.toolkit.Activator;
import com.ibm.zexplorer.rseapi.sdk.toolkit.SDKResources;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IAccessRule;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.core.ClasspathAttribute;
import org.eclipse.osgi.util.NLS;

/**
 * Sets up the class path for the RSE SDK. The container contributes the SDK
 * bundle, with its JavaDoc location, and any jars found in its ext folder.
 */
@SuppressWarnings("restriction")
public class SDKContainer implements IClasspathContainer
{
	/** The container path deployment location */
	private IPath containerPath;

	/** Java Project being used as the context for the container. */
	private IJavaProject javaProject;	
	
	/** current SDK version */
	public static final String SDK_TOOLKIT_VERSION = "1.0.7";
	
	/** Constructs the RSE SDK classpath container for the given path and project. */
	public SDKContainer(IPath containerPath, IJavaProject javaProject)
	{
		this.containerPath = containerPath;
		this.javaProject = javaProject;
	}

	/**
	 * @see IClasspathContainer#getClasspathEntries()
	 */
	public IClasspathEntry[] getClasspathEntries()
	{
		// Entries are rebuilt from the file system on every call; nothing is cached.
		return getClasspathEntries(containerPath, javaProject);
	}
	
	/**
	 * Obtain the path(s) to the RSESDK library(ies)
	 * @param containerPath the container path.
	 * @param javaProject the project using the container.
	 * @return the classpath entries for the SDK.
	 */
	private IClasspathEntry[] getClasspathEntries(IPath containerPath, IJavaProject javaProject)
	{
		
		/* Get the path of the SDK plugin */
		IPath path = new Path(FileLocator.getBundleFileLocation(Activator.getSDKBundle()).get().getAbsolutePath());
		/* Get the path of the toolkit plugin, which is used to decorate the SDK with the JavaDoc. */
		IPath javadocPath = new Path(FileLocator.getBundleFileLocation(Activator.getDefault().getBundle()).get().getAbsolutePath());
		// Both lookups above call get() on the bundle location, so each bundle must resolve to a
		// file on disk or NoSuchElementException is thrown.
		ArrayList<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
		ClasspathAttribute attribute = new ClasspathAttribute(IClasspathAttribute.JAVADOC_LOCATION_ATTRIBUTE_NAME, 
						                                      "jar:file:" + javadocPath.makeAbsolute().toOSString() + "!/javadoc");
		// Packed bundle: the bundle file is both the library and its source attachment, with
		// sources under "src". JavaDoc is read from inside the toolkit jar
		// ("jar:file:...!/javadoc").
		IClasspathEntry entry = JavaCore.newLibraryEntry(path, path, new Path("src"), new IAccessRule[0], new ClasspathAttribute[]{attribute}, true);
		// An unpacked bundle with a bin folder replaces the default entry. Classes come from bin,
		// no source is attached, and JavaDoc is a plain folder URL instead of a jar URL.
		if (path.append("/bin").toFile().exists()){
			/* when a bin folder exists, point at it directly instead */
			attribute = new ClasspathAttribute(IClasspathAttribute.JAVADOC_LOCATION_ATTRIBUTE_NAME, 
                    "file:" + javadocPath.makeAbsolute().toOSString() + "/javadoc");
			entry = JavaCore.newLibraryEntry(path.append("/bin"), null, null, new IAccessRule[0], new ClasspathAttribute[]{attribute}, true);
		}
		/* Add the core lib. */
		entries.add(entry);
		/* Add all of the jars that may be referenced by the classes in the SDK. */
		File ext_dir = path.append("/ext").makeAbsolute().toFile();
		// Every file listed in ext is added as a library without source, whatever its extension.
		if (ext_dir.exists()){
			/* Put in all of the libs. (could belong to different package dependencies */
			for (File jar : ext_dir.listFiles()){
				/* Construct the libs. */
				IPath jar_path = new Path(jar.getAbsolutePath());
				entry = JavaCore.newLibraryEntry(jar_path, null, null);
				entries.add(entry);
			}
		}
		// The SDK entry comes first, then the ext files in listing order.
		return entries.toArray(new IClasspathEntry[0]);
	}

	@Override
	public String getDescription()
	{
		// The message receives the version as its {0} argument.
		return NLS.bind(SDKResources.IBM_RSE_SDK_TOOLKIT_LIBRARY_VERSION, SDKContainer.SDK_TOOLKIT_VERSION);
	}
	
	@Override
	public int getKind()
	{
		return IClasspathContainer.K_APPLICATION;
	}
	
	@Override
	public IPath getPath()
	{
		return containerPath;
	}
}
