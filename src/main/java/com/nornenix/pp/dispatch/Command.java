/*
 * Carries the one-byte command type and one-byte mode that PacketSender writes after eleven
 * leading bytes of every outgoing packet and reads back from each reply.
 */
package com.nornenix.pp.dispatch;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class Command implements Serializable{
	
	public Command(){
		
	}
	
	public Command(byte type, byte mode){
		this.type = type;
		this.mode = mode;
	}
	
	
	public byte getType() {
		return type;
	}


	/**
	 * Appends type then mode and returns the two bytes written.
	 */
	public int encode(PacketWriter packetWriter){
		packetWriter.writeByte(getType());
		packetWriter.writeByte(getMode());
		return 2;
	}
	
	public void setType(byte command){
		this.type = command;
	}
	
	/**
	 * Offsets 11 and 12 come right after the 11-byte reply header that ResponseHeader reads; a
	 * packet shorter than 13 bytes makes wrap throw.
	 */
	public void parse(byte[] packet){
		ByteBuffer byteBuffer = ByteBuffer.wrap(packet, 11, 1);
		this.setType(byteBuffer.get());
		byteBuffer = ByteBuffer.wrap(packet, 12, 1);
		this.setMode(byteBuffer.get());
	}
	
	private byte type;
	private byte mode;
	public static  final byte RES_TYPE_SUCC                 =1;
	/**派发*/
	public static final byte COMMAND_ENDPOINT_DISPATCH    = 2;
	/**派发返回*/
	public static final byte COMMAND_DISPATCH_ENDPOINT    = 3;
	/**数据上报*/
	public static final byte COMMAND_ENDPOINT_STATISTIC    = 4;
	/**数据统计*/
	public static final byte COMMAND_STATISTIC      = 6;

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

}
