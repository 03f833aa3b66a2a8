package com.nornenix.pp.ui.camera;

/**
 * 拍摄完成事件接口
 */
public interface ShotCompleteListener {
    /**
     * 拍摄完成时调用该方法
     */
    void onComplete();
}
