/*
 * Static access to one system-wide java.util.prefs node for the OMS client: it reads and writes an
 * installed flag and string keys there, and returns child nodes named after profiles. Each method
 * looks the node up again, so the class keeps no state of its own.
 */
package com.norvaza.oms.gui.preferences;

import java.util.prefs.Preferences;

public class AppPreferences
{
	
	//==============================================================================
	//====================== PUBLIC CLASS METHODS ==============================
	//==============================================================================
	
	protected AppPreferences() {}
	
	private static Preferences getRootNode()
	{
		return Preferences.systemRoot().node("/com/norvaza/oms/gui/OMSClient");
	}
	
	public static boolean isAppInstalled()
	{
		// Yields false when the flag was never stored.
		return getRootNode().getBoolean("APP_INSTALLED_PREFERENCE", false);
	}
	
	public static void setAppInstalled(boolean appInstalled)
	{
		getRootNode().putBoolean("APP_INSTALLED_PREFERENCE", appInstalled);
	}
	
	public static Preferences getNode(String profileName)
	{
		return getRootNode().node(profileName);
	}
	
	//==============================================================================
	//====================== OTHER FUNCTIONS ===================================
	//==============================================================================
	
	public static String getPreference(String key)
	{
		// Null when the key is absent.
		return getRootNode().get(key, null);
	}
	
	public static void setPreference(String key, String value)
	{
		getRootNode().put(key, value);
	}
	


}
