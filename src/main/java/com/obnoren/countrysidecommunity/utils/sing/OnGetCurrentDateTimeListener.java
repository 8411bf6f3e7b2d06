/*
 * No-argument callback that signals an event to its implementer without passing any data.
 */
package com.obnoren.countrysidecommunity.utils.sing;

public interface OnGetCurrentDateTimeListener {

    void onGetDateTime();

}
