package unnamed;

import android.view.View;

import com.libExtention.ProtocolDialogActivity;
import com.libExtention.ProtocolUtil;

public class AgreeClickListener implements View.OnClickListener {
    final ProtocolDialogActivity activity;

    public AgreeClickListener(ProtocolDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Order: cancel, record agreement, call the callback if it is set, then finish. The
        // callback runs before the activity ends.
        ProtocolDialogActivity.getDialog(this.activity).cancel();
        ProtocolUtil.getInstance(this.activity).userAgree();
        if (ProtocolUtil.getInstance(this.activity).callback != null) {
            ProtocolUtil.getInstance(this.activity).callback.onUserAgree();
        }
        this.activity.finish();
    }
}
