/*
 * A growable byte buffer that appends bytes and little-endian ints, shorts and longs. length
 * counts the bytes written and capacity the buffer size; toByteArray copies only the first length
 * bytes.
 */
package com.nornenix.pp.dispatch;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class PacketWriter  implements Serializable{
	public PacketWriter(int capacity){
		this.capacity = capacity;
		this.length = 0;
		this.buffer = ByteBuffer.allocate(this.capacity);
		this.buffer.clear();
	}

	/**
	 * Least significant byte first: the short 0x0102 becomes {0x02, 0x01}, and the int and long
	 * versions extend this to 4 and 8 bytes.
	 */
	public static  byte[] longToBytes(long num){
		byte[] bytes =new byte[8];
		bytes[0] = (byte)(num & 0x00000000000000ff);
		bytes[1] = (byte)((num >> 8 ) & 0x00000000000000ff);
		bytes[2] = (byte)((num >> 16 ) & 0x00000000000000ff);
		bytes[3] = (byte)((num >> 24 ) & 0x00000000000000ff);
		bytes[4] = (byte) ((num >> 32)& 0x00000000000000ff);
		bytes[5] = (byte) ((num >> 40)& 0x00000000000000ff);
		bytes[6] = (byte)((num >> 48 ) & 0x00000000000000ff);
		bytes[7] = (byte)((num >> 56 ) & 0x00000000000000ff);
		return bytes;
	}
	
	public static byte[] shortToBytes(short num){
		byte[] bytes = new byte[2];
		bytes[0] = (byte)(num & 0x00ff);
		bytes[1] =(byte)((num >> 8 ) & 0x00ff);
		return bytes;
	}
	
	public static byte[] intToBytes(int num){
		byte[] bytes = new byte[4];
		bytes[0] = (byte)(num & 0x000000ff);
		bytes[1] = (byte)((num >> 8 ) & 0x000000ff);
		bytes[2] = (byte)((num >> 16 ) & 0x000000ff);
		bytes[3] =(byte)((num >> 24 ) & 0x000000ff);
		return bytes;
	}

	public ByteBuffer buffer;
	/**
	 * Grows by exactly the bytes needed, copies the old array and puts position back at length.
	 * With capacity 4 and length 4, writeLong makes capacity 12. Always returns true.
	 */
	private boolean ensureCapacity(int size){
		if(!(this.length+size <= this.capacity)){
			byte[] originalBytes = this.buffer.array();
			this.capacity += size;
			this.buffer = ByteBuffer.allocate(this.capacity);
			this.buffer.put(originalBytes);
			this.buffer.position(this.length);
		}
		return true;
	}
	
	public void writeByte(byte b){
		this.ensureCapacity(1);
		this.buffer.put(b);
		this.length += 1;
	}
	
	public void writeInt(int integer){
		this.ensureCapacity(4);
		this.buffer.put(intToBytes(integer));
		this.length += 4;
	}
	
	/**
	 * Takes a boxed Long, so long arguments are autoboxed and a null would throw
	 * NullPointerException on unboxing.
	 */
	public void writeLong(Long l){
		this.ensureCapacity(8);
		this.buffer.put(longToBytes(l));
		this.length += 8;
	}
	
	public void writeShort(Short s){
		this.ensureCapacity(2);
		this.buffer.put(shortToBytes(s));
		this.length += 2;
	}
	
	/**
	 * Trims the backing array, which may hold unused bytes past length.
	 */
	public byte[] toByteArray(){
		byte[] originalBytes = this.buffer.array();
		byte[] bytes = new byte[this.length];
		System.arraycopy(originalBytes, 0, bytes, 0, this.length);
		return bytes;
	}
	
	private int length;
	private int capacity;
}
