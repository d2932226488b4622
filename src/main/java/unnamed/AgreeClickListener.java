package unnamed;

import android.view.View;

import com.libExtention.ProtocolDialogActivity;
import com.libExtention.ProtocolUtil;

public class AgreeClickListener implements View.OnClickListener {
    final ProtocolDialogActivity activity;

    public AgreeClickListener(ProtocolDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Order: cancel, record agreement, call a if it is set, then finish. The callback runs
        // before the activity ends.
        ProtocolDialogActivity.a(this.activity).cancel();
        ProtocolUtil.getInstance(this.activity).userAgree();
        if (ProtocolUtil.getInstance(this.activity).a != null) {
            ProtocolUtil.getInstance(this.activity).a.onUserAgree();
        }
        this.activity.finish();
    }
}
