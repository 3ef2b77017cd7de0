/*
 * Turns a list of image files into a PDF with PdfBox. execute reports the start, write builds the
 * target path and creates the folder, and writeDocument fits each decoded image into the page's
 * margin area. The outcome and path then go back through OnPDFCreatedInterface. The options are
 * read once per document, so one ImageToPDFOptions sets the size, colour and margins of every
 * page. If any image fails to decode, the whole document is abandoned and failure is reported.
 */
package com.valtavio.camscanner.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;

/**
 * Writes one page per image into folderPath + outFileName + ".pdf". The file is written on the
 * calling thread; onPDFCreated is posted to the main thread.
 */
public class CreatePdf {
    private final ImageToPDFOptions mOptions;
    private final String mFolderPath;
    private final OnPDFCreatedInterface mListener;

    public CreatePdf(ImageToPDFOptions options, String folderPath, OnPDFCreatedInterface listener) {
        mOptions = options;
        mFolderPath = folderPath;
        mListener = listener;
    }

    public void execute() {
        mListener.onPDFCreationStarted();
        write();
    }

    private void write() {
        // The folder and name are joined with no separator, so mFolderPath must end with a slash:
        // "/x/" and "scan" give "/x/scan.pdf".
        String path = mFolderPath + mOptions.getOutFileName() + ".pdf";
        boolean success = true;
        try {
            // The result of mkdirs is ignored because it is also false when the folder already
            // exists.
            new File(mFolderPath).mkdirs();
            writeDocument(path);
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        // The lambda below needs an effectively final copy of the flag.
        final boolean result = success;
        new Handler(Looper.getMainLooper()).post(() -> mListener.onPDFCreated(result, path));
    }

    private void writeDocument(String path) throws IOException {
        PDRectangle pageSize = getPageRectangle(mOptions.getPageSize());
        // The quality text must be an integer percent: "75" gives 0.75 for the JPEG encoder. Any
        // other text throws NumberFormatException out of execute, so onPDFCreated is not called.
        float quality = Integer.parseInt(mOptions.getQualityString()) / 100f;
        int color = mOptions.getPageColor();
        float left = mOptions.getMarginLeft();
        float bottom = mOptions.getMarginBottom();
        // This is the printable area left after the margins. On A4, about 595 by 842 points, with
        // 20 on each side, it is about 555 by 802.
        float areaWidth = pageSize.getWidth() - left - mOptions.getMarginRight();
        float areaHeight = pageSize.getHeight() - mOptions.getMarginTop() - bottom;

        try (PDDocument document = new PDDocument()) {
            for (String imagePath : mOptions.getImagesUri()) {
                // Each entry must be a file path that decodeFile can read. A null result means the
                // file is unreadable or is not an image.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + imagePath);
                }
                // Each image is re-encoded as JPEG at the chosen quality before it is placed.
                PDImageXObject image = JPEGFactory.createFromImage(document, bitmap, quality);
                PDPage page = new PDPage(pageSize);
                document.addPage(page);

                float width = areaWidth;
                float height = areaHeight;
                // For any scale type other than this one, the image is stretched to fill the whole
                // area.
                if (ImageUtils.MAINTAIN_ASPECT_RATIO.equals(mOptions.getImageScaleType())) {
                    // The smaller ratio makes the image fit both ways. A 1000x500 image in 555x802
                    // gets min(0.555, 1.604) = 0.555, so it is drawn 555 by 277.5.
                    float scale = Math.min(areaWidth / image.getWidth(), areaHeight / image.getHeight());
                    width = image.getWidth() * scale;
                    height = image.getHeight() * scale;
                }
                // This centres the image in the area. PDF y runs up from the bottom, so the bottom
                // margin is the base. With the example above, y = 20 + (802 - 277.5) / 2 = 282.25.
                float x = left + (areaWidth - width) / 2;
                float y = bottom + (areaHeight - height) / 2;

                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // The whole page is first filled with the page colour, ignoring alpha, and the
                    // image is then drawn over it.
                    content.setNonStrokingColor(Color.red(color), Color.green(color), Color.blue(color));
                    content.addRect(0, 0, pageSize.getWidth(), pageSize.getHeight());
                    content.fill();
                    content.drawImage(image, x, y, width, height);
                    // The border traces the drawn image, not the page. A width of 0 or less skips
                    // it.
                    if (mOptions.getBorderWidth() > 0) {
                        content.setLineWidth(mOptions.getBorderWidth());
                        content.addRect(x, y, width, height);
                        content.stroke();
                    }
                }
            }
            // The file is saved only after every page has succeeded. Try-with-resources closes the
            // document either way.
            document.save(path);
        }
    }

    /**
     * Names other than the four listed fall back to A4. A null name makes the switch throw
     * NullPointerException.
     */
    private static PDRectangle getPageRectangle(String pageSize) {
        switch (pageSize) {
            case "A3":
                return PDRectangle.A3;
            case "A5":
                return PDRectangle.A5;
            case "LETTER":
                return PDRectangle.LETTER;
            case "LEGAL":
                return PDRectangle.LEGAL;
            default:
                return PDRectangle.A4;
        }
    }
}
