/*
 * Connection settings for a master server: host, plain and SSL ports, id, password, topic, and
 * MQTT_ALIVE, which defaults to 0 while the other fields start null.
 */
package com.melrevik.wibeetalk.domains;

public class MasterSettingInfo {

	public String 	MASTER_CM_SERVER;
	public Integer 	MASTER_CM_PORT;
	public Integer	MASTER_CM_PORT_SSL;
	public String 	MASTER_CM_ID;
	public String 	MASTER_CM_PASSWORD;
	public String 	MASTER_CM_TOPIC;
	public Integer	MQTT_ALIVE = 0;

}
