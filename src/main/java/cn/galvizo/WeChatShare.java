/*
 * Sends text or media messages to WeChat through an IWXAPI registered under one app id. Callers
 * wrap a media object with wrapMedia, which reports invalid arguments to an ErrorListener, then
 * pass the holder to shareMedia with a scene, title, description and thumbnail. shareText builds a
 * text message directly. Each request gets a transaction string made of a prefix plus the current
 * milliseconds.
 */
package cn.galvizo;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeChatShare {

    private IWXAPI api = null;

    private ErrorListener listener = null;

    public WeChatShare(Context context) {
        // Any failure is swallowed and leaves api null; the other methods call api without a
        // check, so they would then throw NullPointerException.
        try {
            api = WXAPIFactory.createWXAPI(context,
                    "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            ;
        }
    }

    public final boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    public final boolean shareMedia(int scene, MediaHolder holder,
                                    String title, String desc, byte[] thumb) {
        WXMediaMessage.IMediaObject media = holder.getMedia();
        WXMediaMessage msg = new WXMediaMessage(media);
        msg.description = desc;
        msg.title = title;
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = scene;
        req.message = msg;
        // At 1234 ms the transaction is "emoney1234".
        req.transaction = "emoney"
                + String.valueOf(System.currentTimeMillis());
        boolean rst = false;
        rst = api.sendReq(req);
        return rst;
    }

    public final boolean shareText(int scene, String text) {
        WXMediaMessage msg = new WXMediaMessage();
        // The same text fills the title, the description and the text object.
        msg.description = text;
        msg.title = text;

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        msg.mediaObject = textObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = scene;
        req.message = msg;
        // getSimpleName gives "WXMediaMessage", so this prefix differs from the one shareMedia
        // uses.
        req.transaction = msg.getClass().getSimpleName()
                + String.valueOf(System.currentTimeMillis());
        return api.sendReq(req);
    }

    public final MediaHolder wrapMedia(WXMediaMessage.IMediaObject media) {
        MediaHolder holder = new MediaHolder();
        holder.media = media;
        // The holder is returned even when checkArgs fails; the listener is notified only if one
        // is set.
        if (!media.checkArgs() && listener != null) {
            listener.onError(holder);
        }
        return holder;
    }

    public static final class MediaHolder {

        private WXMediaMessage.IMediaObject media = null;

        public final WXMediaMessage.IMediaObject getMedia() {
            return media;
        }
    }

    public static interface ErrorListener {

        public void onError(MediaHolder holder);
    }
}
