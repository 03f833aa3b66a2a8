/*
 * Shows a recorded clip's duration and a frame-animated playing icon, and hands playback to the
 * static AudioPlayer. play starts the icon's animation only when AudioPlayer.play reports success.
 * isPlaying and stop act on that shared player, not on this view's clip.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.manager.AudioPlayer;

public class ItemRecordView extends RelativeLayout {
	private TextView timeText;
	private RelativeLayout leftLayout;
	AnimationDrawable playingAnimation;
	ImageView playingIcon;
	Context context;
	String path;

	public ItemRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The layout is inflated without a parent, so its own root layout parameters are dropped
		// and replaced by the wrap-content params passed to addView.
		View layout = LayoutInflater.from(context).inflate(R.layout.item_record, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bindViews(layout);
		this.addView(layout, lp);
	}

	private void bindViews(View view) {
		leftLayout = (RelativeLayout) view.findViewById(R.id.item_record_left_ll);
		playingIcon = (ImageView) view.findViewById(R.id.item_record_playing_iv);
		timeText = (TextView) view.findViewById(R.id.item_record_time_tv);
		// play later casts this background to AnimationDrawable, so the record_playing drawable
		// must be an animation list.
		playingIcon.setBackgroundResource(R.drawable.record_playing);
	}
	
	public void play(String path){
		this.path = path;
		// Stops any animation from an earlier play and shows frame 2 before asking the player to
		// start; failures here are printed, not thrown.
		if(playingAnimation != null){
			try{
				playingAnimation.stop();
				playingAnimation.selectDrawable(2);
			}catch( Exception e ){
				e.printStackTrace();
			}
		}
		if(AudioPlayer.play(this.path, new RecordPlayListener(ItemRecordView.this))){
			playingAnimation = (AnimationDrawable) playingIcon.getBackground();
			playingAnimation.start();
		}
	}
	
	public boolean isPlaying(){
		return AudioPlayer.isPlaying();
	}
	
	public void stop(){
		AudioPlayer.stop();
	}
	
	/**
	 * Sets the clip startOrStop plays; the context is the one its error toasts use.
	 */
	public void setRecordUrl(Context context, String url){
		this.context = context;
		this.path = url;
	}
	
	/**
	 * Plays the clip set by setRecordUrl, or stops it while it plays (AudioPlayer.play toggles on
	 * the same URL).
	 */
	public void startOrStop(){
		play(path);
	}
	
	public void setClickListener(View.OnClickListener listener){
		leftLayout.setOnClickListener(listener);
	}
	
	/**
	 * Appends two apostrophes as a seconds mark, so 12 shows as 12''.
	 */
	public void setTimeText(long time){
		timeText.setText(time + "''");
	}
	
	public void setTimeText(String time){
		timeText.setText(time + "''");
	}
}
