/*
 * Checks MyContextWrapper.wrap. With a language code, both the wrapped resources and the process
 * default locale switch to that language. With null, the wrapped resources take the first locale
 * of the system configuration.
 */
package com.belmevex.pikasmart;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyContextWrapperTest {

    @Test
    public void wrapAppliesTheChosenLanguageOrTheSystemOne() {
        Context app = RuntimeEnvironment.getApplication();

        ContextWrapper japanese = MyContextWrapper.wrap(app, "ja");
        assertEquals("ja", japanese.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ja", Locale.getDefault().getLanguage());

        // The expected value comes from the system resources, not from Locale.getDefault, because
        // the first wrap has just changed that process-wide default to ja.
        String system = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        ContextWrapper fallback = MyContextWrapper.wrap(app, null);
        assertEquals(system, fallback.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
