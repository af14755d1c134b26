package com.syrino.android.app.callbacks;

/** Supplies a value when asked. */
@FunctionalInterface
public interface MNResult<T>
{
	T run();
}
