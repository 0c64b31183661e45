/*
 * Checks that JDT's classpath container descriptors include one able to edit an SDK container
 * entry, and that the page it creates builds its controls on a fresh shell with the expected
 * title, message and first label. It then walks the page's selection: empty before finish, an SDK
 * container entry after finish, and the very entry passed to setSelection after that.
 */
package com.ibm.zexplorer.rseapi.sdk.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.zexplorer.rseapi.sdk.toolkit.Activator;

import java.util.Arrays;

import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.ui.wizards.buildpaths.ClasspathContainerDescriptor;
import org.eclipse.jdt.ui.wizards.IClasspathContainerPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** Job 2: the Add Library wizard finds and shows the SDK page, whose Finish gives the container entry. */
@SuppressWarnings("restriction")
class RSEAPISDKWizardPageTest
{
	@Test
	void addLibraryWizardShowsThePageAndFinishGivesTheContainer() throws Exception
	{
		IClasspathEntry existing = JavaCore.newContainerEntry(new Path(Activator.SDK_CP_CONTAINER), true);
		// Takes the first descriptor whose canEdit accepts the entry; if none does, get() throws
		// NoSuchElementException rather than failing an assertion.
		ClasspathContainerDescriptor descriptor = Arrays.stream(ClasspathContainerDescriptor.getDescriptors())
				.filter(d -> d.canEdit(existing)).findFirst().get();
		IClasspathContainerPage page = descriptor.createPage();
		Shell shell = new Shell();
		try
		{
			// createControl must run before getControl is read below, with the shell as parent.
			page.createControl(shell);
			WizardPage wizardPage = (WizardPage) page;
			assertEquals("RSE API SDK Library", wizardPage.getTitle());
			assertEquals("Adds the RSE API SDK library to the build path.", wizardPage.getMessage());
			// The label is expected to be the first child of the page's top composite, so a widget
			// added before it breaks this cast or text check.
			Label label = (Label) ((Composite) wizardPage.getControl()).getChildren()[0];
			assertEquals("API level: 1.0.7", label.getText());

			assertNull(page.getSelection());
			// Finish is what creates the selection that the next two assertions read.
			page.finish();
			assertEquals(IClasspathEntry.CPE_CONTAINER, page.getSelection().getEntryKind());
			assertEquals(Activator.SDK_CP_CONTAINER, page.getSelection().getPath().toString());

			page.setSelection(existing);
			assertSame(existing, page.getSelection());
		}
		finally
		{
			// Disposing the shell also disposes the page's controls, even when an assertion
			// failed.
			shell.dispose();
		}
	}
}
