/*
 * Builds a one-line EditText inside an AlertDialog and shows it at once. The handler gets the
 * typed text, which may be empty, only when the send button is pressed.
 */
package com.alrimex.mst.live.cordovaplugin.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks the user for a line of text (a chat message) and hands it to the handler when sent.
 */
public class InputTextMsgDialog {

    public interface InputCompleteHandler {
        void onInputComplete(String inputText);
    }

    public static void getInput(Activity activity, final InputCompleteHandler handler) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read when the button is pressed, not when the dialog is
                        // built. Cancel only dismisses the dialog and never calls the handler.
                        handler.onInputComplete(editText.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
