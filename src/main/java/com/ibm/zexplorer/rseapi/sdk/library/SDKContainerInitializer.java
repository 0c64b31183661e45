/*
 * JDT calls initialize when a project's classpath refers to the container path this initializer
 * serves; it binds that path, for that one project, to a new SDKContainer built from the path and
 * project, so each project gets its own container.
 */
package com.ibm.zexplorer.rseapi.sdk.library;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Binds the RSE SDK classpath container of a project to an SDKContainer.
 */
public class SDKContainerInitializer extends ClasspathContainerInitializer
{
	@Override
	public void initialize(IPath containerPath, IJavaProject project) throws CoreException
	{
		JavaCore.setClasspathContainer(containerPath, new IJavaProject[] { project },
				new IClasspathContainer[] { new SDKContainer(containerPath, project) }, null);
	}
}
