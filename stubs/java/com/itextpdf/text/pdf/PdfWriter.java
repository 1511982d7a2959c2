/*
 * Stand-in for iText's com.itextpdf.text.pdf.PdfWriter (iText is AGPL): OpenPDF's PdfWriter, whose
 * getInstance(Document, OutputStream) takes the stand-in Document.
 */
package com.itextpdf.text.pdf;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {
}
