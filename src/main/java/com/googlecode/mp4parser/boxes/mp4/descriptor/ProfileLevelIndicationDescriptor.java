/*
 * Reads descriptor tag 20 as a single unsigned byte and compares instances by that value alone.
 */
package com.googlecode.mp4parser.boxes.mp4.descriptor;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.nio.ByteBuffer;

@Descriptor(tags = 20)
public class ProfileLevelIndicationDescriptor extends BaseDescriptor {
    int profileLevelIndicationIndex;

    @Override
    public final void parseDetail(ByteBuffer bb) {
        // readUInt8 gives a value from 0 to 255 and advances the buffer by one byte.
        this.profileLevelIndicationIndex = com.coremedia.iso.IsoTypeReader.readUInt8(bb);
    }

    public String toString() {
        // Printed in lowercase hex without a prefix, so 31 shows as 1f.
        return "ProfileLevelIndicationDescriptor{profileLevelIndicationIndex=" + Integer.toHexString(this.profileLevelIndicationIndex) + '}';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass() must match, a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.profileLevelIndicationIndex == ((ProfileLevelIndicationDescriptor) o).profileLevelIndicationIndex;
    }

    public int hashCode() {
        return this.profileLevelIndicationIndex;
    }
}
