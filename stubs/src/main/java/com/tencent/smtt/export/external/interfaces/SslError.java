/* Stand-in for Tencent X5's SslError (com.tencent.smtt.export.external.interfaces): a certificate error of a load. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    String getUrl();
}
