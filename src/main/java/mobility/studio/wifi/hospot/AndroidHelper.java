/*
 * Looks up a resource id from its name, type and package. A name that isn't found comes back as 0
 * from getIdentifier, while any exception thrown during the lookup returns -1.
 */
package mobility.studio.wifi.hospot;

import android.content.Context;

/**
 * Helper for Android tasks.
 */
public class AndroidHelper {

	/**
	 * Get the resource identifier.
	 */
	public static int getResourceId(Context pContext, String pVariableName,
			String pResourceType, String pPackageName) {
		try {
			return pContext.getResources().getIdentifier(pVariableName,
					pResourceType, pPackageName);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

}
