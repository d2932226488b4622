package unnamed;

import android.view.View;

import com.libExtention.ProtocolDialogActivity;
import com.libExtention.ProtocolUtil;

public class DeclineClickListener implements View.OnClickListener {
    final ProtocolDialogActivity activity;

    public DeclineClickListener(ProtocolDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Order: cancel, record decline, call a if it is set, then finish. The callback runs
        // before the activity ends.
        ProtocolDialogActivity.a(this.activity).cancel();
        ProtocolUtil.getInstance(this.activity).userDecline();
        if (ProtocolUtil.getInstance(this.activity).a != null) {
            ProtocolUtil.getInstance(this.activity).a.onUserDecline();
        }
        this.activity.finish();
    }
}
