/*
 * A Gson bean with a raw List, so its items are whatever Gson made of the JSON array.
 */
package com.dortabex.api.response;

import java.util.List;

/** The resolver (export DNS) addresses the DNS detection service saw; null when it gave none. */
public class ExportDnsData {

    private List exportDnsip;

    public List getExportDnsip() {
        return exportDnsip;
    }
}
