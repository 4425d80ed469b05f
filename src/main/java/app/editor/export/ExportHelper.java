/*
 * Hands export to its listener: exportImage does nothing itself but call finishAndOpenFinal, so
 * the listener given to the constructor must not be null.
 */
package app.editor.export;

/**
 * Exports the edited image: the listener captures it and opens the final screen.
 */
public class ExportHelper {

    public interface ExportListener {
        void finishAndOpenFinal();
    }

    public ExportListener listener;

    public ExportHelper(ExportListener listener) {
        this.listener = listener;
    }

    public void exportImage() {
        listener.finishAndOpenFinal();
    }
}
