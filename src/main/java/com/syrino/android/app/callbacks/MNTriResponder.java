package com.syrino.android.app.callbacks;

/** A callback of three values that answers with a value. */
@FunctionalInterface
public interface MNTriResponder
{
	Object accept(Object a, Object b, Object c);
}
