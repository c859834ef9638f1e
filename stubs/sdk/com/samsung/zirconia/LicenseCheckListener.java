/*
 * Stand-in for Zirconia's listener (see Zirconia).
 */
package com.samsung.zirconia;

public interface LicenseCheckListener
{
	void licenseCheckedAsValid();

	void licenseCheckedAsInvalid();
}
