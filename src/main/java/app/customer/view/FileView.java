package app.customer.view;

import java.io.File;

public interface FileView {

    void onFileSaved(File file);

    void onFileProgress(File file, int progress);

    void onFileUploaded(String msg, File file);

    void onFileDeleted(File file);
}
