/*
 * Shows CommentInfo entries as rows with an avatar, the name followed by a colon, the message and
 * a date. A comment with a non-empty atuid is shown as a reply: 回复, then the atuname in blue, then
 * a colon and the text, built as HTML and parsed with Html.fromHtml. Rows are reused through a
 * CommentViewHolder kept in the view's tag.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.model.CommentInfo;

import java.util.List;

public class CommentAdapter extends BaseAdapter{
	private Context context;
	private List comments=null;
	private int selectedPosition = -1;
	private ImageLoader imageLoader;
	
	public CommentAdapter(Context context,List comments){
		this.context=context;
		this.comments=comments;
		// One ImageLoader instance is obtained from the context and reused for every avatar.
		this.imageLoader=ImageLoader.getInstance(this.context);
	}
	@Override
	public int getCount() {
		return comments!=null?comments.size():0;
	}
	
	@Override
	public Object getItem(int position) {
		return comments!=null?comments.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		CommentViewHolder holder=null;
		// A holder is made only when a row is first inflated; a recycled row returns its holder
		// from the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder=new CommentViewHolder(this);
			holder.icon=(CircleView) convertView.findViewById(R.id.item_comment_icon);
			holder.nameText=(TextView) convertView.findViewById(R.id.item_comment_name);
			holder.messageText=(TextView) convertView.findViewById(R.id.item_comment_message);
			holder.timeText=(TextView) convertView.findViewById(R.id.item_comment_time);
			convertView.setTag(holder);
		}else{
			holder=(CommentViewHolder) convertView.getTag();
		}
		// The avatar shows the default head drawable as its placeholder.
		imageLoader.displayThumbnail(holder.icon, ((CommentInfo)comments.get(position)).getUhead(), R.drawable.icon_head_default);
		holder.nameText.setText(((CommentInfo)comments.get(position)).getUname()+":");
		// An empty atuid selects plain text. Otherwise, for atuname "Lily" and comment "hi", the
		// string is 回复<font color='blue'>Lily</font>:hi, which shows as 回复Lily:hi with Lily in
		// blue.
		if(StringUtils.isEmpty(((CommentInfo)comments.get(position)).getAtuid())){
			holder.messageText.setText(((CommentInfo)comments.get(position)).getComment());
		}else{
			StringBuffer sb = new StringBuffer();
			sb.append("回复").append("<font color='blue'>").append(((CommentInfo)comments.get(position)).getAtuname()).append("</font>").append(":").append(((CommentInfo)comments.get(position)).getComment());
			holder.messageText.setText(Html.fromHtml(sb.toString()));
		}
		// The time is read as epoch milliseconds and shown as year, month and day, each followed
		// by its Chinese unit character.
		holder.timeText.setText(DateUtil.formatMillis(((CommentInfo)comments.get(position)).getTime(), "yyyy年MM月dd日"));
		return convertView;
	}
}
