/*
 * Plays one remote audio URL at a time through a single shared MediaPlayer held in static fields,
 * created on first play and reused. play stops any running playback before starting the new URL;
 * stop only clears the URL and halts the player without releasing it.
 */
package com.nornenix.pp.manager;

import android.media.MediaPlayer;

import com.nornenix.util.StringUtils;

//单实例
public class AudioPlayer {
	static String currentUrl = "";
	static MediaPlayer player;
	private static PlayerListener callback;
	
	public static boolean isPlaying(){
		if(player != null){
			return player.isPlaying();
		}else{
			return false;
		}
	}
	
	public static boolean play(String url, PlayerListener listener){
		if(StringUtils.isEmpty(url)){
			if(listener != null){
				listener.onError(-1, "url empty");
			}
			return false;
		}
		
		if(player == null){
			player = new MediaPlayer();
		}
		
		try {
			if(player.isPlaying()){
				player.pause();
				player.stop();
				if(callback != null){
					callback.onCompleted();
				}
			}
			
			// Runs after the stop above, so repeating the current URL acts as a toggle: playback
			// stays stopped and play returns false.
			if(currentUrl.equals(url)){
				if(listener != null){
					listener.onCompleted();
				}
				currentUrl = "";
				return false;
			}
			
			player.reset();
			player.setOnCompletionListener(new PlayerCompletionListener(listener));
			player.setOnPreparedListener(new PlayerPreparedListener(listener));
			player.setOnErrorListener(new PlayerErrorListener(listener));
			
			player.setDataSource(url);
			
			// Preparation is asynchronous; callback and currentUrl are recorded only once
			// prepareAsync returns without throwing.
			player.prepareAsync();
			callback = listener;
			currentUrl = url;
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null){
				listener.onError(-2, e.getMessage());
				return false;
			}
		}
		return true;
	}
	
	public static void stop(){
		try {
			// Clearing currentUrl lets the next play of this URL start again.
			currentUrl = "";
			if(player != null && player.isPlaying()){
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
