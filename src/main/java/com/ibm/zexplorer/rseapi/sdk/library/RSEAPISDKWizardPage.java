package com.ibm.zexplorer.rseapi.sdk.library;

import com.ibm.zexplorer.rseapi.sdk.toolkit.Activator;
import com.ibm.zexplorer.rseapi.sdk.toolkit.SDKResources;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.ui.wizards.IClasspathContainerPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * WizardPage class for the RSE "SDK Library" wizard. This page shows the
 * SDK API level and adds the RSE API SDK classpath container to a build path.
 */
@SuppressWarnings("restriction")
public class RSEAPISDKWizardPage extends WizardPage 
                                      implements Listener, 
                                                 IClasspathContainerPage
{
	private Combo jreCombo;
    private IClasspathEntry sdk_cp_container;

	/**
	 * The page name is also used as the title set in createControl.
	 */
	public RSEAPISDKWizardPage()
	{
		super(SDKResources.IBM_RSE_SDK_TOOLKIT_LIBRARY_WIZARD_PAGE);
	}
	
	/**
	 * Called to initialize the UI components within this  page.
	 * @param parent the parent composite
	 */
	@Override
	public void createControl(Composite parent)
	{
		// Two-column grid; the API level label spans both columns, so it takes a row of its own.
		Composite comp = SystemWidgetHelpers.createComposite(parent, 2);
		SystemWidgetHelpers.createLabel(comp, NLS.bind(SDKResources.RSE_SDK_TOOLKIT_API_LEVEL, 
				                                       SDKContainer.SDK_TOOLKIT_VERSION), 2);	
        
		setControl(comp);
		setTitle(SDKResources.IBM_RSE_SDK_TOOLKIT_LIBRARY_WIZARD_PAGE);
		setMessage(SDKResources.RSE_SDK_TOOLKIT_API_LEVEL_MESSAGE);
	}
	
	/**
	 * Returns the SDK bundle's location on disk; the compliance argument is not read. On
	 * IOException it falls back to the relative path "./".
	 */
	protected IPath getExternalRSESDKPath(String compliance){
		try {
			File file = FileLocator.getBundleFile(Activator.getSDKBundle());
			return new Path(file.getAbsolutePath());
		}
		catch (IOException e) {}
		return new Path("./");
	}
	
	/**
	 * Called when the user selects "finish". Will generate a classpath entry 
	 * for the SDK container. 
	 */
	@Override
	public boolean finish(){	
		// Always builds a fresh entry from the fixed container ID, replacing whatever setSelection
		// stored.
		IPath path = new Path(Activator.SDK_CP_CONTAINER);
		sdk_cp_container = JavaCore.newContainerEntry(path);
		return true;
	}
	
	/**
	 * Returns the selected classpath entry
	 */
	@Override
	public IClasspathEntry getSelection(){
		// Null until finish or setSelection has run.
		return sdk_cp_container;
	}
	
	/**
	 * Used to restore the previous selection
	 */
	@Override
	public void setSelection(IClasspathEntry selection){
		/* save the previous selection */
		sdk_cp_container = selection;		
	}
	
	/** UI events are ignored by this page. */
	@Override
	public void handleEvent(Event e)
	{
	}
}
