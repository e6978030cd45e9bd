package com.az.kyks.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void accountIsThreeToFifteenLettersOrDigits() {
        assertTrue(Validator.isAccount("abc"));
        assertTrue(Validator.isAccount("Reader2024abcde"));
        assertFalse(Validator.isAccount("ab"));
        assertFalse(Validator.isAccount("Reader2024abcdef"));
        assertFalse(Validator.isAccount("bad name"));
        assertFalse(Validator.isAccount("读者abc"));
    }

    @Test
    public void passwordIsLettersAndDigitsOnly() {
        assertTrue(Validator.isPassword("abc123"));
        assertFalse(Validator.isPassword("abc 123"));
        assertFalse(Validator.isPassword("abc#123"));
        assertFalse(Validator.isPassword(""));
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(Validator.isPhone("13812345678"));
        assertFalse(Validator.isPhone("1381234567"));
        assertFalse(Validator.isPhone("23812345678"));
    }

    @Test
    public void updateOnlyWhenTheServerVersionIsNewer() {
        // The installed version is the manifest's versionName 1.0.0
        assertTrue(Validator.isUpdate("1.0.1"));
        assertTrue(Validator.isUpdate("1.1"));
        assertFalse(Validator.isUpdate("1.0.0"));
        assertFalse(Validator.isUpdate("0.9.12"));
        assertTrue(Validator.compareVersion("1.0.10", "1.0.9") > 0);
    }
}
