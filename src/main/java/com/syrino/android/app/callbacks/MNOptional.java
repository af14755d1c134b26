package com.syrino.android.app.callbacks;

import java.io.Serializable;

/** Holds a value that may be null, so a null result can still be handed to a consumer. */
public final class MNOptional<T> implements Serializable
{
	public final T value;

	public MNOptional(T value) { this.value = value; }

}
