/*
 * Stand-in for the Play licensing library's policy (see LicenseChecker); it keeps nothing, as every
 * check is refused.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy
{
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator)
	{
	}
}
