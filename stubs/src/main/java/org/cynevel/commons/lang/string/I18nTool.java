// Stand-in for the maker's general library (org.cynevel.commons): localized texts read from the
// UTF-8 properties files i18n/<module>_<type>_<locale>.properties on the class path.
package org.cynevel.commons.lang.string;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang3.LocaleUtils;

public class I18nTool {

    private static final ResourceBundle.Control CONTROL =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    /** supported locales, from the system property "i18n.locales" (default zh_CN,en_US); the first is the fallback */
    public static List<Locale> getSupportLocales() {
        List<Locale> locales = new ArrayList<>();
        for (String s : System.getProperty("i18n.locales", "zh_CN,en_US").split(",")) {
            locales.add(LocaleUtils.toLocale(s.trim()));
        }
        return locales;
    }

    /** the text of key in locale (null locale or no file for it: the first supported locale); the key itself when missing */
    public static String getLocalStr(String key, String module, String type, Locale locale) {
        String baseName = "i18n." + module + "_" + type;
        ResourceBundle bundle;
        try {
            bundle = bundle(baseName, locale == null ? getSupportLocales().get(0) : locale);
        } catch (MissingResourceException e) {
            bundle = bundle(baseName, getSupportLocales().get(0));
        }
        return bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    private static ResourceBundle bundle(String baseName, Locale locale) {
        return ResourceBundle.getBundle(baseName, locale, I18nTool.class.getClassLoader(), CONTROL);
    }
}
