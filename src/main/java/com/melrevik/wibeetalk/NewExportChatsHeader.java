/*
 * Serializable holder for a chat export header: a user index, a room index and a total count.
 */
package com.melrevik.wibeetalk;

import java.io.Serializable;

public class NewExportChatsHeader implements Serializable {
    private static final long serialVersionUID = -7482925669890494587L;

    public String userIdx;
    public String roomIdx;
    public int total;

}
