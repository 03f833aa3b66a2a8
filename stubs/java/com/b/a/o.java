// Stand-in for the wmqtt MQTT client the app was built with (obfuscated as com.b.a; a push
// broker connection that cannot run here): its exception (MqttException under the name the app uses).
package com.b.a;

public class o extends Exception {
    public o(String message) {
        super(message);
    }
}
