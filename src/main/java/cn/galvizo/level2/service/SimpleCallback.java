/*
 * Callback signalling only that a request completed, carrying no data.
 */
package cn.galvizo.level2.service;

class SimpleCallback extends RequestCallback {
    public void onComplete() {
    }


}
