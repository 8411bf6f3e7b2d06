/*
 * Single-method callback that hands its implementer a long size value.
 */
package com.obnoren.countrysidecommunity.utils;

public interface VolumeChangeListener {

    void onVolumeChange(long size);
}
