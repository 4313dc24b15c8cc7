/*
 * Tracks at most one dialog on an activity and lets other code open or close it by posting sticky
 * EventBus events. While the activity is resumed it is registered for two events. DialogEvent
 * shows the carried dialog through showDialog. DialogToggleEvent closes either only a loading
 * dialog or any dialog. onPause closes a loading dialog and unregisters, so these events are
 * handled only between onResume and onPause.
 */
package com.brimetec.bigagio.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.brimetec.bigagio.dialog.BaseDialog;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.event.DialogEvent;
import com.brimetec.bigagio.event.DialogToggleEvent;
import de.greenrobot.event.EventBus;

public class DialogHostActivity extends FragmentActivity {

    /**
     * The one dialog this activity shows. showDialog dismisses it before showing another, and it
     * is null when nothing is shown.
     */
    private DialogFragment currentDialog;
    /**
     * True from onResume until onPause; showMessageDialog shows nothing while it is false.
     */
    private boolean resumed;

    private String pendingMessage;

    /**
     * Only a LoadingDialog is closed, and any other current dialog stays open. Passing null to
     * showDialog dismisses without showing anything.
     */
    public void dismissMessageDialog() {
        if (currentDialog instanceof LoadingDialog) {
            showDialog(null);
        }
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Passing null only closes the current dialog. If the new dialog is already added or the
     * activity is finishing, the old dialog is still dismissed, nothing is shown and currentDialog
     * is left null.
     */
    public void showDialog(BaseDialog dialog) {
        FragmentManager fm = getSupportFragmentManager();

        if (currentDialog instanceof LoadingDialog && dialog instanceof LoadingDialog) {
            LoadingDialog loadingDialog = (LoadingDialog) currentDialog;
            loadingDialog.setMessage(((LoadingDialog) dialog).getMessage());
            pendingMessage = null;
        }

        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        if (dialog != null && !dialog.isAdded() && !isFinishing()) {
            dialog.show(fm.beginTransaction(), dialog.getDialogTag());
            currentDialog = dialog;
            pendingMessage = null;
        }
    }

    public void onEventMainThread(DialogEvent event) {
        // Removing the sticky copy keeps registerSticky in a later onResume from delivering the
        // same event again.
        EventBus.getDefault().removeStickyEvent(event);
        showDialog(event.getDialog());

    }

    public void onEventMainThread(DialogToggleEvent toggleEvent) {
        EventBus.getDefault().removeStickyEvent(toggleEvent);
        // true closes only a loading dialog, false closes any dialog
        if (toggleEvent.isLoadingOnly()) {
            dismissMessageDialog();
        } else {
            showDialog(null);
        }
    }

    @Override
    protected void onPause() {

        dismissMessageDialog();
        // This is unregistered here and registered again as sticky in onResume, so a sticky event
        // posted while paused reaches the activity when it resumes.
        EventBus.getDefault().unregister(this,
                new Class<?>[] {
                        DialogEvent.class,
                        DialogToggleEvent.class,
                });
        resumed = false;

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this,
                DialogEvent.class, DialogToggleEvent.class);
        resumed = true;
        if (!TextUtils.isEmpty(pendingMessage)) {
            showMessageDialog(pendingMessage);
        }
    }

    private void showMessageDialog(String message) {
        if (!(currentDialog instanceof LoadingDialog)
                && isActivityResumed()) {
            showDialog(new LoadingDialog(message));
        }
    }
}
