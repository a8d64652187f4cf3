/*
 * Checks that a remembered account name and password can be read back by a new
 * AppPreferencesHelper but never appear as plain text in the etc_agency_pref preferences.
 */
package com.ralvano.agency.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ralvano.agency.AgencyTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AgencyTestRunner.class)
public class AppPreferencesHelperTest {
    @Test
    public void remembersAccountAndPasswordEncryptedThroughTheNativeKey() {
        Context context = RuntimeEnvironment.getApplication();
        new AppPreferencesHelper(context).setOldAccount("daily01");
        new AppPreferencesHelper(context).setOldPassword("Matkhau@123");
        // getAll().toString() turns every stored key and value into one string, so the plain-text
        // check covers both.
        String stored = context.getSharedPreferences("etc_agency_pref", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("daily01") || stored.contains("Matkhau@123"));
        // A third helper instance reads both values back from storage, not from either of the
        // objects that wrote them.
        AppPreferencesHelper again = new AppPreferencesHelper(context);
        assertEquals("daily01", again.getOldAccount());
        assertEquals("Matkhau@123", again.getOldPassword());
    }
}
