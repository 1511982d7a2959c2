/*
 * Stand-in for iText's com.itextpdf.text.Image (iText is AGPL): holds the OpenPDF image that
 * Document adds.
 */
package com.itextpdf.text;

import java.io.IOException;

public class Image {
    final com.lowagie.text.Image image;

    Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    public static Image getInstance(byte[] bytes) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(bytes));
    }

    public void scaleToFit(float width, float height) {
        image.scaleToFit(width, height);
    }
}
