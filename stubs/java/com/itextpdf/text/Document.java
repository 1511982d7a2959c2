/*
 * Stand-in for iText's com.itextpdf.text.Document (iText is AGPL): OpenPDF's Document, which can
 * also take the stand-in Image.
 */
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {

    public boolean add(Image image) {
        return add(image.image);
    }
}
