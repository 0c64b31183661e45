package com.ibm.zexplorer.rseapi.sdk.toolkit;

import org.eclipse.jdt.internal.corext.template.java.AbstractJavaContextType;
import org.eclipse.jdt.internal.corext.template.java.IJavaContext;

/**
 * Java template context type for the rseapi statements templates.
 */
public class SDKTemplateContextType extends AbstractJavaContextType
{
	/** Context type id */
	private static String ID = "rseapi-statements";
	
	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.corext.template.java.AbstractJavaContextType#initializeContext(org.eclipse.jdt.internal.corext.template.java.IJavaContext)
	 */
	protected void initializeContext(IJavaContext context)
	{
		// Makes the rseapi templates available in every other Java context type; the check keeps
		// this type from listing itself as compatible.
		if (!ID.equals(getId()))
		{
			context.addCompatibleContextType(ID);
		}		
	}
}
