// Stand-in for the app's backend (a server that can't be had here): the placeholder pictures it serves, made here.
package standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.imageio.ImageIO;

/**
 * Builds small PNG images in memory: placeholder and poster choose an RGB colour for each pixel
 * through a Pixels callback, and image writes those rows with filter byte 0 and 8-bit RGB,
 * deflates them and wraps them in IHDR, IDAT and IEND chunks, each ending in a CRC-32 of its type
 * and data. The poster scales a decodable work picture to fit a 139 by 199 frame and draws at most
 * ten streak bars, and gif returns a fixed one-pixel GIF.
 */
final class Png {
    private Png() {
    }

    /** A picture of one colour taken from the name, with a darker frame, so that different pictures look different. */
    static byte[] placeholder(String name, int w, int h) {
        int c = name.hashCode();
        int r = 96 + ((c >> 16) & 0x7f), g = 96 + ((c >> 8) & 0x7f), b = 96 + (c & 0x7f);
        return image(w, h, (x, y) -> {
            boolean frame = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
            return frame ? new int[]{r / 2, g / 2, b / 2} : new int[]{r, g, b};
        });
    }

    /** A share poster: a warm background, the work (a PNG or JPEG, or null) fitted whole into its frame, one bar per day of the streak. */
    static byte[] poster(long seed, int days, byte[] work) {
        int w = 180, h = 320;
        BufferedImage pic = null;
        try {
            pic = work == null ? null : ImageIO.read(new ByteArrayInputStream(work));
        } catch (IOException e) {
            // not a picture: the frame stays empty
        }
        BufferedImage p = pic;
        double s = p == null ? 0 : Math.min(139.0 / p.getWidth(), 199.0 / p.getHeight());
        int pw = p == null ? 0 : (int) (p.getWidth() * s), ph = p == null ? 0 : (int) (p.getHeight() * s);
        int left = 21 + (139 - pw) / 2, top = 31 + (199 - ph) / 2;
        return image(w, h, (x, y) -> {
            int bar = (x - 10) / 16;
            boolean inBar = y > 260 && y < 300 && x >= 10 && (x - 10) % 16 < 12 && bar < Math.min(days, 10);
            if (inBar) return new int[]{220, 80, 60};
            if (x >= left && x < left + pw && y >= top && y < top + ph) {
                int c = p.getRGB(Math.min(p.getWidth() - 1, (int) ((x - left) / s)), Math.min(p.getHeight() - 1, (int) ((y - top) / s)));
                return new int[]{(c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff};
            }
            if (y > 30 && y < 230 && x > 20 && x < w - 20) return new int[]{250, 250, 245};
            return new int[]{250, (int) (200 + seed % 40), 150};
        });
    }

    interface Pixels {
        int[] at(int x, int y);
    }

    static byte[] image(int w, int h, Pixels p) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int[] rgb = p.at(x, y);
                raw[i++] = (byte) rgb[0];
                raw[i++] = (byte) rgb[1];
                raw[i++] = (byte) rgb[2];
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** A one-pixel GIF. */
    static byte[] gif() {
        return new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0,
                '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};
    }
}
