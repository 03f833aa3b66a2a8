/*
 * Caches the child views of one diary row so GrowItemAdapter can rebind a recycled row without
 * repeated lookups. The row combines text fields, record and media views, an avatar with a circle
 * view, three framed images, a grid and a comment list. The adapter that created the holder is
 * kept in owner.
 */
package com.nornenix.pp.adapter;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommentListView;
import com.nornenix.pp.common.view.HomeMediasView;
import com.nornenix.pp.common.view.ItemRecordView;

/**
 * 成长日记列表项的视图，用于视图回收
 */
class HomeViewHolder
{
    TextView dateText;
    TextView countText;
    TextView titleText;
    TextView subtitleText;
    ItemRecordView recordView;
    HomeMediasView mediasView;
    ImageView avatarView;
    CircleView circleView;
    FrameLayout layoutA;
    FrameLayout layoutB;
    FrameLayout layoutC;
    ImageView imageA;
    ImageView imageB;
    ImageView imageC;
    TextView infoText;

    GridView gridView;
    CommentListView commentsView;
    TextView textA;
    TextView textB;
    
    final GrowItemAdapter owner;

    HomeViewHolder(GrowItemAdapter owner)
    {
        this.owner = owner;
    }
}
