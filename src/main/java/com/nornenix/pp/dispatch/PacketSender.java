/*
 * Builds and sends single UDP packets made of 11 zero bytes, the two command bytes, then a body
 * chosen by command type. sendAndReceive also waits for one reply and parses its header, command
 * and, for a dispatch reply, the DispatchConfig. Both methods return false on any exception and
 * close the socket in finally.
 */
package com.nornenix.pp.dispatch;

import com.nornenix.pp.network.UdpClientSocket;

import java.io.IOException;

public class PacketSender {
	
	public static boolean sendAndReceive(Command command, String address, int port, Object content){
		UdpClientSocket clientSocket = null;
		try{
			clientSocket = new UdpClientSocket();
			// Starts at 4 bytes; PacketWriter grows as bytes are appended.
			PacketWriter writer = new PacketWriter(4);
			ResponseHeader respHeader = new ResponseHeader();
			for(int i = 0; i < 11; i++){
				writer.writeByte((byte)0);
			}
			command.encode(writer);
			// Only a dispatch command gets a body here; content must then be a DispatchConfig, or
			// the cast throws and false is returned.
			switch(command.getType()){
			case Command.COMMAND_ENDPOINT_DISPATCH:
				((DispatchConfig)content).encode(writer);
				break;
			}
			//发送数据
			clientSocket.send(address, port, writer.toByteArray(), 1300);
			//接收返回数据
			byte[] packet = clientSocket.receive2(address, port).getData();
			//解析包头
			respHeader.parse(packet);
			// The reply's type overwrites the command's, so a reply typed 3 is parsed into the
			// same config that was passed in.
			command.parse(packet);
			switch(command.getType()){
			case Command.COMMAND_DISPATCH_ENDPOINT:
				((DispatchConfig)content).parse(packet);
				break;
			}
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(clientSocket!=null)
				clientSocket.close();
		}
		
		return true;
	}
	
	/**
	 * 只发送数据包，不会接收返回数据
	 * @param command 命令
	 * @param address 目标地址
	 * @param port 目标端口
	 * @param content 发送的内容
	 * @return 是否发送成功
	 */
	public static boolean sendOneWay(Command command, String address, int port, Object content){
		UdpClientSocket clientSocket = null;
		try{
			clientSocket = new UdpClientSocket();
			PacketWriter writer = new PacketWriter(4);
			for(int i = 0; i < 11; i++){
				writer.writeByte((byte)0);
			}
			command.encode(writer);
			// Type 4 sends DispatchConfig.encodeRequest and type 6 sends a StatsPacket; any other
			// type sends only the 13 leading bytes.
			switch(command.getType()){
			case Command.COMMAND_ENDPOINT_STATISTIC:
				((DispatchConfig)content).encodeRequest(writer);
				break;
			case Command.COMMAND_STATISTIC:
				((StatsPacket)content).encode(writer);
				break;
			}
			//发送数据
			clientSocket.send(address, port,  writer.toByteArray(), 1300);
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(clientSocket!=null)
				clientSocket.close();
		}
		
		return true;
	}
}
