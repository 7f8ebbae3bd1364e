// Stand-in for the HYKB SDK, which no registry serves: only the members this project calls.
package hykblistener;

import hykbuser.HykbLoginResult;

public interface HykbLoginListener {
    void onLoginFailed(int code, String message);
    void onLoginSucceed(HykbLoginResult result);
    void onSwitchUser(HykbLoginResult result);
}
