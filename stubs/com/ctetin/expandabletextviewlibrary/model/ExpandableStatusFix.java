/*
 * Stand-in for ExpandableTextView's ExpandableStatusFix (com.ctetin.expandabletextviewlibrary),
 * which no registry serves: an item that keeps its own expanded/contracted state.
 */
package com.ctetin.expandabletextviewlibrary.model;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public interface ExpandableStatusFix {
    void setStatus(StatusType status);

    StatusType getStatus();
}
