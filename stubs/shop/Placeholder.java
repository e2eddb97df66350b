/*
 * Plain placeholder pictures for the shop server's stand-in (see ShopServer): the catalogue names
 * its pictures, and each is served as one solid square whose colour follows from its name. The
 * same PNG writer draws the members' QR codes (Members.qrcode).
 */
package shop;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Placeholder {

    static final int SIZE = 64;

    private Placeholder() {
    }

    /** The colour (0xRRGGBB) of each pixel of a picture. */
    interface Painter {
        int rgb(int x, int y);
    }

    /** A SIZE x SIZE PNG in one muted colour derived from the name. */
    static byte[] png(String name) {
        int h = name.hashCode();
        final int rgb = (96 + (h & 0x7F)) << 16 | (96 + ((h >> 8) & 0x7F)) << 8 | (96 + ((h >> 16) & 0x7F));
        return png(SIZE, new Painter() {
            public int rgb(int x, int y) {
                return rgb;
            }
        });
    }

    /** A size x size PNG, each pixel in the painter's colour. */
    static byte[] png(int size, Painter painter) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < size; y++) {
                z.write(0); // no filter
                for (int x = 0; x < size; x++) {
                    int rgb = painter.rgb(x, y);
                    z.write(rgb >> 16 & 0xFF);
                    z.write(rgb >> 8 & 0xFF);
                    z.write(rgb & 0xFF);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(size);
            hd.writeInt(size);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
