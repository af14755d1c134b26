package com.syrino.android.app.callbacks;

/** A callback of one value that answers with a value. */
@FunctionalInterface
public interface MNResponder
{
	Object accept(Object value);
}
