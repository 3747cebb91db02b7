package info.tmouse.tmlazor.core;

/**
 * The XML resource ids that core uses, under the names it uses.
 */
public final class XmlIds {
    public static final int preferences = R.xml.preferences;
    public static final int preferencesDebug = R.xml.preferences_debug;
}
