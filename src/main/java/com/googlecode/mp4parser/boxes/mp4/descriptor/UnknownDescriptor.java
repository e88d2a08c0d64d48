package com.googlecode.mp4parser.boxes.mp4.descriptor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class UnknownDescriptor extends b {
    private static Logger logger = Logger.getLogger(UnknownDescriptor.class.getName());
    private ByteBuffer data;

    @Override
    public final void a(ByteBuffer bb) {
        // The slice shares bb's content from its current position without advancing bb; limit(U)
        // throws IllegalArgumentException if U exceeds what remains.
        this.data = (ByteBuffer) ((Buffer) bb.slice()).limit(U);
    }

    public String toString() {
        return "UnknownDescriptor{tag=" + T + ", sizeOfInstance=" + U + ", data=" + this.data + '}';
    }
}
