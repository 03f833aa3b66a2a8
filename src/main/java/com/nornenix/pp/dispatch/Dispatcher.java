/*
 * A process-wide singleton that finds an endpoint server and sends it one-way UDP packets.
 * resolveServers queries a relay on port 3800, trying a configured mobile host, then the default
 * relay, then the telecom and unicom hosts. send applies a similar fallback to outgoing packets.
 * init must run first, because it sets the Context and mode used by DispatchTask and dispatch.
 */
package com.nornenix.pp.dispatch;

import android.content.Context;
import android.net.Uri;

import com.nornenix.pp.common.image.HostConfigEntry;
import com.nornenix.pp.common.image.HostConfigManager;
import com.nornenix.pp.manager.NetworkClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务驱动器
 * 负责地址转换、统计数据的发送
 *
 */
public class Dispatcher {
	private static Dispatcher instance;
		
	private Dispatcher(){
	
	}
	
	public static synchronized Dispatcher getInstance(){
		if(instance == null){
			instance = new Dispatcher();
		}
		
		return instance;
	}
	/**
	 * A network type of 0 means no task starts; each call creates a new cached pool.
	 */
	public void init(int mode,Context context){
		this.context=context;
		this.mode=mode;
		if(com.nornenix.util.NetworkUtil.getNetworkType(context)!=0){
			ExecutorService executor = Executors.newCachedThreadPool();
			executor.execute(task);
		}
	}
	/**地址转换*/
	final void resolveServers(DispatchConfig config){
		// Fills config in place through the reply's parse. Each attempt's boolean decides whether
		// the next host is tried, and a telecom or unicom host that answers becomes mobileHost, so
		// later calls try it first.
		currentCommand = new Command(Command.COMMAND_ENDPOINT_DISPATCH, (byte)0x00);
		// the default dispatch host follows the base-URL setting, as the app's other hosts do
		String relay = Uri.parse(NetworkClient.hostUrl("http://relay.example")).getHost();
		//从配置读取内置派发服务器地址
		HostConfigEntry host = HostConfigManager.getInstance().getHost("relay.example");
		if(host != null){
			boolean succ = false;
			// An empty mobileHost skips straight to the default relay.
			if(!host.mobileHost.equalsIgnoreCase("")){
				succ = PacketSender.sendAndReceive(currentCommand, host.mobileHost, 3800, config);
			}
			if(!succ){
				//尝试默认派发服务器地址
				succ = PacketSender.sendAndReceive(currentCommand, relay, 3800, config);
				if(!succ){
					//默认地址不可用，就使用电信的
					succ = PacketSender.sendAndReceive(currentCommand, host.telecomHost, 3800, config);
					if(succ){
						host.mobileHost = host.telecomHost;
					}else{
						//电信也不通，就用联通试试
						succ = PacketSender.sendAndReceive(currentCommand, host.unicomHost, 3800, config);
						if(succ){
							//找到可用的就更新mobileHost
							host.mobileHost = host.unicomHost;
						}
					}
				}
			}
		}else{
			// Without a host entry, the default relay is the only attempt and its outcome is
			// discarded.
			PacketSender.sendAndReceive(currentCommand, relay, 3800, config);
		}
	}
	private int counter = 0;
	Context context;
    public void sendStat(StatsPacket content, String address, int port){
    	currentCommand = new Command(Command.COMMAND_STATISTIC, Command.RES_TYPE_SUCC);
		send(currentCommand, address,port, content);
    }
    
    DispatchConfig config;
    /**
     * Keeps the stored config only if it is complete and has kind 1; otherwise it adopts
     * configParam, sets kind 1 and resolves it.
     */
    public void dispatch(DispatchConfig configParam){
    	if(config == null || config.getAddress() == null || "".equals(config.getAddress()) || 0 == config.getPort() || 0 == config.getStandbyPort()){
			config = configParam;
			config.setKind((byte)1);
			resolveServers(config);
    	}
    	if(config.getKind() != 1){
    		config = configParam;
    		config.setKind((byte)1);
    		resolveServers(config);
        }
    	
    	// Alternates ports: odd counts (1, 3, ...) use the standby port and even counts use the
    	// main port.
    	counter++;
    	if(counter % 2 == 0){
            sendConfig(config, config.getAddress(), config.getPort());
    	}else{
    		sendConfig(config, config.getAddress(), config.getStandbyPort());
    	}
    }
    
    public void sendConfig(DispatchConfig content, String address, int port){
    	currentCommand = new Command(Command.COMMAND_ENDPOINT_STATISTIC, (byte)0x00);
		send(currentCommand, address, port, content);
    }
    
	/**
	 * Static, so each send path overwrites this one shared command before it sends.
	 */
	private static Command currentCommand = null;
	private Runnable task = new DispatchTask(this);

	/**
	 * Uses the same host fallback with the given port, but the address itself is the second try.
	 * Returns whether any one-way send finished without an exception.
	 */
	public boolean send(Command command, String address, int port, Object content){
		boolean success = false;
		//从配置读取地址转换
		HostConfigEntry host = HostConfigManager.getInstance().getHost(address);
		if(host != null){
			if(!host.mobileHost.equalsIgnoreCase("")){
				success = PacketSender.sendOneWay(command, host.mobileHost, port, content);
			}
			if(!success){
				success = PacketSender.sendOneWay(command, address, port, content);
				if(!success){
					//尝试电信地址
					success = PacketSender.sendOneWay(command, host.telecomHost, port, content);
					if(!success){
						//尝试联通地址
						success = PacketSender.sendOneWay(command, host.unicomHost, port, content);
						if(success){
							//找到可用的就更新mobileHost
							host.mobileHost = host.unicomHost;
						}
					}else{
						//找到可用的就更新mobileHost
						host.mobileHost = host.telecomHost;
					}
				}
			}
		}else{
			success = PacketSender.sendOneWay(command, address, port, content);
		}
		return success;
	}
	int mode;

}
