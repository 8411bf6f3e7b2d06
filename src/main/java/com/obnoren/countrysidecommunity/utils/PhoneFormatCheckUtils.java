package com.obnoren.countrysidecommunity.utils;

import java.util.regex.Pattern;

/**
 * Checks mobile phone numbers as users type them.
 */
public class PhoneFormatCheckUtils {

    /** Mainland China mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneLegal(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
