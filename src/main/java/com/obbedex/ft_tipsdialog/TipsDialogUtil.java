/*
 * Shows one two-button dialog at a time from one shared instance, which holds the listener and the
 * last dialog shown. Showing again first dismisses a visible dialog. Layout and views are looked
 * up by resource name in the caller's package at run time. The listener is read when a button is
 * clicked, so setChoiceButton can be called before or after showing, and a later call changes what
 * an open dialog's buttons do.
 */
package com.obbedex.ft_tipsdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A two-button tips dialog (layout ft_tipsdialog_base_dialog). The first label's button calls
 * negativeChoice, the second's postiveChoice; an empty second label hides its button. Either button
 * closes the dialog.
 */
public class TipsDialogUtil {

    private static TipsDialogUtil instance;
    /**
     * Read at click time; when it is null the buttons only close the dialog.
     */
    private ChoiceButton choiceButton;
    /**
     * The last dialog shown, kept so the next show can dismiss it first.
     */
    private Dialog dialog;

    public interface ChoiceButton {
        void postiveChoice();

        void negativeChoice();
    }

    public static synchronized TipsDialogUtil getInstance() {
        if (instance == null) {
            instance = new TipsDialogUtil();
        }
        return instance;
    }

    public void setChoiceButton(ChoiceButton choiceButton) {
        this.choiceButton = choiceButton;
    }

    public void showBaseDialog(Context context, String title, String message, String negative, String positive) {
        showBaseDialog(context, title, message, negative, positive, "");
    }

    /**
     * If a resource name is not found, getIdentifier gives 0 and the lookups below fail.
     */
    public void showBaseDialog(Context context, String title, String message, String negative, String positive, String tag) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        View root = LayoutInflater.from(context).inflate(id(context, "layout", "ft_tipsdialog_base_dialog"), null);
        ((TextView) root.findViewById(id(context, "id", "ft_tipsdialog_no_back_title"))).setText(title);
        ((TextView) root.findViewById(id(context, "id", "ft_tipsdialog_no_back_message"))).setText(message);
        Button negativeButton = (Button) root.findViewById(id(context, "id", "ft_tipsdialog_no_back_negativeButton"));
        Button positiveButton = (Button) root.findViewById(id(context, "id", "ft_tipsdialog_no_back_positiveButton"));
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog held in the field, which is the current one.
                dialog.dismiss();
                if (choiceButton != null) {
                    choiceButton.negativeChoice();
                }
            }
        });
        // A null or empty label hides the second button, leaving only the first.
        if (TextUtils.isEmpty(positive)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positive);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (choiceButton != null) {
                        choiceButton.postiveChoice();
                    }
                }
            });
        }
        dialog.setContentView(root);
        dialog.show();
    }

    private static int id(Context context, String type, String name) {
        // Gives the resource id for the name and type in the context's own package, or 0 when
        // there is none.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
