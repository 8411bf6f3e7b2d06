/*
 * Stand-in for MobTech's com.mob.tools.utils.ResHelper; only forceCast, which the IM SDK calls on
 * values parsed from JSON.
 */
package com.mob.tools.utils;

public class ResHelper {

    /**
     * Returns value as the type of defaultValue: a number is converted to the default's number
     * type (Integer, Long, Double, Float, Short, Byte), a value of that type is returned as it is,
     * and null or anything else gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null) {
            return (T) value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(n.intValue());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(n.longValue());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(n.doubleValue());
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(n.floatValue());
            } else if (defaultValue instanceof Short) {
                return (T) Short.valueOf(n.shortValue());
            } else if (defaultValue instanceof Byte) {
                return (T) Byte.valueOf(n.byteValue());
            }
        }
        if (defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }
}
