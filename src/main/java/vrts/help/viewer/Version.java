package vrts.help.viewer;

/** This class encapsulates the release version of this component */
public class Version{
/** this value returns the name of the component */
private static String COMPONENT_NAME = "Example Help";
/** this value returns the VERSION number*/
private static String COMPONENT_VERSION = " 1.10.021 ";
private static String COMPONENT_COPYRIGHT = "Copyright \u00a9 2000-2002 Example Software Corporation.  All Rights Reserved.";
private static String DESCRIPTION = ""; //$NON-NLS-1$

public static String getVersion(){
	return COMPONENT_VERSION;
}
public static String getProductName() {
	return COMPONENT_NAME;
}

public static String getCopyrightString(){
	// Loads the UI settings on demand, so this can be called before the viewer is set up.
	if(VxHelpUISettings.RESOURCE == null)
		VxHelpUISettings.InitializeUISettings(false);
	// The text comes from the resource bundle, not from COMPONENT_COPYRIGHT.
	return VxHelpUISettings.RESOURCE.getString("veritas_copyright");
}

public static String getString(){
	return COMPONENT_NAME + " (" + COMPONENT_VERSION + ")" + "\n" + getCopyrightString() + "\n" + DESCRIPTION; //$NON-NLS-1$
}
}
