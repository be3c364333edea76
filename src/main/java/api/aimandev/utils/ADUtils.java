package api.aimandev.utils;

import api.aimandev.interfaces.IClassHelper;

/**
 * Holds the class helper that LegendaryClasses installs, for every part that reads it.
 */
public class ADUtils {

    private static IClassHelper classHelper;

    public static void setClassHelper(final IClassHelper helper) {
        classHelper = helper;
    }

    /**
     * Null until a helper is set; a later set replaces it.
     */
    public static IClassHelper getClassHelper() {
        return classHelper;
    }
}
