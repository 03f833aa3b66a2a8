/*
 * Carries the data returned after releasing a grow item: the released GrowItemInfo, a failure flag
 * that starts false, and a list of failed media indexes. Recording a failed index does not set the
 * flag, so callers set it separately.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装发布成长项成功后的返回数据
 * 
 */
public class ReleaseResultBean extends UploadResultBean {
    private static final long serialVersionUID = 1L;

    /**
     * 发布是否失败
     */
    private boolean isReleaseFailed = false;

    /**
     * 发布的相册成长项
     */
    private GrowItemInfo growItem;

    /**
     * 发布失败的媒体索引
     */
    private List failedMediaPositionList;

    public void addFailedMediaPosition(int position) {
        // The list is created on the first failure, so the getter returns null when none was
        // recorded.
        if (failedMediaPositionList == null)
            failedMediaPositionList = new ArrayList();

        // The int is boxed to an Integer because the list is raw.
        failedMediaPositionList.add(position);
    }

    public List getFailedMediaPositionList() {
        return failedMediaPositionList;
    }

    public GrowItemInfo getGrowItem() {
        return growItem;
    }

    public boolean isReleaseFailed() {
        return isReleaseFailed;
    }

    /**
     * Stores the given list itself, so later adds append to it.
     */
    public void setFailedMediaPositionList(List failedMediaPositionList) {
        this.failedMediaPositionList = failedMediaPositionList;
    }

    public void setGrowItem(GrowItemInfo growItem) {
        this.growItem = growItem;
    }

    public void setReleaseFailed(boolean isReleaseFailed) {
        this.isReleaseFailed = isReleaseFailed;
    }
}
