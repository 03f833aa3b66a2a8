/*
 * Decides whether a tap on a row's like button adds or removes the current user's like and reports
 * it to the listener. It parks the row's holder first so updateLike can rebind it.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.GrowItemInfo;

class LikeClickListener implements View.OnClickListener {

    final GrowItemAdapter adapter;
    private final int position;
    private final HomeViewHolder holder;
    private final GrowItemInfo info;

    LikeClickListener(GrowItemAdapter ths,int position,HomeViewHolder holder,GrowItemInfo info){
        this.adapter = ths;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Any exception during the check, such as one from an unset currentUid, is printed and the
        // tap is dropped.
        try {
            if (adapter.listener != null) {
                adapter.pendingHolders.put(position, holder);
                // A null or empty like list always means add (1); otherwise, likers with uids a
                // and b and a currentUid of b give type 2.
                if (info.getLikeList() != null && info.getLikeList().size() > 0) {
                    int size = info.getLikeList().size();
                    boolean isLike = false;
                    for (int i = 0; i < size; i++) {
                        if (adapter.currentUid.equals(((BaseUserInfo) info.getLikeList().get(i)).getUid())) {
                            isLike = true;
                        }
                    }
                    // 2 removes the current user's like, 1 adds it
                    if (isLike) {
                        adapter.listener.onLike(info, position, 2);
                    } else {
                        adapter.listener.onLike(info, position, 1);
                    }
                } else {
                    adapter.listener.onLike(info, position, 1);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
