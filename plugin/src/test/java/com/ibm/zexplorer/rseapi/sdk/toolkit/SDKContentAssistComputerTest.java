/*
 * Checks that Java content assist offers the SDK template proposal only in projects whose
 * classpath holds the SDK container. For each project it writes A.java with a method body holding
 * "rse", opens it in the Java editor, and runs every registered proposal category at the caret
 * just after that prefix, looking for the proposal by its display string. The editor is closed
 * without saving in every case.
 */
package com.ibm.zexplorer.rseapi.sdk.toolkit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zexplorer.rseapi.sdk.library.SDKContainerTest;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.text.java.CompletionProposalCategory;
import org.eclipse.jdt.internal.ui.text.java.CompletionProposalComputerRegistry;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jdt.ui.text.java.JavaContentAssistInvocationContext;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.Test;

/** Job 4: content assist in the Java editor offers the rseapi-statements templates where the SDK is on the classpath. */
@SuppressWarnings("restriction")
class SDKContentAssistComputerTest
{
	/**
	 * "rse" stands alone on its line inside m(), so completion runs in a statement context.
	 */
	private static final String SOURCE = "class A {\n\tvoid m() {\n\t\trse\n\t}\n}\n";

	/** Opens A.java of the project in the Java editor and asks every registered computer after "rse". */
	private static boolean offersTemplate(IJavaProject javaProject) throws Exception
	{
		// With force set to true an existing A.java is overwritten, so the same project can be
		// checked again after its classpath changes.
		ICompilationUnit unit = javaProject.getPackageFragmentRoot(javaProject.getProject()).getPackageFragment("")
				.createCompilationUnit("A.java", SOURCE, true, null);
		IEditorPart editor = JavaUI.openInEditor(unit);
		try
		{
			ITextViewer viewer = (ITextViewer) editor.getAdapter(ITextOperationTarget.class);
			// The caret goes right after the prefix: "class A {\n" is 10 chars and "\tvoid m()
			// {\n" is 12, plus two tabs puts "rse" at 24, so the offset is 27.
			JavaContentAssistInvocationContext context = new JavaContentAssistInvocationContext(viewer,
					SOURCE.indexOf("rse") + 3, editor);
			for (CompletionProposalCategory category : CompletionProposalComputerRegistry.getDefault().getProposalCategories())
			{
				for (var proposal : category.computeCompletionProposals(context, IDocument.DEFAULT_CONTENT_TYPE,
						new NullProgressMonitor()))
				{
					// Matching by display string means a change to the template's name or
					// description breaks this check.
					if (proposal.getDisplayString().equals("rseapi - RSEAPI variable"))
					{
						return true;
					}
				}
			}
			return false;
		}
		finally
		{
			editor.getSite().getPage().closeEditor(editor, false);
		}
	}

	@Test
	void templatesOnlyWhereTheSDKIsOnTheClasspath() throws Exception
	{
		IJavaProject withSDK = SDKContainerTest.javaProject("assistWithSDK", true);
		assertTrue(offersTemplate(withSDK));

		// Keeping only entry 0, the source entry, drops the SDK container from this project.
		withSDK.setRawClasspath(new IClasspathEntry[] { withSDK.getRawClasspath()[0] }, null);
		assertFalse(offersTemplate(withSDK));

		assertFalse(offersTemplate(SDKContainerTest.javaProject("assistWithoutSDK", false)));
	}
}
