/*
 * Public fields carrying a profile's name, message and MultiProfile photo list.
 */
package com.melrevik.wibeetalk.userobject;

import java.util.List;

public class PublicProfile {

    public String name;
    public String message;
    public List<MultiProfile> photo;
}
