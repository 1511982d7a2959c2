package com.elrarix.allindiaresult.Adapters;

import java.io.Serializable;

/**
 * One entry of a result or job list: its name, the page it opens and its image. Serializable so
 * that it travels in an Intent extra to DisplayResult.
 */
public class ResultItem implements Serializable {

    private final String resultName;
    private final String resultUrl;
    private final String resultImage;

    public ResultItem(String resultName, String resultUrl, String resultImage) {
        this.resultName = resultName;
        this.resultUrl = resultUrl;
        this.resultImage = resultImage;
    }

    public String getResultName() {
        return resultName;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getResultImage() {
        return resultImage;
    }
}
