// Stand-in for the wmqtt MQTT client the app was built with (obfuscated as com.b.a; a push
// broker connection that cannot run here): the client's callback (MqttSimpleCallback under the
// name the app uses). a() is a lost connection, a(topic, payload, qos, retained) a message.
package com.b.a;

public interface af {
    void a() throws Exception;

    void a(String topic, byte[] payload, int qos, boolean retained) throws Exception;
}
