// Stand-in for the wmqtt MQTT client the app was built with (obfuscated as com.b.a; a push
// broker connection that cannot run here): makes clients (MqttClient.createMqttClient under the
// name the app uses; the persistence, a store of unsent messages, goes unused). No broker is
// reachable here: connecting fails as it does for an unreachable broker, and the client never
// counts as connected.
package com.b.a;

public class k {
    public static a_2 a(final String connSpec, Object persistence) throws o {
        return new a_2() {
            @Override
            public void a(String clientId, boolean cleanStart, short keepAlive) throws o {
                throw new o("Unable to connect to " + connSpec);
            }

            @Override
            public void a(af callback) {
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public void a(String[] topics, int[] qos) throws o {
                throw new o("Not connected");
            }

            @Override
            public void a(String topic, byte[] payload, int qos, boolean retained) throws o {
                throw new o("Not connected");
            }

            @Override
            public void a() throws u {
            }
        };
    }
}
