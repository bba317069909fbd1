/*
 * Restricts the app's locale to an allow-list. The current default is kept when its ISO 3 language
 * is allowed and is otherwise replaced by UK English. The result is then written to the app
 * resources, the system resources and the JVM default.
 */
package com.se.struxureon.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashSet;
import java.util.Locale;

public class LocaleHelper {

    private static final HashSet<String> allowedLocales = new HashSet<String>();
    static {
        // Entries are three-letter codes, matched against Locale.getISO3Language().
        allowedLocales.add("rus");
    }

    public static void setEnglishLocale(Context context) {
        // With no resources or configuration there is nothing to update, so the method returns
        // before touching any locale.
        if (context.getResources() == null || context.getResources().getConfiguration() == null) {
            return;
        }
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        if (conf != null) {
            conf.locale = getAllowedLocale(Locale.getDefault());
        }
        res.updateConfiguration(conf, res.getDisplayMetrics());

        Configuration systemConf = Resources.getSystem().getConfiguration();
        systemConf.locale = getAllowedLocale(Locale.getDefault());
        Resources.getSystem().updateConfiguration(systemConf, Resources.getSystem().getDisplayMetrics());

        Locale.setDefault(getAllowedLocale(Locale.getDefault()));
    }

    private static Locale getAllowedLocale(Locale locale) {
        // For example, a Russian default gives "rus" and is kept, while a German default gives
        // "deu" and becomes Locale.UK.
        return allowedLocales.contains(locale.getISO3Language()) ?
                locale :
                Locale.UK;
    }
}
