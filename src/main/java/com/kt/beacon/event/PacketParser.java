/*
 * Masks bytes 20 to 23 of a packet in place by XOR with the first four entries of a 256-entry byte
 * permutation. The permutation is rebuilt whenever the day number, counted nine hours ahead of
 * UTC, changes. XOR undoes itself, so applying this twice on the same day restores the packet.
 */
package com.kt.beacon.event;

public final class PacketParser {
    private byte[] keyTable;
    private int seed = 0;
    private int dayStamp = 0;

    public final void applyKey(byte[] packet) {
        // the permutation table is rebuilt once per day (UTC+9)
        long nDayStamp = (System.currentTimeMillis() + 32400000) / 86400000;
        // The day rolls over at 15:00 UTC: t = 54000000 ms gives (54000000 + 32400000) / 86400000
        // = 1.
        if (this.dayStamp != nDayStamp) {
            this.dayStamp = (int) nDayStamp;
            if (this.keyTable == null) {
                this.keyTable = new byte[256];
            }
            for (int i = 0; i < 256; i++) {
                this.keyTable[i] = (byte) i;
            }
            this.seed = this.dayStamp;
            // Each step advances a linear congruential seed (int arithmetic wraps on overflow),
            // takes bits 16 to 30 and reduces them mod 256 to pick the slot swapped with slot i2.
            // A seed of 1 becomes 2745024, which gives 41, so slots 0 and 41 swap.
            for (int i2 = 0; i2 < 256; i2++) {
                this.seed = (this.seed * 214013) + 2531011;
                int sPos = (this.seed >> 16) & 0x7fff;
                int sPos2 = sPos % 256;
                byte t = this.keyTable[sPos2];
                byte[] table = this.keyTable;
                table[sPos2] = table[i2];
                table[i2] = t;
            }
        }
        // packet must hold at least 24 bytes, or this throws ArrayIndexOutOfBoundsException.
        for (int i3 = 0; i3 < 4; i3++) {
            byte[] table = this.keyTable;
            packet[i3 + 20] = (byte) (table[i3] ^ packet[i3 + 20]);
        }
    }
}
