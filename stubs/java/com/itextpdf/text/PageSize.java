/*
 * Stand-in for iText's com.itextpdf.text.PageSize (iText is AGPL): OpenPDF's page sizes.
 */
package com.itextpdf.text;

public class PageSize extends com.lowagie.text.PageSize {
}
