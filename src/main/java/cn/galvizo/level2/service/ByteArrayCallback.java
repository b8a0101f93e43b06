/*
 * Callback for raw byte replies, with separate hooks for network and cached deliveries.
 */
package cn.galvizo.level2.service;

class ByteArrayCallback extends RequestCallback {
    public void onNetworkBytes(byte[] data) {
    }

    public void onCacheBytes(byte[] data) {
    }

    public ByteArrayCallback() {
    }
}
