package kr.co.zalvevik.eversafe.codec;

/**
 * Abstract superclass for Base-N encoders and decoders.
 */
public abstract class BaseCodec {

    /**
     * Pad byte used in base64 encoding padding.
     */
    protected final byte PAD = '=';

    /** Number of bytes in each full block of unencoded data (3 here). */
    private final int unitDecodedSize;

    /** Number of bytes in each full block of encoded data (4 here). */
    private final int unitEncodedSize;

    /**
     * Chunk size for encoded data; 0 means no chunking.
     */
    protected final int lineLength = 0;

    /**
     * Size of chunk separator. Not used unless {@link #lineLength} > 0.
     */
    private final int chunkSeparatorLength;

    /**
     * @param chunkSeparatorLength
     *            the length of the separator placed between chunks
     */
    protected BaseCodec(final int chunkSeparatorLength) {
        // Every codec built on this class works in 3-byte blocks that encode to 4 symbols;
        // getEncodedLength relies on this ratio.
        this.chunkSeparatorLength = chunkSeparatorLength;
        this.unitDecodedSize = 3;
        this.unitEncodedSize = 4;
    }

    /**
     * Processes the supplied data, keeping the state in the given context.
     *
     * @param in
     *            byte[] array of data to process.
     * @param inPos
     *            Position to start reading data from.
     * @param inAvail
     *            Amount of bytes available from input.
     * @param context
     *            the context to be used
     */
    abstract void process(final byte[] in, int inPos, int inAvail, final CodecContext context);

    /**
     * Ensure that the Context has a buffer of at least minCapacity bytes. If the current buffer is too small, a bigger one is allocated. The buffer's
     * position and writing index are not changed.
     *
     * @param minCapacity
     *            the minimum capacity of the buffer.
     * @param context
     *            the context to be used
     *
     * @return the buffer.
     */
    protected static byte[] ensureBufferSpace(final int minCapacity, final CodecContext context) {
        // The buffer is reallocated when it is missing or cannot hold minCapacity bytes beyond the
        // current write position pos.
        if ((context.buffer == null)||(context.buffer.length<context.pos+minCapacity)) {
            if (context.buffer == null) {
                // The first allocation is fixed at 8192 bytes and resets both indexes, because no
                // data has been buffered yet.
                context.buffer = new byte[8192];
                context.pos = 0;
                context.readPos = 0;
            } else {
                // A growing buffer doubles in size. The whole old buffer is copied to the same
                // offsets, so pos and readPos still point at the same data.
                final byte[] b = new byte[context.buffer.length * 2];
                System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
                context.buffer = b;
            }
        }
        return context.buffer;
    }

    /**
     * Returns whether or not the {@code octet} is in the alphabet.
     *
     * @param octet
     *            The value to test
     * @return {@code true} if the value is defined in the alphabet {@code false} otherwise.
     */
    protected abstract boolean isInAlphabet(final byte octet);

    /**
     * Tests a given array to see if it contains any valid Base-N alphabet character in it.
     *
     * @param arrayOctet
     *            byte array to test
     * @return {@code true} if any given byte is a valid character in the Base-N alphabet or the pad byte.
     */
    protected final boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        // A null array counts as containing no alphabet or pad byte, rather than as an error.
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            // The pad byte is accepted even though isInAlphabet may reject it.
            if (PAD == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculates the amount of space needed to encode the supplied array with the chunking.
     *
     * @param pArray
     *            byte[] array which will later be encoded
     * @return amount of space needed to encoded the supplied array. Returns a long since a max-len array will require > Integer.MAX_VALUE
     */
    public final long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        // cast to long is needed to avoid possibility of overflow
        long len = ((pArray.length + unitDecodedSize - 1) / unitDecodedSize) * (long) unitEncodedSize;
        // This adds one separator for each started line of output. lineLength is fixed at 0, so
        // the result is always the unchunked size. For example, 10 input bytes give 4 blocks,
        // which is 16 bytes.
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            len += ((len + lineLength - 1) / lineLength) * chunkSeparatorLength;
        }
        return len;
    }
}
