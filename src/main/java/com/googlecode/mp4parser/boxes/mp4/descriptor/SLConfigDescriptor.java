/*
 * Reads descriptor tag 6 as one unsigned byte, prints it in decimal, and bases equality and hash
 * on it alone.
 */
package com.googlecode.mp4parser.boxes.mp4.descriptor;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.nio.ByteBuffer;

@Descriptor(tags = 6)
public class SLConfigDescriptor extends BaseDescriptor {
    int predefined;

    @Override
    public final void parseDetail(ByteBuffer bb) {
        // Gives a value from 0 to 255 and advances the buffer by one byte.
        this.predefined = com.coremedia.iso.IsoTypeReader.readUInt8(bb);
    }

    public String toString() {
        return "SLConfigDescriptor{predefined=" + this.predefined + '}';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.predefined == ((SLConfigDescriptor) o).predefined;
    }

    public int hashCode() {
        // The value itself is the hash, so equal descriptors hash alike.
        return this.predefined;
    }
}
