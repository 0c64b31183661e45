/*
 * Stand-in for the RSE UI widget helpers, which no registry serves: only the members the toolkit
 * calls, doing plain SWT work.
 */
package org.eclipse.rse.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SystemWidgetHelpers
{
	/** Creates a composite laid out as a grid of the given number of columns. */
	public static Composite createComposite(Composite parent, int columns)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(columns, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return composite;
	}

	/** Creates a label with the given text, spanning the given number of columns. */
	public static Label createLabel(Composite parent, String text, int span)
	{
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.horizontalSpan = span;
		label.setLayoutData(data);
		return label;
	}
}
