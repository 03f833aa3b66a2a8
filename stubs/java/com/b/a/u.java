// Stand-in for the wmqtt MQTT client the app was built with (obfuscated as com.b.a; a push
// broker connection that cannot run here): its persistence exception
// (MqttPersistenceException under the name the app uses).
package com.b.a;

public class u extends o {
    public u(String message) {
        super(message);
    }
}
