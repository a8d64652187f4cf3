package com.ralvano.agency.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralvano.agency.AgencyTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AgencyTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityCryptTest {
    @Test
    public void passwordIsStoredEncryptedAndReadBackEqual() throws Exception {
        String saved = SecurityCrypt.encrypt("Matkhau@123");
        assertNotEquals("Matkhau@123", saved);
        assertEquals("Matkhau@123", SecurityCrypt.decrypt(saved));
    }
}
