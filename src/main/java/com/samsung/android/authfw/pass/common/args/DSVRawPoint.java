package com.samsung.android.authfw.pass.common.args;

import java.io.Serializable;

/**
 * One point of a handwritten signature as the signature input view records it.
 */
public class DSVRawPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    public float x;
    public float y;
    public float pressure;
    public long time;
}
