package com.syrino.android.app.callbacks;

/** A consumer that may throw: implementors write acceptThrows(); callers use accept() or invoke(). */
@FunctionalInterface
public interface MNConsumer<T>
{
	void acceptThrows(T t) throws Throwable;

	default void accept(T t)
	{
		try
		{
			acceptThrows(t);
		}
		catch (RuntimeException | Error e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new RuntimeException(e);
		}
	}

	default void invoke(T t) { accept(t); }
}
