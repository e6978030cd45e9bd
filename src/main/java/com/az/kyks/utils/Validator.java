/*
 * Checks input formats with precompiled patterns, and compares dotted version strings to decide
 * whether a server version is newer than the installed one.
 */
package com.az.kyks.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class Validator {

    /**
     * Exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9]{3,15}$");
    /**
     * One or more letters or digits, with no upper limit on length.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

    /**
     * Unlike StringUtils.isEmpty, whitespace counts as content here.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * 账号：3到15位的英文、数字
     */
    public static boolean isAccount(String str) {
        return str != null && ACCOUNT.matcher(str).matches();
    }

    /**
     * 密码：仅为字母和数字
     */
    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /**
     * 服务器的版本号是否比已安装的新，按点分隔的各段数字依次比较
     */
    public static boolean isUpdate(String serverVersion) {
        // If the installed version name can't be read it is empty, so the comparison returns 0 and
        // no update is reported.
        return compareVersion(serverVersion, AppHelper.getPackageVersionName()) > 0;
    }

    /**
     * Returns 1, -1 or 0, and returns 0 when either side is empty. Missing trailing parts count as
     * 0, so 1.2 equals 1.2.0, and 1.10 is newer than 1.9 because 10 > 9 in the second part.
     */
    static int compareVersion(String a, String b) {
        if (isEmpty(a) || isEmpty(b)) {
            return 0;
        }
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are removed first, so 2-beta becomes 2. A part with no digits, or one too
            // large for an int, fails to parse and counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
