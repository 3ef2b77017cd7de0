package com.valtavio.camscanner.utils;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Writes a folder's images as one PDF into the PDF folder, with the default options. The caller
 * reports the start itself.
 */
public class PdfUtils {
    private final OnPDFCreatedInterface mListener;

    public PdfUtils(OnPDFCreatedInterface listener) {
        mListener = listener;
    }

    public void execute(ArrayList<String> imagesPath, String fileName) {
        ImageToPDFOptions options = new ImageToPDFOptions();
        options.setImagesUri(imagesPath);
        options.setOutFileName(String.valueOf(fileName).replaceAll("[^A-Za-z0-9]", ""));
        options.setPageSize(PageSizeUtils.mPageSize);
        options.setImageScaleType(ImageUtils.getInstance().mImageScaleType);
        options.setQualityString("30");
        options.setPageColor(Color.WHITE);
        new CreatePdf(options, FileUtils.getPdfFolderPath(), mListener).write();
    }
}
