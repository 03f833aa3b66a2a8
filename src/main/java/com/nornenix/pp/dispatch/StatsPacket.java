/*
 * Encodes a statistics packet body: a marker byte, the stored 16-byte client id, the channel, the
 * version code, the current time and a sequence number. It reads the same preference keys as
 * DispatchConfig, so both send the same client id.
 */
package com.nornenix.pp.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.pp.common.image.AppInfoUtils;

import java.io.Serializable;
import java.util.Random;

/**
 * 	数据统计
 *
 */
public class StatsPacket implements Serializable{

	public StatsPacket() {
	
	}
	
	private Context context=null;
	private byte   type = (byte)0x24;
	private byte version = (byte)0x02;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public StatsPacket(Context context){
		this.context=context;
		prefs = context.getSharedPreferences("paipai", 0);
		this.editor = prefs.edit();
	}
	/**
	 * Regenerates and commits both halves only when either stored half is 0.
	 */
	private void writePcid(PacketWriter packetWriter){
		long pcid1=prefs.getLong("statis_PCID_1", 0);
		long pcid2=prefs.getLong("statis_PCID_2", 0);
		if(pcid1==0 || pcid2==0){
			pcid1 = System.currentTimeMillis();  		  //  8
			packetWriter.writeLong(pcid1);
			editor.putLong("statis_PCID_1", pcid1);
			pcid2 = new Random().nextLong();    		  //  8
			packetWriter.writeLong(pcid2);
			editor.putLong("statis_PCID_2", pcid2);
			editor.commit();
		}else{
			packetWriter.writeLong(pcid1);
			packetWriter.writeLong(pcid2);
		}
	}
	/**
	 * Writes 39 bytes (1 + 16 + 2 + 8 + 8 + 4). The no-arg constructor leaves prefs null, so only
	 * a Context-built instance can encode.
	 */
	public int encode(PacketWriter packetWriter) {
		packetWriter.writeByte(type); 				  //  1
    	writePcid(packetWriter);
    	
    	int channel = AppInfoUtils.getChannelId(context);
    	short sh = (short)channel;
    	packetWriter.writeShort(sh);  				  // 2
    	
    	long version = AppInfoUtils.getVersionCode(context);
    	packetWriter.writeLong(version);  			  //  8
    	
    	long activeTime = System.currentTimeMillis(); 
    	packetWriter.writeLong(activeTime); 		  //  8
    	
    	packetWriter.writeInt(sequence);		   	  // 4
    	
		return 2;
    }
	/**
	 * DispatchTask sets this to the Dispatcher mode.
	 */
	private int sequence = 0;
	public void setSequence(int sequence){
		this.sequence=sequence;
	}
	
	private byte   flag = (byte)0x01;	          // 1 
}
