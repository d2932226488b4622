/*
 * Builds the agreement dialog from the protocol_dialog layout as soon as the activity is created,
 * and shows it. Each of the five controls (agree, decline, close, user agreement, privacy policy)
 * gets its own listener holding this activity. The private dialog is reachable from other code
 * only through the static getDialog.
 */
package com.libExtention;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.qq.e.R;

import unnamed.AgreeClickListener;
import unnamed.CloseDialogListener;
import unnamed.DeclineClickListener;
import unnamed.OpenPrivacyPolicyListener;
import unnamed.OpenUserAgreementListener;

/**
 * Translucent activity that shows the user-agreement dialog.
 */
public class ProtocolDialogActivity extends Activity {
    private Dialog dialog;

    /**
     * Static and taking the activity as argument, so code outside the class can reach the private
     * dialog.
     */
    public static Dialog getDialog(ProtocolDialogActivity activity) {
        return activity.dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every onCreate makes a new dialog, and the field keeps only the latest one.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.protocol_dialog);
        dialog.findViewById(R.id.protocol_agree).setOnClickListener(new AgreeClickListener(this));
        dialog.findViewById(R.id.protocol_decline).setOnClickListener(new DeclineClickListener(this));
        dialog.findViewById(R.id.protocol_close).setOnClickListener(new CloseDialogListener(this));
        dialog.findViewById(R.id.protocol_user_agreement).setOnClickListener(new OpenUserAgreementListener(this));
        dialog.findViewById(R.id.protocol_privacy_policy).setOnClickListener(new OpenPrivacyPolicyListener(this));
        dialog.show();
    }
}
