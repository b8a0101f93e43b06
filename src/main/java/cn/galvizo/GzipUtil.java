package cn.galvizo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {
    public static byte[] compress(String str) throws IOException {
        byte[] ret;
        if (str == null || str.length() == 0) {
            ret = new byte[0];
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            byte[] data = str.getBytes("UTF-8");
            gzip.write(data, 0, data.length);
            gzip.close();
            ret = out.toByteArray();
        }
        return ret;
    }
}
