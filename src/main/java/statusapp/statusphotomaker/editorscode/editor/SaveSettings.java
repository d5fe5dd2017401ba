/*
 * Holds two immutable save options that a Builder copies in when build is called. Both options
 * default to true, so new Builder().build() asks for a transparent background and clearing after
 * the save.
 */
package statusapp.statusphotomaker.editorscode.editor;

/** Options of PhotoEditor.saveAsFile. */
public class SaveSettings {
    private final boolean transparencyEnabled;
    private final boolean clearViewsEnabled;

    /**
     * Private, so instances come only from Builder.build; the booleans are copied, so later
     * changes to the builder do not reach an instance already built.
     */
    private SaveSettings(Builder builder) {
        transparencyEnabled = builder.transparencyEnabled;
        clearViewsEnabled = builder.clearViewsEnabled;
    }

    /** Transparent background when true, white otherwise. */
    public boolean isTransparencyEnabled() {
        return transparencyEnabled;
    }

    /** Remove added views and strokes after saving. */
    public boolean isClearViewsEnabled() {
        return clearViewsEnabled;
    }

    public static class Builder {
        private boolean transparencyEnabled = true;
        private boolean clearViewsEnabled = true;

        /**
         * Returns the builder so setter calls can be chained before build.
         */
        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            this.transparencyEnabled = transparencyEnabled;
            return this;
        }

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            this.clearViewsEnabled = clearViewsEnabled;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
