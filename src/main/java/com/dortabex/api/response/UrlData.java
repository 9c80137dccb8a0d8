/*
 * A Gson bean for the domain configuration and, for each route, the probe status codes, times and
 * errors. Most strings default to empty text. foot1 to foot4, cdn, cdnUrl, keywords and extra_url
 * stay null unless the JSON sets them. Times start at -1 to mean not measured. The two exceptions
 * are transient, so Gson neither writes nor reads them. clone makes a shallow copy: the copy
 * shares extra_url, keywords and the exceptions with the original.
 */
package com.dortabex.api.response;

import java.util.List;

/**
 * The MJ server's domain configuration (Gson field names as the getters name them) plus the probe
 * results of one route. T is the type of extra_url, the domain list.
 */
public class UrlData<T> implements Cloneable {

    private String foot1;
    private String foot2;
    private String foot3;
    private String foot4;
    /**
     * Gson fills objects through the no-argument constructor, so these empty defaults stay
     * whenever the JSON leaves the key out.
     */
    private String foot1_url = "";
    private String foot2_url = "";
    private String foot3_url = "";
    private String foot4_url = "";
    /**
     * Filled with whatever type the caller hands to Gson. Parsed through the raw UrlData class, it
     * becomes Gson's default maps and lists.
     */
    private T extra_url;
    private List<keyword> keywords;
    private String cdn;
    private String clean_flag = "";
    private String reload_flag = "";
    /**
     * 0 when the JSON leaves it out.
     */
    private int phoneRotate = 0;
    /**
     * false when the JSON leaves it out.
     */
    private boolean is_foot_4_btns = false;
    private String popup_1_image = "";
    private String popup_1_url = "";
    private String popup_2_image = "";
    private String popup_2_url = "";
    private String popup_3_image = "";
    private String popup_3_url = "";
    private String popup_4_image = "";
    private String popup_4_url = "";
    private String snack_1_msg = "";
    private String snack_1_btn = "";
    private String snack_1_url = "";
    private String snack_2_msg = "";
    private String snack_2_btn = "";
    private String snack_2_url = "";
    private String snack_3_msg = "";
    private String snack_3_btn = "";
    private String snack_3_url = "";
    private String snack_4_msg = "";
    private String snack_4_btn = "";
    private String snack_4_url = "";
    private String upgrade_version = "";
    private String upgrade_url = "";

    // Probe results of this route, set while the routes are checked (saved with the rest).
    private String cdnUrl;
    /**
     * Both status codes stay 0 until a probe sets them.
     */
    private int DNSStatusCode;
    private int CDNStatusCode;
    /**
     * -1 marks a time that was not measured, so readers can tell it apart from a real 0 ms.
     */
    private long DNSResponseTime = -1;
    private long CDNResponseTime = -1;
    /**
     * Set by the caller; nothing in this class adds the DNS and CDN times together.
     */
    private long TotalResponseTime = -1;
    /**
     * false until a probe sets it.
     */
    private boolean dnsAvailable;
    /**
     * transient, so Gson skips the exceptions when a route is saved or read back.
     */
    private transient Throwable DNSException;
    private transient Throwable CDNException;

    /**
     * Gson uses this constructor, so every field initializer above applies to parsed objects.
     */
    public UrlData() {
    }

    public String getFoot1() { return foot1; }

    public void setFoot1(String foot1) { this.foot1 = foot1; }

    public String getFoot2() { return foot2; }

    public String getFoot3() { return foot3; }

    public String getFoot4() { return foot4; }

    public String getFoot1_url() { return foot1_url; }

    public void setFoot1_url(String foot1_url) { this.foot1_url = foot1_url; }

    public String getFoot2_url() { return foot2_url; }

    public void setFoot2_url(String foot2_url) { this.foot2_url = foot2_url; }

    public String getFoot3_url() { return foot3_url; }

    public void setFoot3_url(String foot3_url) { this.foot3_url = foot3_url; }

    public String getFoot4_url() { return foot4_url; }

    public void setFoot4_url(String foot4_url) { this.foot4_url = foot4_url; }

    /**
     * Unchecked: the value is whatever type Gson built, which may not match T if the caller gave
     * Gson a different type.
     */
    public T getExtra_url() { return extra_url; }

    public void setExtra_url(T extra_url) { this.extra_url = extra_url; }

    /**
     * null when the JSON has no keywords, not an empty list.
     */
    public List<keyword> getKeywords() { return keywords; }

    /**
     * The config-level cdn. cdnUrl below is set separately for each probed route.
     */
    public String getCdn() { return cdn; }

    public String getClean_flag() { return clean_flag; }

    public String getReload_flag() { return reload_flag; }

    public int getPhoneRotate() { return phoneRotate; }

    public boolean getIs_foot_4_btns() { return is_foot_4_btns; }

    public String getPopup_1_image() { return popup_1_image; }

    public String getPopup_1_url() { return popup_1_url; }

    public String getPopup_2_image() { return popup_2_image; }

    public String getPopup_2_url() { return popup_2_url; }

    public String getPopup_3_image() { return popup_3_image; }

    public String getPopup_3_url() { return popup_3_url; }

    public String getPopup_4_image() { return popup_4_image; }

    public String getPopup_4_url() { return popup_4_url; }

    public String getSnack_1_msg() { return snack_1_msg; }

    public String getSnack_1_btn() { return snack_1_btn; }

    public String getSnack_1_url() { return snack_1_url; }

    public String getSnack_2_msg() { return snack_2_msg; }

    public String getSnack_2_btn() { return snack_2_btn; }

    public String getSnack_2_url() { return snack_2_url; }

    public String getSnack_3_msg() { return snack_3_msg; }

    public String getSnack_3_btn() { return snack_3_btn; }

    public String getSnack_3_url() { return snack_3_url; }

    public String getSnack_4_msg() { return snack_4_msg; }

    public String getSnack_4_btn() { return snack_4_btn; }

    public String getSnack_4_url() { return snack_4_url; }

    public String getUpgrade_version() { return upgrade_version; }

    public String getUpgrade_url() { return upgrade_url; }

    public String getCdnUrl() { return cdnUrl; }

    public void setCdnUrl(String cdnUrl) { this.cdnUrl = cdnUrl; }

    public int getDNSStatusCode() { return DNSStatusCode; }

    public void setDNSStatusCode(int DNSStatusCode) { this.DNSStatusCode = DNSStatusCode; }

    public int getCDNStatusCode() { return CDNStatusCode; }

    public void setCDNStatusCode(int CDNStatusCode) { this.CDNStatusCode = CDNStatusCode; }

    public long getDNSResponseTime() { return DNSResponseTime; }

    public void setDNSResponseTime(long DNSResponseTime) { this.DNSResponseTime = DNSResponseTime; }

    public long getCDNResponseTime() { return CDNResponseTime; }

    public void setCDNResponseTime(long CDNResponseTime) { this.CDNResponseTime = CDNResponseTime; }

    public long getTotalResponseTime() { return TotalResponseTime; }

    public void setTotalResponseTime(long TotalResponseTime) { this.TotalResponseTime = TotalResponseTime; }

    public boolean isDnsAvailable() { return dnsAvailable; }

    public void setDnsAvailable(boolean dnsAvailable) { this.dnsAvailable = dnsAvailable; }

    public Throwable getDNSException() { return DNSException; }

    public void setDNSException(Throwable DNSException) { this.DNSException = DNSException; }

    public Throwable getCDNException() { return CDNException; }

    public void setCDNException(Throwable CDNException) { this.CDNException = CDNException; }
    /** A shallow copy. */
    @Override
    public UrlData clone() {
        try {
            // Copies every field value. Lists, extra_url and the exceptions are shared with the
            // copy, while numbers and string fields can be reassigned on either side without
            // touching the other.
            return (UrlData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    /** One route: the four foot URLs and the CDN URL to probe. */
    public static class extra_url {
        /**
         * Gson fills these by name; any key missing from the JSON leaves its field null.
         */
        private String url_1;
        private String url_2;
        private String url_3;
        private String url_4;
        private String cdn;

        public String getUrl_1() { return url_1; }

        public String getUrl_2() { return url_2; }

        public String getUrl_3() { return url_3; }

        public String getUrl_4() { return url_4; }

        public String getCdn() { return cdn; }
    }

    /** A named value: "payments" (a payment URL fragment) or "adv_color" ("_"-separated colours). */
    public static class keyword {
        /**
         * Both stay null when the JSON leaves them out. Readers pick the kind by name and read the
         * text from value.
         */
        private String name;
        private String value;

        public String getName() { return name; }

        public String getValue() { return value; }
    }
}
