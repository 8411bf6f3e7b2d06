/*
 * Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry
 * serves. Only the members this app calls: a TextView whose setContent shows the whole text;
 * bind keeps the item whose expanded/contracted state the library would store (this stand-in
 * does not fold long text, so it shows every item expanded).
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

public class ExpandableTextView extends TextView {

    private ExpandableStatusFix model;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ExpandableStatusFix model) {
        this.model = model;
    }

    public void setContent(String content) {
        setText(content);
    }
}
