/*
 * Collects tagged entities in insertion order and serializes them into a packet of a version byte
 * followed by tag, length and payload triples, optionally turned into text by ByteEncoder. Callers
 * add entities one at a time or through the JSON overload, which maps device-info keys to tags and
 * fills -1 defaults for several fields. Adding a tag again replaces its entity but keeps its first
 * position. toBytes runs the callback, if one is set, before reading any entry, and toText wraps
 * toBytes.
 */
package kr.co.zalvevik.eversafe.protocol;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kr.co.zalvevik.eversafe.util.encoding.ByteEncoder;

public class RequestBuilder {

    static final String TAG = "f";

    public RequestBuilder() {

    }

    private byte[] data = null;
    private RequestCallback callback;
    /**
     * Keyed by tag, so each tag appears at most once in a packet; EntityMap drops null entities.
     */
    LinkedHashMap<EntityTag, Entity> entries = new EntityMap(this);

    public final void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Re-adding a tag replaces the earlier entity without moving it in output order; a null entity
     * throws from getTag.
     */
    public final RequestBuilder add(Entity entity) {
        this.entries.put(entity.getTag(), entity);
        return this;
    }

    /**
     * Stores the token type's value as a single byte under e_token_type.
     */
    public final RequestBuilder add(TokenType type) {
//		token type add
        add(new ByteEntity(EntityTag.e_token_type, type.value));
        return this;
    }

    /**
     * Text keys are added only when present, non-null and longer than one character, so a value
     * such as "5" is dropped. Any exception, such as a non-numeric init_time or a missing trace
     * field, ends the method early but keeps the entries added before it, and the builder is still
     * returned.
     */
    public final RequestBuilder add(JSONObject info, DetectionStatus status) {
        try{
            String value = null;
            if(info.isNull("phone_number") == false){
                value = info.getString("phone_number");

                if(value != null && value.length() > 1) {
                    add(new TextEntity(EntityTag.e_phoneNumber, value));
                }
            }

            if(info.isNull("phone_model") == false) {
                value = info.getString("phone_model");

                if(value != null && value.length() > 1) {
                    add(new TextEntity(EntityTag.e_deviceModel, value));
                }
            }

            if(info.isNull("os_version") == false) {
                value = info.getString("os_version");

                if(value != null && value.length() > 1) {
                    add(new TextEntity(EntityTag.e_osVersion, value));
                }
            }

            if(info.isNull("sdk_version") == false) {
                value = info.getString("sdk_version");
                if(value != null && value.length() > 1) {
                    add(new TextEntity(EntityTag.e_sdkVersion, value));
                }
            }

            if(info.isNull("network_type") == false) {
                value = info.getString("network_type");
                if(value != null && value.length() > 1) {
                    add(new TextEntity(EntityTag.e_networkType, value));
                }
            }
            // init_time is added only when present, while the time and token fields below fall
            // back to -1, encoded as FF FF FF FF.
            if(info.isNull("init_time") == false) {
                int tick = info.getInt("init_time");
                add(new IntEntity(EntityTag.e_init_time, tick));
                Timestamp timestamp = new Timestamp(tick * (long)1000);
            }
            if(info.isNull("start_request_time") == false) {
                int tick = info.getInt("start_request_time");
                add(new IntEntity(EntityTag.e_start_request_time, tick));
                Timestamp timestamp = new Timestamp(tick * (long)1000);
            } else {
                add(new IntEntity(EntityTag.e_start_request_time, -1));
            }
            if(info.isNull("end_request_time") == false) {
                int tick = info.getInt("end_request_time");
                add(new IntEntity(EntityTag.e_end_request_time, tick));
                Timestamp timestamp = new Timestamp(tick * (long)1000);
            } else {
                add(new IntEntity(EntityTag.e_end_request_time, -1));
            }
            if(info.isNull("token_level") == false) {
                int level = info.getInt("token_level");
                add(new IntEntity(EntityTag.e_token_level, level));
            } else {
                add(new IntEntity(EntityTag.e_token_level, -1));
            }
            if(info.isNull("token_time") == false) {
                int time = info.getInt("token_time");
                add(new IntEntity(EntityTag.e_token_time, time));
            } else {
                add(new IntEntity(EntityTag.e_token_time, -1));
            }

            // Error, mode and trace details are added for every status except SUCCESS, including a
            // null status.
            if(status != DetectionStatus.SUCCESS) {
                if(info.isNull("error") == false) {
                    value = info.getString("error");
                    if(value != null && value.length() > 1) {
                        add(new TextEntity(EntityTag.e_error, value));
                    }
                }

                // module_status goes under e_mode and request_api under e_mode_status; the tag
                // names do not follow the keys.
                if(info.isNull("module_status") == false) {
                    value = info.getString("module_status");
                    if(value != null && value.length() > 1) {
                        add(new TextEntity(EntityTag.e_mode, value));
                    }
                }

                if(info.isNull("request_mode") == false) {
                    value = info.getString("request_mode");
                    if(value != null && value.length() > 1) {
                        add(new TextEntity(EntityTag.e_requested_mode, value));
                    }
                }

                if(info.isNull("request_api") == false) {
                    value = info.getString("request_api");
                    if(value != null && value.length() > 1) {
                        add(new TextEntity(EntityTag.e_mode_status, value));
                    }
                }

                // The three arrays align by index, so trace row i uses the i-th type, result and
                // time tag.
                final EntityTag trace_type_tag[] =
                    {
                        EntityTag.e_protocol_trace_type_1,
                        EntityTag.e_protocol_trace_type_2,
                        EntityTag.e_protocol_trace_type_3,
                        EntityTag.e_protocol_trace_type_4
                    };

                final EntityTag trace_result_tag[] =
                    {
                        EntityTag.e_protocol_trace_result_1,
                        EntityTag.e_protocol_trace_result_2,
                        EntityTag.e_protocol_trace_result_3,
                        EntityTag.e_protocol_trace_result_4
                    };
                final EntityTag trace_time_tag[] =
                        {
                                EntityTag.e_protocol_trace_time_1,
                                EntityTag.e_protocol_trace_time_2,
                                EntityTag.e_protocol_trace_time_3,
                                EntityTag.e_protocol_trace_time_4
                        };
                // Each row needs api, res and tick. res is sent as decimal text, so 0 becomes the
                // single byte "0", while tick is a 4-byte int. A fifth row throws at the tag
                // lookup, and the catch ends the method with the first four rows kept.
                if(info.isNull("ptrace") == false) {
                    JSONArray trace = info.getJSONArray("ptrace");
                    int index = 0;
                    final int length = trace.length();
                    for(index = 0;  index < length; index++) {
                        JSONObject row = trace.getJSONObject(index);
                        String api = row.getString("api");
                        add(new TextEntity(trace_type_tag[index], api));
                        int res = row.getInt("res");
                        add(new TextEntity(trace_result_tag[index], String.valueOf(res)));
                        int tick = row.getInt("tick");
                        add(new IntEntity(trace_time_tag[index], tick));
                    }
                }
            }
        } catch(Exception e) {
            // none
        }
        return this;
    }

    /**
     * Groups of 8, 4, 4, 4 and 12 characters joined by dashes in lowercase hex; uppercase A-F
     * never match, and UuidEntity requires a whole-string match.
     */
    static final Pattern UUID_PATTERN =
        Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f\u200c\u200b]{4}-[0-9a-f]{12}$");

    /**
     * Layout: 0x02, then for each entry in insertion order its tag byte, a length byte and the
     * payload. Example: a builder holding only token_level -1 gives 02 25 04 FF FF FF FF. Returns
     * null if anything throws, including the callback.
     */
    public final byte[] toBytes() {
        byte[] result = null;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            if(this.callback != null) {
                this.callback.execute();
            }

            stream.write(0x02);	// packet version
            for(Map.Entry<EntityTag, Entity> entry : this.entries.entrySet()) {
                // Only the low 8 bits are kept, so code 131 is written as 0x83.
                stream.write((byte)entry.getKey().code);
                byte[] bytes = entry.getValue().getBytes();
                // Null or empty payloads still emit their tag, followed by a zero length byte and
                // no payload.
                if(bytes == null || bytes.length == 0) {
                    stream.write(0x00);
                } else {
                    // The length is a single byte, so a payload of 256 bytes or more is cut to
                    // its first 255 bytes to keep the length byte matching the payload.
                    int length = Math.min(bytes.length, 0xFF);
                    stream.write(length);
                    stream.write(bytes, 0, length);
                }
            }
            stream.close();
            result = stream.toByteArray();
            return result;
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
     * Returns the ByteEncoder text of the packet, or null if encoding throws.
     */
    public final String toText() {
        try {
            return ByteEncoder.encode(this.toBytes());
        } catch (Exception e) {
            return null;
        }
    }
}
