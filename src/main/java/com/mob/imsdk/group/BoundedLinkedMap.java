/*
 * Insertion-ordered string map that evicts its oldest entry once a put pushes it past 30.
 */
package com.mob.imsdk.group;

import java.util.LinkedHashMap;
import java.util.Map;

final class BoundedLinkedMap extends LinkedHashMap<String, String> {

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > 30;
    }

}
