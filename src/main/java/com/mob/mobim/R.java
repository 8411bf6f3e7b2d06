package com.mob.mobim;

public final class R {
}
