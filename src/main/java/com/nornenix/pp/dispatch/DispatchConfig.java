/*
 * Holds the endpoint server that a dispatch query resolves to, and encodes two kinds of request
 * body. encode writes the marker, the kind byte and a 16-byte client id for the query, and parse
 * fills the address, ports and network fields from the reply. encodeRequest writes the body of the
 * endpoint report. The client id is kept in SharedPreferences, so only an instance built with a
 * Context can encode.
 */
package com.nornenix.pp.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.pp.common.image.AppInfoUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

/**
 * 终端服务Endpoint服务信息
 *
 */
public class DispatchConfig  implements Serializable{
	

	public DispatchConfig(){
		
	}
	
	public DispatchConfig(Context context){
		this.context=context;
		prefs = context.getSharedPreferences("paipai", 0);
		this.editor = prefs.edit();
	}
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	//0x24(1)|type(1)|pcid(16)|
	private byte packetType = (byte)0x24;
	private byte kind = (byte)0x01;
	
	public byte getKind() {
		return kind;
	}
	
	/**
	 * Reads both stored id halves; if either is 0, both are regenerated (current millis and a
	 * random long), written and committed, so later packets reuse the same 16 bytes.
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
	 * Writes 18 bytes: the marker, the kind, then 16 from writePcid.
	 */
	public int encode(PacketWriter packetWriter) {
		packetWriter.writeByte(packetType);
		packetWriter.writeByte(kind);
    	writePcid(packetWriter);
    	
		return 2;
    }
	
	public void setKind(byte kind){
		this.kind = kind;
	}
	
    private String address;
    private short port;   
    
    public void setAddress(String address) {
		this.address = address;
	}
	public void setPort(short port) {
		this.port = port;
	}
	/**
	 * Reads netType at 13 and the flag at 14, then the port, standby port and address length as
	 * little-endian shorts at 15, 17 and 19; the UTF-8 address starts at 21.
	 */
	public void parse(byte[] packet) throws UnsupportedEncodingException {
		ByteBuffer byteBuffer = ByteBuffer.wrap(packet, 13, 1);
		this.setNetType(byteBuffer.get());
		byteBuffer = ByteBuffer.wrap(packet, 14, 1);
		this.setNetFlag(byteBuffer.get());
		byteBuffer = ByteBuffer.wrap(packet, 15, 2);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		this.setPort(byteBuffer.getShort());
		byteBuffer = ByteBuffer.wrap(packet, 17, 2);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		this.setStandbyPort(byteBuffer.getShort());
		byteBuffer = ByteBuffer.wrap(packet, 19, 2);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		short len = byteBuffer.getShort();
		// A zero length keeps any earlier address, so a still-null address makes the callers
		// resolve again.
		if(len != 0){
			this.setAddress(new String(packet, 21, len, "UTF-8"));
		}
	}
	
	/**
	 * 对请求信息进行封装
	 */
	public int encodeRequest(PacketWriter packetWriter) {
		// Body layout: marker 1, channel id cast to short 2, client id 16, version code 8, a zero
		// byte 1, then 32 zero bytes, 60 bytes in all.
		packetWriter.writeByte(packetType);
    	int channel = AppInfoUtils.getChannelId(context);
    	short sh = (short)channel;
    	packetWriter.writeShort(sh);  				  // 2
		writePcid(packetWriter);                      // 16
    	long version = AppInfoUtils.getVersionCode(context);
    	packetWriter.writeLong(version);  			  //  8
    	packetWriter.writeByte((byte)0x00);		   	  // 1
    	for(int i = 0; i < 32; i++){
    		packetWriter.writeByte((byte)0);
    	}
		return 2;
    }
	
	public short getPort() {
		return port;
	}
	public void setNetType(byte netType) {
		this.netType = netType;
	}
	public void setStandbyPort(short standbyPort) {
		this.standbyPort = standbyPort;
	}
	public short getStandbyPort() {
		return standbyPort;
	}
	public void setNetFlag(byte netFlag) {
		this.netFlag = netFlag;
	}
	public String getAddress() {
		return address;
	}
	private Context context=null;
    private byte   netType;
    private byte   netFlag = (byte)0x01;
    private short  standbyPort;
	
}
