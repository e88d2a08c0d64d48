package kr.co.zalvevik.eversafe.codec;

/**
 * The state a BaseCodec keeps between calls: the output buffer, where the next byte is written
 * (pos) and where the next one is read (readPos).
 */
class CodecContext {
    byte[] buffer;
    int pos;
    int readPos;
}
