/*
 * Collects the server address strings in one place: two base URLs, endpoint paths that end in an
 * open state query parameter, and short key and code strings.
 */
package com.elrarix.allindiaresult.Adapters;

public class AppServerUrl {
    public static final String Base_Url = "http://api.example/result/";

    public static final String Result_Api= "resultappapi2.php?state=";
    public static final String Job_Api= "jobsapi.php?state=";
    public static final String News_Api= "newsapi.php?state=";

    public static final String Job_Base_Url="http://203.0.113.10/~appuser/job_app/";
    /**
     * Derived from Job_Base_Url, so editing that base also moves this endpoint.
     */
    public static final String Slider_Url=Job_Base_Url+"sliderapi.php?state=";

    public static final String Raj_Result_Image="img";
    public static final String Raj_Result_Url="url";
    public static final String State="RJ";
    public static final String Raj_Result_Name="name";



}
