/*
 * Holds the settings of one images-to-PDF job. Callers fill it through setters, and CreatePdf
 * reads it when writing. Nothing is checked here, so each value's rules are set by its reader:
 * CreatePdf parses the quality text as an integer and looks up the page size by name.
 */
package com.valtavio.camscanner.utils;

import java.util.List;

public class ImageToPDFOptions {
    /**
     * These are image file paths, one page each, in list order. The list is stored by reference,
     * not copied.
     */
    private List<String> mImagesUri;
    private String mOutFileName;
    /**
     * A size name: A3, A5, LETTER or LEGAL selects that size, and any other value gives A4 in
     * CreatePdf.
     */
    private String mPageSize;
    /**
     * Compared with ImageUtils.MAINTAIN_ASPECT_RATIO; any other value stretches images to fill the
     * margin area.
     */
    private String mImageScaleType;
    /**
     * An integer percent kept as text, such as "80", which gives JPEG quality 0.8.
     */
    private String mQualityString;
    private String mPageNumStyle;
    private String mMasterPwd;
    private boolean mPasswordProtected;
    private boolean mWatermarkAdded;
    /**
     * The width in PDF points of the line drawn around each image. 0 or less draws none.
     */
    private int mBorderWidth;
    /**
     * A packed ARGB colour int; only its red, green and blue parts colour the page.
     */
    private int mPageColor;
    /**
     * Margins in PDF points that shrink the area each image is fitted into.
     */
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginBottom;

    public List<String> getImagesUri() {
        return mImagesUri;
    }

    public void setImagesUri(List<String> imagesUri) {
        mImagesUri = imagesUri;
    }

    public String getOutFileName() {
        return mOutFileName;
    }

    public void setOutFileName(String outFileName) {
        mOutFileName = outFileName;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setPageSize(String pageSize) {
        mPageSize = pageSize;
    }

    public String getImageScaleType() {
        return mImageScaleType;
    }

    public void setImageScaleType(String imageScaleType) {
        mImageScaleType = imageScaleType;
    }

    public String getQualityString() {
        return mQualityString;
    }

    public void setQualityString(String qualityString) {
        mQualityString = qualityString;
    }

    public void setPageNumStyle(String pageNumStyle) {
        mPageNumStyle = pageNumStyle;
    }

    public void setMasterPwd(String masterPwd) {
        mMasterPwd = masterPwd;
    }

    public void setPasswordProtected(boolean passwordProtected) {
        mPasswordProtected = passwordProtected;
    }

    public void setWatermarkAdded(boolean watermarkAdded) {
        mWatermarkAdded = watermarkAdded;
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    public int getPageColor() {
        return mPageColor;
    }

    public void setPageColor(int pageColor) {
        mPageColor = pageColor;
    }

    /**
     * The order is left, top, right, bottom. All four are ints, so swapped arguments still
     * compile.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }
}
