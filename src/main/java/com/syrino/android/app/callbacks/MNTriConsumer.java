package com.syrino.android.app.callbacks;

/** A callback of three values (an activity result: request code, result code, data). */
@FunctionalInterface
public interface MNTriConsumer<A, B, C>
{
	void accept(A a, B b, C c);
}
