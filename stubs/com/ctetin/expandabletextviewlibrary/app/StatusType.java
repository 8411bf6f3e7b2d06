/*
 * Stand-in for ExpandableTextView's StatusType (com.ctetin.expandabletextviewlibrary), which no
 * registry serves: whether a bound item's text is shown expanded or contracted.
 */
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
