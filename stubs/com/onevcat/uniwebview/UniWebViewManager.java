// Stand-in for the UniWebView Unity plug-in's manager: it keeps the web view dialogs that the game opened.
package com.onevcat.uniwebview;

import java.util.ArrayList;
import java.util.List;

public class UniWebViewManager {

    private static final UniWebViewManager INSTANCE = new UniWebViewManager();

    private final List<UniWebViewDialog> dialogs = new ArrayList<>();

    public static UniWebViewManager Instance() {
        return INSTANCE;
    }

    public void addUniWebView(UniWebViewDialog dialog) {
        dialogs.add(dialog);
    }

    public List<UniWebViewDialog> allDialogs() {
        return new ArrayList<>(dialogs);
    }

    public List<UniWebViewDialog> getShowingWebViewDialogs() {
        List<UniWebViewDialog> showing = new ArrayList<>();
        for (UniWebViewDialog dialog : dialogs) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }
}
