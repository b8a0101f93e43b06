package cn.galvizo;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips a text and gives the compressed bytes as Base64 text (no line breaks), the form the
 * upload callers post.
 */
public final class GzipUtil {
    public static String compress(String str) throws IOException {
        String ret;
        if (str == null || str.length() == 0) {
            ret = "";
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            byte[] data = str.getBytes("UTF-8");
            gzip.write(data, 0, data.length);
            gzip.close();
            ret = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
        return ret;
    }
}
