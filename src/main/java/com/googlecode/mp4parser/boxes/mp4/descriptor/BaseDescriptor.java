package com.googlecode.mp4parser.boxes.mp4.descriptor;

import com.coremedia.iso.IsoTypeReader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * An MPEG-4 object descriptor (ISO/IEC 14496-1): a tag, a size of 7-bit groups, then the body that
 * each kind parses. isoparser's own base class can't be extended from outside its package.
 */
public abstract class BaseDescriptor {
    int tag;
    int sizeOfInstance;

    public int getTag() {
        return this.tag;
    }

    public int getSizeOfInstance() {
        return this.sizeOfInstance;
    }

    /**
     * Reads the size after the tag, hands the body to parseDetail and moves bb past it.
     */
    public final void parse(int tag, ByteBuffer bb) throws IOException {
        this.tag = tag;
        int b = IsoTypeReader.readUInt8(bb);
        this.sizeOfInstance = b & 0x7f;
        while ((b >>> 7) == 1) {
            b = IsoTypeReader.readUInt8(bb);
            this.sizeOfInstance = (this.sizeOfInstance << 7) | (b & 0x7f);
        }
        ByteBuffer body = bb.slice();
        ((Buffer) body).limit(this.sizeOfInstance);
        parseDetail(body);
        ((Buffer) bb).position(bb.position() + this.sizeOfInstance);
    }

    public abstract void parseDetail(ByteBuffer bb) throws IOException;
}
