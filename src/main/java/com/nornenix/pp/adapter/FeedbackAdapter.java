/*
 * Feeds a list of FeedBackData records into rows. Each row shows the current user's head image,
 * the feedback text and its date, plus a reply block that appears only when a reply exists. Rows
 * are inflated once and then recycled, with their child views cached in a FeedbackHolder stored as
 * the row's tag.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.FeedBackData;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list of FeedBackData records; getCount and getItem treat null as an empty list.
     */
    private List feedbacks;
    ImageLoader imageLoader = null;

    public FeedbackAdapter(Context context, List feedbacks, ImageLoader imageLoader) {
        this.context = context;
        this.feedbacks = feedbacks;
        this.imageLoader = imageLoader;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must call it
     * before the rows redraw.
     */
    public void setFeedbacks(List feedbacks) {
        this.feedbacks = feedbacks;
    }
    @Override
    public int getCount() {
        return feedbacks != null ? feedbacks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return feedbacks != null ? feedbacks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_feedback_massage, null);

            holder = new FeedbackHolder();
            holder.userHead = (ImageView) convertView.findViewById(R.id.feedback_message_user);
            holder.feedContent = (TextView) convertView.findViewById(R.id.txt_fbitem_feedcontent);
            holder.inDate = (TextView) convertView.findViewById(R.id.txt_fbitem_indate);
            holder.container = (LinearLayout) convertView.findViewById(R.id.lay_fbitem_gm);
            holder.replyText = (TextView) convertView.findViewById(R.id.txt_fbitem_feedback);
            holder.replyDate = (TextView) convertView.findViewById(R.id.txt_fbitem_feedbackdate);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackHolder) convertView.getTag();
        }
        FeedBackData feedBackData = (FeedBackData) feedbacks.get(position);
        // The head image comes from the logged-in user, not from the feedback record, so every row
        // shows the same picture.
        imageLoader.displayHead(holder.userHead, AppContext.currentUser.getHead());
        holder.feedContent.setText(feedBackData.getStrFeedContent());
        holder.inDate.setText(feedBackData.getStrInDate());
        // A null or empty reply collapses the reply container with GONE. The else branch is needed
        // because a recycled row may have been hidden by an earlier record.
        if (feedBackData.getStrFeedBack() == null || feedBackData.getStrFeedBack().length() == 0) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }
        holder.replyText.setText(feedBackData.getStrFeedBack());
        holder.replyDate.setText(feedBackData.getStrFeedBackDate());
        return convertView;
    }
}
