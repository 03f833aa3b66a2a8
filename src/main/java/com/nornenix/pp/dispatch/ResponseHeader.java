/*
 * Parses the 11-byte header at the start of each reply into message type, sequence, status, code
 * and body length. The class has no getters for these fields.
 */
package com.nornenix.pp.dispatch;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 服务回复包包头
 *
 */
public class ResponseHeader  implements Serializable{
	
	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	/**
	 * The ints at offsets 1 and 7 are little-endian, and single bytes sit at 0, 5 and 6; a packet
	 * shorter than 11 bytes makes wrap throw.
	 */
	public void parse(byte[] packet) {
		//msgType(1)|seq(4)|status(1)|code(1)|length(4)|
		ByteBuffer byteBuffer = ByteBuffer.wrap(packet, 0, 1);
		setMsgType(byteBuffer.get());
		byteBuffer = ByteBuffer.wrap(packet, 1, 4);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		setSeq(byteBuffer.getInt());
		byteBuffer = ByteBuffer.wrap(packet, 5, 1);
		setStatus(byteBuffer.get());
		byteBuffer = ByteBuffer.wrap(packet, 6, 1);
		setCode(byteBuffer.get());
		byteBuffer = ByteBuffer.wrap(packet, 7, 4);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		setLength(byteBuffer.getInt());
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setLength(int length) {
		this.length = length;
	}
	public void setCode(byte code) {
		this.code = code;
	}

	private byte msgType;   //包类型
	private int seq;        //序号
	private byte status;    //状态
	private byte code;	    //错误码
	private int length;     //数据包长度
}
