// Stand-in for the wmqtt MQTT client the app was built with (obfuscated as com.b.a; a push
// broker connection that cannot run here): the client (IMqttClient under the name the app uses).
package com.b.a;

public interface a_2 {
    /** Connects with a client id, clean start and keep-alive seconds. */
    void a(String clientId, boolean cleanStart, short keepAlive) throws o;

    /** Registers the callback. */
    void a(af callback);

    /** Whether the client is connected. */
    boolean b();

    void a(String[] topics, int[] qos) throws o;

    void a(String topic, byte[] payload, int qos, boolean retained) throws o;

    /** Disconnects. */
    void a() throws u;
}
