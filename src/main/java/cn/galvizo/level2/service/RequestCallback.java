/*
 * Base callback with no-op hooks for start and finish, which receive the pending request count,
 * and for errors. Its tag and key strings start empty and ignore null.
 */
package cn.galvizo.level2.service;

class RequestCallback {
    private String tag = "";
    private String key = "";

    public RequestCallback() {
    }

    public void onStart(int size) {
    }

    public void onFinish(int size) {
    }

    public void onError(String error) {
    }

    public final void setTag(String tag) {
        if (tag != null) {
            this.tag = tag;
        }

    }

    public final String getTag() {
        return this.tag;
    }

    public final void setKey(String key) {
        if (key != null) {
            this.key = key;
        }

    }

    public final String getKey() {
        return this.key;
    }
}
