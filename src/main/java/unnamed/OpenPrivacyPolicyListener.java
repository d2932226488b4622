/*
 * Click listener that opens the privacy policy page in a GameHelper dialog web view titled 《隐私政策》,
 * with VigameLoader.getCompanyIndex() appended as the t query parameter.
 */
package unnamed;

import android.view.View;

import com.google.extra.GameHelper;
import com.libExtention.ProtocolDialogActivity;
import com.libVigame.VigameLoader;

public class OpenPrivacyPolicyListener implements View.OnClickListener {
    final ProtocolDialogActivity activity;

    public OpenPrivacyPolicyListener(ProtocolDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GameHelper.getInstance().openDialogWebView("http://docs.example/pro/statement.html?t=" + VigameLoader.getCompanyIndex(), "《隐私政策》", "");
    }
}
