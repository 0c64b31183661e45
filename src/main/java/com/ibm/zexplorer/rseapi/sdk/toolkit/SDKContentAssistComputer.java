package com.ibm.zexplorer.rseapi.sdk.toolkit;

import com.ibm.zexplorer.rseapi.sdk.services.RSEAPI;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jdt.core.CompletionContext;
import org.eclipse.jdt.core.ElementChangedEvent;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IElementChangedListener;
import org.eclipse.jdt.core.IJavaElementDelta;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.internal.ui.text.java.AbstractTemplateCompletionProposalComputer;
import org.eclipse.jdt.internal.ui.text.template.contentassist.TemplateEngine;
import org.eclipse.jdt.ui.text.java.JavaContentAssistInvocationContext;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.TemplateContextType;

/**
 * Content assist computer, which "injects" the templates used to perform content
 * assist in Java.
 */
public class SDKContentAssistComputer extends AbstractTemplateCompletionProposalComputer
{				
	/** Flag indicating whether or not the RSE API is available in the project. */
	private boolean isRSEAPIProject = false;
	
	/** The rseapi statements template engine. */
	private TemplateEngine templateEngine;
	
	/** The cached Java project. */
	private IJavaProject cachedProject;
	
	/**
	 * Listens for changes to the build path of a project, and makes sure the cache is flushed
	 * when the project changes.
	 */
	private final class BuildPathChangeListener implements IElementChangedListener
	{
		public void elementChanged(ElementChangedEvent event)
		{
			// With nothing cached there is nothing to invalidate; the next request looks the
			// project up anyway.
			IJavaProject javaProject = getCachedProject();
			if (javaProject == null)
			{
				return;
			}

			IJavaElementDelta delta = event.getDelta();
			// Only the direct children of the root delta are checked, which are the projects.
			IJavaElementDelta[] children = delta.getChangedChildren();

			for (IJavaElementDelta child : children)
			{
				if (javaProject.equals(child.getElement()) && isClasspathChange(child))
				{
					// Clearing the cache forces the next assist request to repeat the type lookup
					// against the new classpath.
					setCachedProject(null);
				}
			}
		}
		
		private boolean isClasspathChange(IJavaElementDelta javaElementDelta)
		{
			// Classpath flags may sit on the project delta itself or one level down on its
			// children; deeper levels are not searched.
			int flags= javaElementDelta.getFlags();
			if (isClasspathChangeFlag(flags))
			{
				return true;
			}
			if ((flags & IJavaElementDelta.F_CHILDREN) != 0)
			{
				IJavaElementDelta[] children= javaElementDelta.getAffectedChildren();
				for (IJavaElementDelta child : children)
				{
					if (isClasspathChangeFlag(child.getFlags()))
					{
						return true;
					}
				}
			}
			return false;
		}

		private boolean isClasspathChangeFlag(int flags)
		{
			if ((flags & IJavaElementDelta.F_ADDED_TO_CLASSPATH) != 0)
			{
				return true;
			}
			if ((flags & IJavaElementDelta.F_ARCHIVE_CONTENT_CHANGED) != 0)
			{
				return true;
			}
			if ((flags & IJavaElementDelta.F_REMOVED_FROM_CLASSPATH) != 0)
			{
				return true;
			}
			if ((flags & IJavaElementDelta.F_RESOLVED_CLASSPATH_CHANGED) != 0)
			{
				return true;
			}
			return false;
		}		
	}
	
	/**
	 * Creates the computer and registers its build path listener.
	 */
	public SDKContentAssistComputer()
	{
		// Each instance registers its own listener with JavaCore.
		JavaCore.addElementChangedListener(new BuildPathChangeListener());
	}
	
	/**
	 * Determines if the rse api elements is on the project classpath.
	 * @return <code>true</code> if the RSE API is included in the project classpath,
	 *         <code>false</code> otherwise.
	 */
	private synchronized boolean isRSEAPIOnClasspath(IJavaProject javaProject)
	{
		// Only one project is cached, so switching between projects re-runs findType each time.
		// The result is reused until the project changes or the listener clears the cache.
		if (!javaProject.equals(cachedProject))
		{
			cachedProject = javaProject;
			try
			{
				IType rseapi = javaProject.findType(RSEAPI.class.getCanonicalName());
				isRSEAPIProject = rseapi != null;
			}
			catch (JavaModelException jmex)
			{
				// A project whose model cannot be read is treated as not using the RSE API.
				isRSEAPIProject = false;
			}
		}
		return isRSEAPIProject;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.text.java.AbstractTemplateCompletionProposalComputer#sessionStarted()
	 */
	public void sessionStarted()
	{
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.text.java.AbstractTemplateCompletionProposalComputer#computeCompletionEngine(org.eclipse.jdt.ui.text.java.JavaContentAssistInvocationContext)
	 */
	protected TemplateEngine computeCompletionEngine(JavaContentAssistInvocationContext context)
	{
		ICompilationUnit unit = context.getCompilationUnit();
		if (unit == null)
		{
			return null;
		}
		
		IJavaProject javaProject = unit.getJavaProject();
		if (javaProject == null)
		{
			return null;
		}
		
		if (isRSEAPIOnClasspath(javaProject))
		{
			// The engine is created once and shared by every project that has the RSE API.
			createTemplateEngine(context);
			return templateEngine;			
		}
		return null;		
	}
	
	/**
	 * Creates the template engine.
	 * @param context the current java content assist invocation context.
	 */
	private void createTemplateEngine(JavaContentAssistInvocationContext context)
	{
		final CompletionContext coreContext = context.getCoreContext();
		// If the first request has no core context, the engine stays null and
		// computeCompletionEngine returns null, so no templates are offered for that request.
		if (coreContext != null && templateEngine == null)
		{			
			final ContextTypeRegistry registry = JavaPlugin.getDefault().getTemplateContextRegistry();
			TemplateContextType contextType = registry.getContextType("rseapi-statements");
			// The "rseapi-statements" type must be registered, matching the ID in
			// SDKTemplateContextType, or this assertion fails.
			Assert.isNotNull(contextType);
			templateEngine = new TemplateEngine(contextType);
		}
	}

	public IJavaProject getCachedProject()
	{
		return cachedProject;
	}

	public void setCachedProject(IJavaProject cachedProject)
	{
		this.cachedProject = cachedProject;
	}
}
