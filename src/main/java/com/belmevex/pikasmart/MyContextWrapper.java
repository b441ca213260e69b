/*
 * Builds a context whose resources use a chosen language code, or the first system locale's
 * language when the code is null. wrap reads the system locale and sets the process default
 * locale. It then writes the new locale into the configuration taken from the given context's
 * resources, choosing the call by API level. Finally it either makes a configuration context or
 * updates the resources in place, and wraps the result.
 */
package com.belmevex.pikasmart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Log.d("_Language", String.valueOf(language));

        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up the first entry of the system locale list is the fallback; the loop
            // below only builds a log message.
            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
            sysLocale = locales.get(0);
            String list = "My Locale list: \n";
            for (int i = 0; i < Resources.getSystem().getConfiguration().getLocales().size(); i++) {
                list += Resources.getSystem().getConfiguration().getLocales().get(i).getLanguage() + "\n";
            }
            Log.d("_Language", list);
        } else {
            //noinspection deprecation
            sysLocale = Resources.getSystem().getConfiguration().locale;
        }

        // Fall back to the system language when no app language is set
        if(language == null){
            language = sysLocale.getLanguage();
            Log.d("_Language", "language = (null) -> " + language);
        }
        // Only a language is set, so a code such as en gives a locale with no country.
        Locale locale = new Locale(language);
        // Changes the default locale for the whole process, not just this context.
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setSystemLocale(config, locale);
        } else {
            setSystemLocaleLegacy(config, locale);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 a new context carries config; older releases change the existing
            // resources instead.
            context = context.createConfigurationContext(config);
        } else {
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return new MyContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

}
