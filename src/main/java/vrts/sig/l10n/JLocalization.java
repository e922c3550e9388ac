package vrts.sig.l10n;

import java.util.Locale;

/**
 * A component whose user text comes from a resource bundle that can be relocated and localized.
 */
public interface JLocalization
{
    void setLocale(Locale locale);
    Locale getLocale();
    void setResourceBundleLocation(String location);
    String getResourceBundleLocation();
    void setResourceBundleName(String name);
    String getResourceBundleName();
}
