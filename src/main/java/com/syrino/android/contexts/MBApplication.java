package com.syrino.android.contexts;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syrino.android.app.events.EventBus;
import com.syrino.android.app.navigation.NavigationBus;

import coil.ImageLoader;
import coil.ImageLoaderFactory;
import drawer.AppActions;
import io.intercom.android.sdk.Intercom;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import timber.log.Timber;

/** The application: holds the app-wide context, scope, buses and the running main activity, and gives coil its image loader. */
public class MBApplication extends Application implements ImageLoaderFactory
{
	public static final Companion Companion = new Companion();
	public static Context context;
	public static MainActivity mainActivity;
	public static boolean isForeground;
	public static final CoroutineScope scope =
			CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
	public static final EventBus eventBus = new EventBus();
	public static final NavigationBus navigationBus = new NavigationBus();

	public static Context getContext() { return context; }

	public static MainActivity getMainActivity() { return mainActivity; }

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = this;
		if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
		{
			@Override public void onActivityCreated(Activity activity, Bundle state) { }
			@Override public void onActivityStarted(Activity activity) { }
			@Override public void onActivityResumed(Activity activity) { isForeground = true; }
			@Override public void onActivityPaused(Activity activity) { isForeground = false; }
			@Override public void onActivityStopped(Activity activity) { }
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			@Override public void onActivityDestroyed(Activity activity) { }
		});
	}

	/** The app's image loader, with its GIF and SVG decoders (AppActions 15). */
	@Override
	public ImageLoader newImageLoader() { return (ImageLoader) new AppActions(15).invoke(); }

	/** Starts Intercom with placeholder credentials (no workspace is reachable here); Intercom.client() then works. */
	public static void initializeIntercom() { Intercom.initialize((Application) context, "android_sdk-0000000000000000000000000000000000000000", "local"); }

	/** Java callers reach the statics through MBApplication.Companion, as with a Kotlin companion. */
	public static final class Companion
	{
		public NavigationBus getNavigationBus() { return navigationBus; }

		public MainActivity getMainActivity() { return mainActivity; }
	}
}
