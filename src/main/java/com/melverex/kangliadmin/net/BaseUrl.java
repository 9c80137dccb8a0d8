/*
 * Holds the server address and the image address prefix as shared static strings.
 */
package com.melverex.kangliadmin.net;

public class BaseUrl {

    public static String base_url = "https://api.example/shop/medical_war";
    public static String IMAGE_URL = "https://oss.example/fruit/";
}
