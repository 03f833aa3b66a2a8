/*
 * Holds one client session for PushService. The constructor builds the client, registers this
 * object for its callbacks, subscribes to one topic, records connectTime and starts the
 * keep-alive, so a successful construction leaves the service connected. Incoming payloads go to
 * service.onMessage, while the no-argument a() clears service.connection and may call connect
 * again.
 */
package com.nornenix.pp.common.thirdpart;

import com.b.a.af;
import com.b.a.k;
import com.b.a.o;
import com.b.a.u;

class PushConnection implements af {
     final PushService service;
     com.b.a.a_2 client = null;

     public PushConnection(PushService service, String broker, String topicPrefix) throws o {
             this.service = service;
             this.client = k.a("tcp://" + broker + "@" + PushService.BROKER_PORT, PushService.CLIENT_PERSISTENCE);
             // The client id is TOPIC_ROOT, a slash and the stored deviceID.
             String androidId = (PushService.TOPIC_ROOT+"/") + service.preferences.getString("deviceID", "");
             this.client.a(androidId, PushService.CLEAN_START, PushService.KEEP_ALIVE);

             // This object receives the client's callbacks through its two a methods.
             this.client.a(this);
             String topic = (PushService.TOPIC_ROOT+"/") + topicPrefix;
             subscribe(topic);
             PushService.log(service, "Connection established to " + broker + " on topic " + topic);

             service.connectTime = System.currentTimeMillis();

             service.startKeepAlive();
     }

     private void subscribe(String topic) throws o {
             // Logs and returns instead of throwing when there is no client or client.b() is
             // false.
             if ((this.client == null) || (!this.client.b())) {
                    PushService.log(this.service, "Connection error"+"No connection");
             } else {
                     String[] topics = { topic };
                     this.client.a(topics, PushService.SUBSCRIBE_QOS);
             }
     }

     private void publish(String pubTopic, String payload) throws o {
             if ((this.client == null) || (!this.client.b())) {
                 PushService.log(this.service, "No connection to public to");
             } else {
                     this.client.a(pubTopic, payload.getBytes(), PushService.PUBLISH_QOS, PushService.PUBLISH_RETAINED);
             }
     }

     @Override
     public void a() {
             PushService.log(this.service, "Loss of connection" + "connection downed");

             this.service.stopKeepAlive();
             this.service.connection = null;
             if (this.service.shouldReconnect())
             this.service.connect(); 
     }

     @Override
     public void a(String topic, byte[] payload, int qos, boolean retained) {
             // Decoded with the platform default charset, and forwarded before logging.
             String payloadstr = new String(payload);
             this.service.onMessage(payloadstr);

             PushService.log(this.service, "Got message: " + payloadstr); }

     public void reconnect() {
             try {
                     this.service.stopKeepAlive();
                     this.client.a();
             } catch (u e) { 
            	 // Exceptions of type u are only logged, so callers never see a failure here.
            	 this.service.logError("MqttException"+(e.getMessage() != null ? e.getMessage() : " NULL"), e); } 
     }

     public void sendKeepAlive() throws o {
             PushService.log(this.service, "Sending keep alive");
             // Publishes the deviceID to TOPIC_ROOT/keepalive, and failures from publish propagate
             // as o.
             publish((PushService.TOPIC_ROOT+"/")+"keepalive", this.service.preferences.getString("deviceID", ""));
     }
}
