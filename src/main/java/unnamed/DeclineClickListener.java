package unnamed;

import android.view.View;

import com.libExtention.ProtocolDialogActivity;
import com.libExtention.ProtocolUtil;

public class DeclineClickListener implements View.OnClickListener {
    final ProtocolDialogActivity activity;

    public DeclineClickListener(ProtocolDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Order: cancel, record decline, call the callback if it is set, then finish. The
        // callback runs before the activity ends.
        ProtocolDialogActivity.getDialog(this.activity).cancel();
        ProtocolUtil.getInstance(this.activity).userDecline();
        if (ProtocolUtil.getInstance(this.activity).callback != null) {
            ProtocolUtil.getInstance(this.activity).callback.onUserDecline();
        }
        this.activity.finish();
    }
}
