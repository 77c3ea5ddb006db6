package sdk.proxy.component;

import android.content.Context;
import android.os.Process;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.ProjectToolProtocol;

/**
 * The project's stored values (preferences "sdk.proxy") and its settings for the game.
 */
public class ProjectToolComponent extends ServiceComponent implements ProjectToolProtocol {

    @Override
    public void saveProxyInfo(String key, String value) {
        getApplication().getSharedPreferences("sdk.proxy", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    @Override
    public String getProxyInfoByKey(String key) {
        return getApplication().getSharedPreferences("sdk.proxy", Context.MODE_PRIVATE).getString(key, null);
    }

    @Override
    public void exitGame() {
        getActivity().finish();
        Process.killProcess(Process.myPid());
    }

    /** The Bugly app id from sdk.xml, asked for by the game's activity as "BuglyId". */
    public String buglyId() {
        return projectInfo().getBuglyId();
    }
}
