/*
 * Stand-in for the IPX carrier billing service, as billing is not rebuilt here. No carrier
 * subscription exists, so there is none to end: every unsubscribe answers false.
 */
package com.ipx;

import android.content.Context;
import android.util.Log;

public final class IpxSubscriptions
{
	/** True when the user's carrier subscription was ended. */
	public static boolean unsubscribe(Context context, String userId)
	{
		Log.i("IpxSubscriptions", "no carrier subscription to end for user " + userId);
		return false;
	}
}
