/* Stand-in for Tencent X5's ConsoleMessage (com.tencent.smtt.export.external.interfaces): one console line of a page. */
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    enum MessageLevel { TIP, LOG, WARNING, ERROR, DEBUG }

    MessageLevel messageLevel();

    String message();

    String sourceId();

    int lineNumber();
}
