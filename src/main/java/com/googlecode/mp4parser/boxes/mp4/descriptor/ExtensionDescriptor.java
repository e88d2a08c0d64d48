package com.googlecode.mp4parser.boxes.mp4.descriptor;

import java.nio.ByteBuffer;

@g(a = 19)
public class ExtensionDescriptor extends b {
    byte[] bytes;

    @Override
    public final void a(ByteBuffer bb) {
        // When a() is zero or negative, bytes stays null and the buffer is not advanced, so
        // toString prints "null".
        if (a() > 0) {
            this.bytes = new byte[a()];
            bb.get(this.bytes);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtensionDescriptor");
        sb.append("{bytes=").append(this.bytes == null ? "null" : com.coremedia.iso.d.a(this.bytes));
        sb.append('}');
        return sb.toString();
    }
}
