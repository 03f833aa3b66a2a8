/*
 * Runnable posted after a failed focus; it removes whichever view is the activity's focusView at
 * the moment it runs.
 */
package com.nornenix.pp.ui.camera;

/**
 * 对焦失败后移除对焦框
 */
class FocusFailRemover2 implements Runnable{
    final AutoFocusListener owner;

    FocusFailRemover2(AutoFocusListener owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.activity.cameraContainer.removeView(owner.activity.focusView);
    }
}
