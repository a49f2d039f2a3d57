// Plain stand-in for barteksc's PDFView: a plain View that renders nothing but keeps
// the file of the last fromFile(...)...load() so a test can read it back.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    private File mLoadedFile;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getLoadedFile() {
        return mLoadedFile;
    }

    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int value) {
            return this;
        }

        public Configurator enableSwipe(boolean value) {
            return this;
        }

        public void load() {
            mLoadedFile = file;
        }
    }
}
