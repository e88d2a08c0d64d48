package com.googlecode.mp4parser.boxes.mp4.descriptor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class UnknownDescriptor extends BaseDescriptor {
    private static Logger logger = Logger.getLogger(UnknownDescriptor.class.getName());
    private ByteBuffer data;

    @Override
    public final void parseDetail(ByteBuffer bb) {
        // The slice shares bb's content from its current position without advancing bb; the limit
        // throws IllegalArgumentException if sizeOfInstance exceeds what remains.
        this.data = (ByteBuffer) ((Buffer) bb.slice()).limit(sizeOfInstance);
    }

    public String toString() {
        return "UnknownDescriptor{tag=" + tag + ", sizeOfInstance=" + sizeOfInstance + ", data=" + this.data + '}';
    }
}
