package com.syrino.android.ui.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.app.navigation.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that hosts screens in its own container (R.id.core_dialog_container) and hands an
 * intent back when it closes: to its dismiss listeners and to the screen shown next.
 */
public class BaseContainerDialog extends MBDialog
{
	private Intent returnIntent;
	private final List<OnDialogDismissListener> dismissListeners = new ArrayList<>();

	public Intent getReturnIntent() { return returnIntent; }

	public void setReturnIntent(Intent intent) { returnIntent = intent; }

	public void addOnDismissListener(OnDialogDismissListener listener) { dismissListeners.add(listener); }

	/** Whether a touch outside (or back) may close the dialog. */
	public boolean dismissOnOutsideClick() { return isCancelable(); }

	public static void dismissWithAction(BaseContainerDialog dialog, MNAction action)
	{
		dialog.dismiss();
		MNCallback.safeInvoke(action);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FrameLayout host = new FrameLayout(requireContext());
		host.setId(R.id.core_dialog_container);
		return host;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		for (OnDialogDismissListener listener : dismissListeners) listener.onDismiss(returnIntent);
		if (returnIntent != null) FragmentNavigator.setReturnIntent(returnIntent);
		FragmentNavigator.deliverReturnIntent();
	}
}
