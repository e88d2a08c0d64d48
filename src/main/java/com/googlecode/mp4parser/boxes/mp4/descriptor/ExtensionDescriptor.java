package com.googlecode.mp4parser.boxes.mp4.descriptor;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.nio.ByteBuffer;

@Descriptor(tags = 19)
public class ExtensionDescriptor extends BaseDescriptor {
    byte[] bytes;

    @Override
    public final void parseDetail(ByteBuffer bb) {
        // When getSizeOfInstance() is zero or negative, bytes stays null and the buffer is not
        // advanced, so toString prints "null".
        if (getSizeOfInstance() > 0) {
            this.bytes = new byte[getSizeOfInstance()];
            bb.get(this.bytes);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtensionDescriptor");
        sb.append("{bytes=").append(this.bytes == null ? "null" : com.coremedia.iso.Hex.encodeHex(this.bytes));
        sb.append('}');
        return sb.toString();
    }
}
