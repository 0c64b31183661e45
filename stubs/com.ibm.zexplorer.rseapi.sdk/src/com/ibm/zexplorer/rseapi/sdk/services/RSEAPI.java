/*
 * Stand-in for the SDK's RSEAPI class, which no registry serves. The toolkit only uses its name.
 */
package com.ibm.zexplorer.rseapi.sdk.services;

public class RSEAPI
{
}
