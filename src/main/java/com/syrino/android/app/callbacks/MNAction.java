package com.syrino.android.app.callbacks;

/** An action that may throw: implementors write runThrows(); callers use run() or invoke(). */
@FunctionalInterface
public interface MNAction
{
	void runThrows() throws Throwable;

	default void run()
	{
		try
		{
			runThrows();
		}
		catch (RuntimeException | Error e)
		{
			throw e;
		}
		catch (Throwable t)
		{
			throw new RuntimeException(t);
		}
	}

	default void invoke() { run(); }
}
