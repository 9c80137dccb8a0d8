/* Stand-in for Tencent X5's SslErrorHandler (com.tencent.smtt.export.external.interfaces): decides a load that hit a certificate error. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    /**
     * There is no proceed() here, unlike the library's handler, so a load that hit a certificate
     * error can only be cancelled.
     */
    void cancel();
}
