/*
 * Carries the data returned after a successful album upload, adding to UploadResultBean a list of
 * the album grow items the upload created, which is built up one item at a time.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装相册上传成功后的返回数据
 * 
 */
public class AlbumUploadResultBean extends UploadResultBean {

    private static final long serialVersionUID = 1L;

    /**
     * 本次相册添加的相册成长项列表
     */
    private List leadAlbumgrowItemList;

    public void addLeadAlbumGrowItem(GrowItemInfo growItem) {
        // The list stays null until the first add, so the getter returns null when no item was
        // added.
        if (leadAlbumgrowItemList == null)
            leadAlbumgrowItemList = new ArrayList();

        leadAlbumgrowItemList.add(growItem);
    }

    public List getLeadAlbumGrowItemList() {
        return leadAlbumgrowItemList;
    }

    /**
     * Stores the given list itself, so later adds append to the caller's list.
     */
    public void setLeadAlbumGrowItemList(List leadAlbumgrowItemList) {
        this.leadAlbumgrowItemList = leadAlbumgrowItemList;
    }

    

}
