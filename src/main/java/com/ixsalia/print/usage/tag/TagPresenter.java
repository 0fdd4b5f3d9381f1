/*
 * Keeps the tag print settings between the preview screen and the tag printer store. loadSettings
 * must run first, since every update method and refreshView uses the settings it loads. Each
 * update method checks its input, changes the settings, saves them and rebuilds the preview;
 * invalid input returns false and leaves everything unchanged.
 */
package com.ixsalia.print.usage.tag;

import android.content.Context;

import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.usage.tag.tagprint.TagPrintSettings;
import com.ixsalia.print.usage.tag.tagprint.TagPrinter;

public class TagPresenter {
    private Context context;
    private TagPrintSettings settings;
    private PrintModelStore printerSettings;
    private TagPrinter storage;
    private PreviewView view;

    public TagPresenter(Context context, PreviewView view) {
        this.context = context;
        this.view = view;
        this.storage = TagPrinter.getInstance(this.context);
        this.printerSettings = PrintModelStore.getInstance(this.context);
    }

    /**
     * buildSample is given no settings, so the save comes first.
     */
    private void persist() {
        this.storage.saveSettings(this.settings);
        this.view.showPreview(this.storage.buildSample());
    }

    public void loadSettings() {
        this.settings = this.storage.loadSettings();
        refreshView();
    }

    public boolean updatePageSize(int widthMm, int heightMm) {
        if (!TagPrintSettings.isValidSize(widthMm, heightMm)) {
            return false;
        }
        this.settings.setSize(widthMm, heightMm);
        // The size row is updated here directly; persist then refreshes only the preview.
        this.view.showPageSize(widthMm, heightMm);
        persist();
        return true;
    }

    public boolean updateTitle(String title) {
        if (!TagPrintSettings.isValidTitle(title)) {
            return false;
        }
        this.settings.setTitle(title);
        persist();
        return true;
    }

    public void refreshView() {
        this.view.showPageSize(this.settings.getWidth(), this.settings.getHeight());
        this.view.showTitle(this.settings.getTitle());
        this.view.showFooter(this.settings.getFooter());
        this.view.showPreview(this.storage.buildSample());
    }

    public boolean updateFooter(String footer) {
        if (!TagPrintSettings.isValidFooter(footer)) {
            return false;
        }
        this.settings.setFooter(footer);
        persist();
        return true;
    }

    public void printPreview() {
        // Prints a freshly built sample each time.
        this.storage.print(this.storage.buildSample());
    }
}
