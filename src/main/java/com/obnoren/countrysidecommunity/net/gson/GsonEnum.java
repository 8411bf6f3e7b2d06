package com.obnoren.countrysidecommunity.net.gson;

import com.google.gson.JsonElement;

public interface GsonEnum<E extends Enum<E>> {
    /**
     * Turns a JSON element back into an enum constant.
     *
     * @param o the JSON element to read
     * @return the matching enum constant
     */
    E deserialize(JsonElement o);

    /**
     * Returns the value written to JSON for this enum constant.
     *
     * @return the serialized value
     */
    String serialize();
}
