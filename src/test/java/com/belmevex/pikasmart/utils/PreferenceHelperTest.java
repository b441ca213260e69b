/*
 * Checks that PreferenceHelper values outlive the instance that wrote them. It reads defaults,
 * writes through three setters whose names differ from their getters, then reads the values back
 * through a second instance opened on the same name.
 */
package com.belmevex.pikasmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void settersAndGettersWithDifferentNamesShareOneValue() {
        PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart");
        // SplashActivity compares the stored country code before any is set.
        assertEquals("", preferences.getCountryCode());
        // Unset values differ by type: the country code reads as an empty string, while the
        // language code reads as null.
        assertNull(preferences.getApplicationLanguageCode());

        // These setter names do not match their getters: setapplicationLanguageCode against
        // getApplicationLanguageCode, setListTypePremiumByCH against getListTypePremiumCH, and
        // setNewVerison against isNewVersion.
        preferences.setapplicationLanguageCode("ja");
        preferences.setListTypePremiumByCH("pre3months");
        preferences.setNewVerison(false);

        // A fresh instance on the same name reads the same stored values, so nothing here comes
        // from the first object's fields.
        PreferenceHelper reopened = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart");
        assertEquals("ja", reopened.getApplicationLanguageCode());
        assertEquals("pre3months", reopened.getListTypePremiumCH());
        assertFalse(reopened.isNewVersion());
    }
}
