/*
 * Runs on the pool thread that Dispatcher.init starts. It makes sure the dispatcher holds a
 * resolved config, then sends one statistics packet that carries the init mode as its sequence.
 */
package com.nornenix.pp.dispatch;

import com.nornenix.util.Logger;

class DispatchTask implements Runnable{
	   

	DispatchTask(Dispatcher dispatcher) {
		this.dispatcher = dispatcher;
	};
	final Dispatcher dispatcher;
	

	@Override
	public void run() {
		// A missing config, an empty address or either port 0 triggers a fresh resolve with kind
		// 2.
		if(dispatcher.config == null || dispatcher.config.getAddress() == null || "".equals(dispatcher.config.getAddress()) || 0 == dispatcher.config.getPort() || 0 == dispatcher.config.getStandbyPort()){
			dispatcher.config = new DispatchConfig(dispatcher.context);
			dispatcher.config.setKind((byte)2);
			dispatcher.resolveServers(dispatcher.config);
    	}
    	// An existing config whose kind is not 2 is resolved again, here with kind 1.
    	if(dispatcher.config.getKind() != 2){
    		dispatcher.config = new DispatchConfig(dispatcher.context);
    		dispatcher.config.setKind((byte)1);
    		dispatcher.resolveServers(dispatcher.config);
        }
    	
    	/**发送统计*/
    	StatsPacket statisticsPacket = new StatsPacket(dispatcher.context);
    	statisticsPacket.setSequence(dispatcher.mode);
		// The main port is tried first and the standby port only if the main is 0; nothing is sent
		// if both are 0.
		if(dispatcher.config.getPort() != 0){
	    	dispatcher.sendStat(statisticsPacket, dispatcher.config.getAddress(), dispatcher.config.getPort());
	    	Logger.logError("json", "按钮统计:默认address->"+dispatcher.config.getAddress()+"  port:"+dispatcher.config.getPort());
		}else if(dispatcher.config.getStandbyPort() != 0){
			dispatcher.sendStat(statisticsPacket, dispatcher.config.getAddress(), dispatcher.config.getStandbyPort());
			Logger.logError("json", "按钮统计:address->"+dispatcher.config.getAddress()+"  StandbyPort:"+dispatcher.config.getStandbyPort());
		}
	}
}
