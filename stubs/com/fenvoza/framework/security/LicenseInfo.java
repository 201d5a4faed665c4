/* Stand-in for the CMS host (not the product): licence flags; nothing sets them. */
package com.fenvoza.framework.security;

public class LicenseInfo {
	public static boolean isFrontDeployLicense = false;
}
