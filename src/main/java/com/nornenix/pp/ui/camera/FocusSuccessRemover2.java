/*
 * Runnable posted after a successful focus; it removes the view held in the activity's focusView
 * at the moment it runs.
 */
package com.nornenix.pp.ui.camera;

/**
 * 对焦成功后移除对焦框
 */
class FocusSuccessRemover2 implements Runnable{
    final AutoFocusListener owner;

    FocusSuccessRemover2(AutoFocusListener owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.activity.cameraContainer.removeView(owner.activity.focusView);
    }
}
