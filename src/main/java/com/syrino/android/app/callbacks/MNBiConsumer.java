package com.syrino.android.app.callbacks;

/** A callback of two values. */
@FunctionalInterface
public interface MNBiConsumer<A, B>
{
	void accept(A a, B b);
}
