/*
 * Click listener that only cancels the activity's dialog; unlike the agree and decline listeners,
 * it records no choice and leaves the activity open.
 */
package unnamed;

import android.view.View;

import com.libExtention.ProtocolDialogActivity;

public class CloseDialogListener implements View.OnClickListener {
    final ProtocolDialogActivity activity;

    public CloseDialogListener(ProtocolDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProtocolDialogActivity.getDialog(this.activity).cancel();
    }
}
