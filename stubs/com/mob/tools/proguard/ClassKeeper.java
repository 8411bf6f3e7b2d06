/*
 * Stand-in for MobTech's com.mob.tools.proguard.ClassKeeper: a marker for classes whose members
 * obfuscation must keep.
 */
package com.mob.tools.proguard;

public interface ClassKeeper {
}
