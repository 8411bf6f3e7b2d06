/*
 * Stand-in for MobTech's com.mob.commons.MOBIM, the product tag the IM SDK hands to the MobTech
 * file uploader.
 */
package com.mob.commons;

public class MOBIM {
}
