/*
 * Frames each request as a four-field header followed by a body that a subclass writes, and checks
 * and strips that header from a reply before a subclass reads the rest. The shared header object
 * carries the command from buildPacket into parsePacket, so a request must be built before its
 * reply is parsed. A reply is accepted only when its command is one more than the request's.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.pack.param.YMDataParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class BasePackage {

    public static short defaultPackType = 0x038D;

    public static int encryptKey = 0x25E7;//9703
    public static int clientVersion = 0x24BB;//9403

    static {
        // The static block runs after the field initializers, so these values replace the declared
        // ones when the class loads.
        encryptKey = 2303;
        clientVersion = 1603;
    }

    /**
     * Per-instance and reused: parsePacket overwrites the flags and count that buildPacket wrote,
     * and fills key with the reply's status.
     */
    ValueTriple header = new ValueTriple();

    protected int cmd = 0;

    public BasePackage() {

    }

    private BasePackage(int cmd) {
        this.cmd = cmd;
    }

    public BasePackage(YMDataParam queryParam) {
        this(queryParam.getCmd());
    }

    /**
     * The default body is empty, so a plain instance sends only the header.
     */
    public void writeBody(PackedOutputStream stream) {
        ;
    }

    public synchronized boolean parseReply(PackedInputStream stream) {
        return true;
    }

    public short getCmd() {
        return (short) this.cmd;
    }

    /**
     * 用于打包请求包
     */
    public final HttpEntity buildPacket() {

        byte[] packet = null;
        // Stored first so parsePacket can compare the reply's command with it.
        header.flags = this.getCmd();

        byte[] data = null;

        ByteArrayOutputStream baos;
        PackedOutputStream pos = null;

        try {
            baos = new ByteArrayOutputStream();
            pos = new PackedOutputStream(baos);

            // The body goes into its own buffer first because the header needs its length.
            this.writeBody(pos);
            baos.close();
            pos.close();

            data = baos.toByteArray();
            header.count = data.length;

            // Write header.
            baos = new ByteArrayOutputStream();
            pos = new PackedOutputStream(baos);

            ValueTriple pack_head = this.header;

            try {
                // The header holds a fixed short, the command, the shared user status and the body
                // length; parsePacket reads the same four fields in this order.
                pos.writeShort(12578);
                pos.writeShort(pack_head.flags);
                pos.writeInt(DataCenter.getInstance().getUserInfo().status);
                pos.writeInt(pack_head.count);
            } catch (Exception ex) {
                ;
            }
            baos.close();
            pos.close();

            packet = baos.toByteArray();

        } catch (Exception ignored) {
        }

        byte[] dst = new byte[packet.length + data.length];
        System.arraycopy(packet, 0, dst, 0, packet.length);
        System.arraycopy(data, 0, dst, packet.length, data.length);
        return new ByteArrayEntity(dst);
    }

    /**
     * 用于解析应答包
     *
     * @param packBytes 应答数据包的字节数组
     */
    public boolean parsePacket(byte[] packBytes) {

        boolean result = false;

        ByteArrayInputStream bais = new ByteArrayInputStream(packBytes);
        PackedInputStream pis = new PackedInputStream(bais);

        // Saved before the read below replaces flags with the reply's command.
        int reqCmd = this.header.flags;

        //解析应答包头数据
        ValueTriple pack_head = this.header;

        try {
            pis.readShort();
            pack_head.flags = pis.readShort();
            pack_head.key = pis.readInt();
            pack_head.count = pis.readInt();
        } catch (Exception ex) {
            return false;
        }

        // A request with command N accepts only reply command N+1, so 1305 expects 1306. Any other
        // reply returns false and leaves the user status untouched.
        if (this.header.flags == reqCmd + 1) {
            // The status from an accepted reply replaces the shared one, which later headers and
            // encoded strings use.
            DataCenter.getInstance().getUserInfo().status = this.header.key;
            result = this.parseReply(pis);
        }

        return result;
    }
}
