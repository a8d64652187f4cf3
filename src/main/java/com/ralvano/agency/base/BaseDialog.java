/*
 * Dialog counterpart of BaseFragment's messages. Subclasses build their content in setUp, which
 * runs right after the view exists, so bound views are ready there.
 */
package com.ralvano.agency.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: setUp runs once the view exists; messages show as a toast.
 */
public abstract class BaseDialog extends DialogFragment {

    protected abstract void setUp(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view);
    }

    public void showMessage(String message, int type) {
        if (getContext() != null) {
            // Type 2 gives a long toast and any other value a short one; while detached nothing is
            // shown.
            Toast.makeText(getContext(), message, type == 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(int resId, int type) {
        if (getContext() != null) {
            showMessage(getString(resId), type);
        }
    }
}
