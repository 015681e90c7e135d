/*
 * Queries an NTP server over UDP port 123 on each requestTime call. On success it stores the clock
 * offset, the corrected network time and the elapsedRealtime tick at which the reply arrived; the
 * getters return these and stay 0 until a call succeeds. requestTime builds a 48-byte client
 * packet with writeTimeStamp, decodes the reply with readTimeStamp and readUnsignedInt, and checks
 * the header with validateHeader before using any value. Any failure returns false and leaves
 * earlier values in place.
 */
package ad.feed;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {
    /**
     * Milliseconds to add to the local wall clock to match the server.
     */
    public long clockOffset;
    /**
     * Monotonic tick taken at the same moment that ntpTime describes, so the two mark one instant.
     */
    public long elapsedRealtime;
    public long ntpTime;

    public static class NtpException extends Exception {
        public NtpException(String str) {
            super(str);
        }
    }

    /**
     * Accepts only a leap indicator other than 3, mode 4 or 5, a stratum from 1 to 15 and a
     * nonzero transmit timestamp; each kind of rejection throws with its own message, with the
     * mode or stratum value appended.
     */
    public static void validateHeader(byte leap, byte mode, int stratum, long transmitTime) throws NtpException {
        if (leap == 3) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}, 136));
        } else if ((mode == 4 || mode == 5) && stratum != 0 && stratum <= 15 && transmitTime != 0) {
        } else {
            if (mode != 4 && mode != 5) {
                throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 192) + (int) mode);
            } else if (stratum == 0 || stratum > 15) {
                throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 73) + stratum);
            } else {
                throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 111));
            }
        }
    }

    /**
     * Decodes a 64-bit NTP timestamp, a 32-bit seconds count followed by a 32-bit fraction in
     * units of 2^-32 s, into Unix milliseconds. All zeros means unset and returns 0. For example,
     * seconds 2208988800 and fraction 0x80000000 give 0 + 2147483648000 / 4294967296 = 500.
     */
    public final long readTimeStamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        long millis = 0;
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // NTP counts seconds from 1900, Java from 1970
        long unixSeconds = seconds - 2208988800L;
        // The fraction is below 2^32, so multiplying it by 1000 cannot overflow a long.
        long scaledFraction = fraction * 1000;
        if (scaledFraction != 0) {
            millis = scaledFraction / 4294967296L;
        }
        return (unixSeconds * 1000) + millis;
    }

    public final long readUnsignedInt(byte[] buffer, int offset) {
        // Each byte is mapped to 0..255 (byte -1 becomes 127 + 128 = 255) and the four are
        // combined big-endian; bytes 00 00 01 FF give 256 + 255 = 511.
        long b0 = (long) ((buffer[offset] & 0x80) == 128 ? (buffer[offset] & 0x7f) + 128 : buffer[offset]);
        long b1 = (long) ((buffer[offset + 1] & 0x80) == 128 ? (buffer[offset + 1] & 0x7f) + 128 : buffer[offset + 1]);
        long b2 = (long) ((buffer[offset + 2] & 0x80) == 128 ? (buffer[offset + 2] & 0x7f) + 128 : buffer[offset + 2]);
        return (b0 << 24) + (b1 << 16) + (b2 << 8) + ((long) ((buffer[offset + 3] & 0x80) == 128 ? (buffer[offset + 3] & 0x7f) + 128 : buffer[offset + 3]));
    }

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            // One buffer carries both the request and the reply, so the reply overwrites the
            // request.
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, 48, address, 123);
            // leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 27;
            long requestTime = System.currentTimeMillis();
            // The wall time stamps the request, while the monotonic ticks time the wait, so a
            // clock change during the exchange cannot skew it.
            long requestTicks = SystemClock.elapsedRealtime();
            // The server echoes this transmit stamp as the originate time, which is read back from
            // offset 24.
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(request);
            socket.receive(new DatagramPacket(buffer, 48));
            long responseTicks = SystemClock.elapsedRealtime();
            long elapsed = responseTicks - requestTicks;
            long responseTime = requestTime + elapsed;
            // The leap indicator is the top two bits of byte 0 and the mode is its low three bits.
            byte leap = (byte) (buffer[0] >> 6 & 3);
            byte mode = (byte) (buffer[0] & 7);
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            validateHeader(leap, mode, stratum, transmitTime);
            // Round trip is the local wait minus the server's hold time: elapsed 100, receive 5000
            // and transmit 5010 give 90.
            long roundTrip = elapsed - (transmitTime - receiveTime);
            // Averages the two one-way differences: originate 1000, receive 1550, transmit 1560
            // and response 1100 give (550 + 460) / 2 = 505.
            long offset = (receiveTime - originateTime + (transmitTime - responseTime)) / 2L;
            LogUtils.logWarn(TimeSync.TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 16)
                    + address.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 162) + roundTrip);
            LogUtils.logWarn(TimeSync.TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 203) + roundTrip
                    + HexDecryptUtils.decrypt(new byte[]{}, 179) + offset
                    + HexDecryptUtils.decrypt(new byte[]{}, 251));
            // The fields are written only after validation has passed.
            clockOffset = offset;
            ntpTime = responseTime + offset;
            elapsedRealtime = responseTicks;
            return true;
        } catch (Exception e) {
            // Unknown hosts, timeouts from setSoTimeout and header rejections all end here with
            // false.
            LogUtils.logWarn(TimeSync.TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 228) + host + HexDecryptUtils.decrypt(new byte[]{}, 220)
                    + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Inverse of readTimeStamp; a time of 0 writes eight zero bytes. For 1500 ms, the seconds are
     * 1 + 2208988800 and the fraction is 500 * 4294967296 / 1000 = 2147483648, so the fraction
     * bytes begin 80 00 00.
     */
    public final void writeTimeStamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000;
        long ntpEpochOffset = 2208988800L;
        long ntpSeconds = seconds + ntpEpochOffset;
        int index1 = offset + 1;
        // The byte casts keep only the low 8 bits of each shifted value.
        buffer[offset] = (byte) ((int) (ntpSeconds >> 24));
        int index2 = index1 + 1;
        buffer[index1] = (byte) ((int) (ntpSeconds >> 16));
        int index3 = index2 + 1;
        buffer[index2] = (byte) ((int) (ntpSeconds >> 8));
        int index4 = index3 + 1;
        buffer[index3] = (byte) ((int) (ntpSeconds >> 0));
        long fraction = ((time - (seconds * 1000)) * 4294967296L) / 1000;
        int index5 = index4 + 1;
        buffer[index4] = (byte) ((int) (fraction >> 24));
        int index6 = index5 + 1;
        buffer[index5] = (byte) ((int) (fraction >> 16));
        buffer[index6] = (byte) ((int) (fraction >> 8));
        // lowest fraction byte is filled with random noise
        buffer[index6 + 1] = (byte) ((int) (Math.random() * 255.0d));
    }

    public long getNtpTime() {
        return this.ntpTime;
    }

    public long getElapsedRealtime() {
        return this.elapsedRealtime;
    }

    public long getClockOffset() {
        return this.clockOffset;
    }
}
