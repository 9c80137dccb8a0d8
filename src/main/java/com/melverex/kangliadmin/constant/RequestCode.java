/*
 * Integer tags passed with each request so that the shared dataBack and errorBack callbacks can
 * tell replies apart, plus default paging values.
 */
package com.melverex.kangliadmin.constant;

public class RequestCode {
    public static final int requestZero = 0 ;
    public static final int requestOne = 1 ;
    public static final int requestTwo = 2 ;
    public static final int requestThree = 3 ;
    public static final int requestFour = 4 ;
    public static final int requestFive = 5 ;
    public static final int requestSix = 6 ;
    public static final int requestSeven = 7 ;
    public static final int requestEight = 8 ;
    public static final int requestNine = 9 ;
    public static final int requestTen = 10 ;

    /**
     * The default first page index is 1, not 0, and a page holds ten rows.
     */
    public static final int PAGE_INDEX = 1 ;
    public static final int PAGE_SIZE = 10 ;
}
