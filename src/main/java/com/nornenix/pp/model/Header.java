/*
 * Builds and parses an eleven-byte packet header made of one flag byte, a four-byte int, two
 * single bytes for segment count and index, and a four-byte int. ToBuffer writes it through
 * PacketWriter with the next value of the shared CacheKeys.packetSequence as the id. ToBuffer1
 * writes the crc argument in the second slot and zero in the last. fromBuffer reads the same
 * layout back into the fields, decoding both ints as little-endian.
 */
package com.nornenix.pp.model;

import com.nornenix.pp.dispatch.PacketWriter;
import com.nornenix.pp.labels.CacheKeys;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Header implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte signsSet;
	private int id;
	private byte segMentSum;
	private byte segMentID;
	private int crc;

	public Header() {
		super();
	}

	public Header(byte signsSet, int id, byte segMentSum, byte segMentID,
			int crc) {
		super();
		this.signsSet = signsSet;
		this.id = id;
		this.segMentSum = segMentSum;
		this.segMentID = segMentID;
		this.crc = crc;
	}

	/**
	 * Increments the shared CacheKeys.packetSequence counter before writing it, so every call uses a
	 * new value; the return value is always 2.
	 */
	public int ToBuffer(PacketWriter pw) {
		CacheKeys.packetSequence++;
		pw.writeByte((byte) 0);
		pw.writeInt(CacheKeys.packetSequence);
		pw.writeByte((byte) 1);
		pw.writeByte((byte) 0);
		pw.writeInt(0);
		return 2;
	}

	/**
	 * Does not touch CacheKeys.packetSequence. It writes a zero byte, then crc, then segmentSum
	 * and segmentId, then a zero int, and returns 2 just as ToBuffer does.
	 */
	public int ToBuffer1(PacketWriter pw, byte segmentSum, byte segmentId,
			int crc) {
		pw.writeByte((byte) 0);
		pw.writeInt(crc);
		pw.writeByte(segmentSum);
		pw.writeByte(segmentId);
		pw.writeInt(0);
		return 2;
	}

	/**
	 * Reads offsets 0, 1 to 4, 5, 6 and 7 to 10, so the array must hold at least 11 bytes;
	 * otherwise wrap throws IndexOutOfBoundsException. Each wrap starts its position at the given
	 * offset. The ints are set to little-endian because ByteBuffer defaults to big-endian, so
	 * bytes 1 to 4 holding 01 00 00 00 give an id of 1.
	 */
	public void fromBuffer(byte[] bytes) {
		ByteBuffer bb = ByteBuffer.wrap(bytes, 0, 1);
		setSignsSet(bb.get());
		bb = ByteBuffer.wrap(bytes, 1, 4);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		setId(bb.getInt());
		bb = ByteBuffer.wrap(bytes, 5, 1);
		setSegMentSum(bb.get());
		bb = ByteBuffer.wrap(bytes, 6, 1);
		setSegMentID(bb.get());
		bb = ByteBuffer.wrap(bytes, 7, 4);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		setCrc(bb.getInt());
	}

	public int getCrc() {
		return crc;
	}

	public int getId() {
		return id;
	}

	public byte getSegMentID() {
		return segMentID;
	}

	public byte getSegMentSum() {
		return segMentSum;
	}

	public byte getSignsSet() {
		return signsSet;
	}

	public void setCrc(int crc) {
		this.crc = crc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSegMentID(byte segMentID) {
		this.segMentID = segMentID;
	}

	public void setSegMentSum(byte segMentSum) {
		this.segMentSum = segMentSum;
	}

	public void setSignsSet(byte signsSet) {
		this.signsSet = signsSet;
	}

}
