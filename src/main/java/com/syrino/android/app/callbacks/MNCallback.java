package com.syrino.android.app.callbacks;

import kotlin.jvm.functions.Function1;
import timber.log.Timber;

/** Invokes a callback that may be null; a failure inside the callback is logged, not thrown at the caller. */
public final class MNCallback
{
	private MNCallback() { }

	public static void safeInvoke(MNAction action)
	{
		if (action == null) return;
		try { action.runThrows(); }
		catch (Throwable t) { Timber.e(t, "callback failed"); }
	}

	public static <T> void safeInvoke(MNConsumer<T> consumer, T value)
	{
		if (consumer == null) return;
		try { consumer.acceptThrows(value); }
		catch (Throwable t) { Timber.e(t, "callback failed"); }
	}

	public static <A, B> void safeInvoke(MNBiConsumer<A, B> consumer, A a, B b)
	{
		if (consumer == null) return;
		try { consumer.accept(a, b); }
		catch (Throwable t) { Timber.e(t, "callback failed"); }
	}

	/** The result's value, or [fallback] when there is no result or it fails. */
	public static <T> T safeInvoke(MNResult<T> result, T fallback)
	{
		if (result == null) return fallback;
		try { return result.run(); }
		catch (Throwable t) { Timber.e(t, "callback failed"); return fallback; }
	}

	public static <T, R> R safeInvoke(Function1<T, R> function, T value)
	{
		if (function == null) return null;
		try { return function.invoke(value); }
		catch (Throwable t) { Timber.e(t, "callback failed"); return null; }
	}
}
