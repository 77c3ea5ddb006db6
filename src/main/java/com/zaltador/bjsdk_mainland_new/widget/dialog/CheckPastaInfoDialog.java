package com.zaltador.bjsdk_mainland_new.widget.dialog;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.ui.view.account.impl.CheckPastaInfoPage;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;

/**
 * Asks whether to paste the clipboard's text (CheckPastaInfoPage) into the ID number field.
 */
public class CheckPastaInfoDialog extends PageDialog {

    public CheckPastaInfoDialog(Context context, String copyInfo, TipsDialogUtil.ChoiceButton choiceButton) {
        super(context);
        showPage(new CheckPastaInfoPage(context, getPageManager(), this, copyInfo, choiceButton));
    }
}
