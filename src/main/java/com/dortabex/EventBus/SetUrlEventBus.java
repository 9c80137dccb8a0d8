/*
 * A plain bean holding one foot page's ad settings. Every field starts as an empty string, so a
 * fresh object reads as "no ad" without null checks.
 */
package com.dortabex.EventBus;

/** The ad data of one foot page: a popup image and link, and a snackbar message, button and link. */
public class SetUrlEventBus {

    private String pagename = "";
    private String popup_image = "";
    private String popup_url = "";
    private String snackbar_msg = "";
    private String snackbar_btn = "";
    private String snackbar_url = "";

    public String getPagename() { return pagename; }

    public void setPagename(String pagename) { this.pagename = pagename; }

    public String getPopup_image() { return popup_image; }

    /**
     * Only the two popup setters turn null into an empty string. The page name and snackbar
     * setters store null as given, so their getters can return null after such a call.
     */
    public void setPopup_image(String popup_image) { this.popup_image = popup_image == null ? "" : popup_image; }

    public String getPopup_url() { return popup_url; }

    public void setPopup_url(String popup_url) { this.popup_url = popup_url == null ? "" : popup_url; }

    public String getSnackbar_msg() { return snackbar_msg; }

    public void setSnackbar_msg(String snackbar_msg) { this.snackbar_msg = snackbar_msg; }

    public String getSnackbar_btn() { return snackbar_btn; }

    public void setSnackbar_btn(String snackbar_btn) { this.snackbar_btn = snackbar_btn; }

    public String getSnackbar_url() { return snackbar_url; }

    public void setSnackbar_url(String snackbar_url) { this.snackbar_url = snackbar_url; }
}
