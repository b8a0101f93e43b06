/*
 * Callback receiving response text, either from the network or from storage.
 */
package cn.galvizo.level2.service;

class TextCallback extends RequestCallback {
    public void onNetworkText(String data) {
    }

    public void onCacheText(String data) {
    }

    public TextCallback() {
    }
}
