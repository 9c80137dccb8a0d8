/*
 * A Gson bean; the default value stays when the JSON has no ip key.
 */
package com.dortabex.api.response;

/** The client's IP as the MJ server sees it; "0.0.0.0" when it is unknown. */
public class GetIpInfoData {

    private String ip = "0.0.0.0";

    public String getIp() {
        return ip;
    }
}
