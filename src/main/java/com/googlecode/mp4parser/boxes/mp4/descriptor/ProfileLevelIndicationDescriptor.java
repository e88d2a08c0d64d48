package com.googlecode.mp4parser.boxes.mp4.descriptor;

import java.nio.ByteBuffer;

@g(a = 20)
public class ProfileLevelIndicationDescriptor extends b {
    int profileLevelIndicationIndex;

    @Override
    public final void a(ByteBuffer bb) {
        this.profileLevelIndicationIndex = com.coremedia.iso.f.f(bb);
    }

    public String toString() {
        // The index is printed in hexadecimal, so 41 prints as 29.
        return "ProfileLevelIndicationDescriptor{profileLevelIndicationIndex=" + Integer.toHexString(this.profileLevelIndicationIndex) + '}';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.profileLevelIndicationIndex == ((ProfileLevelIndicationDescriptor) o).profileLevelIndicationIndex;
    }

    /**
     * Returns the compared field, so equal descriptors always hash alike.
     */
    public int hashCode() {
        return this.profileLevelIndicationIndex;
    }
}
