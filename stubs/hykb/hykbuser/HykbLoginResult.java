// Stand-in for the HYKB SDK, which no registry serves: only the members this project calls.
package hykbuser;

public class HykbLoginResult {
    private final String mUserId;
    private final String mToken;

    public HykbLoginResult(String userId, String token) {
        this.mUserId = userId;
        this.mToken = token;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }
}
