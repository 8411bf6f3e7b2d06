package com.obnoren.countrysidecommunity.utils;

import java.util.UUID;

/**
 * An id for this installation, sent to the server so that it can tell which news it has already
 * sent here. The caller keeps it, so a new random id is made once per install.
 */
public class DeviceIdUtil {

    public static String getDeviceUUID() {
        return UUID.randomUUID().toString();
    }
}
