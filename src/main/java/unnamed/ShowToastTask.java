package unnamed;

import android.widget.Toast;

import com.lanreLio.BasePayAgent;

public class ShowToastTask implements Runnable {
    final BasePayAgent agent;
    final String message;

    public ShowToastTask(BasePayAgent agent, String message) {
        this.agent = agent;
        this.message = message;
    }

    @Override
    public void run() {
        // Must run on a thread with a Looper, normally the UI thread.
        Toast.makeText(this.agent.mActivity, this.message, Toast.LENGTH_SHORT).show();
    }
}
